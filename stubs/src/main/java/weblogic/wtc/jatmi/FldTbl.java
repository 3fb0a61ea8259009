package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's field table: field names and their ids.
 */
public interface FldTbl {
    /** The id of the named field, or -1. */
    int Fldid(String name);

    /** The name of the field with this id, or null. */
    String Fname(int fldid);
}
