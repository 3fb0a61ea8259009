package weblogic.wtc.jatmi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gateway's FML buffer: field values by field id and occurrence, kept in the
 * order they were added. The field tables name the fields.
 */
public class TypedFML implements TypedBuffer {
    private static final long serialVersionUID = 1L;

    private final ArrayList<Object[]> _fields = new ArrayList<Object[]>();
    private transient FldTbl[] _tables;

    public String getType() {
        return "FML";
    }

    public void setFieldTables(FldTbl[] tables) {
        _tables = tables;
    }

    public FldTbl[] getFieldTables() {
        return _tables;
    }

    /** Adds the next occurrence of the field. */
    public void Fadd(int fldid, Object value) {
        _fields.add(new Object[] { fldid, value });
    }

    /** The field ids and values, {id, value} each, in the order they were added. */
    public List<Object[]> getFields() {
        return _fields;
    }
}
