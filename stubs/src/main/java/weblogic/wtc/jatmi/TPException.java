package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's call failure, with its error number (6: no such service, 10: the
 * service failed, 12: other error).
 */
public class TPException extends Exception {
    private final int _tperrno;

    public TPException(int tperrno, String msg) {
        super(msg);
        _tperrno = tperrno;
    }

    public int gettperrno() {
        return _tperrno;
    }

    public String toString() {
        return "TPException(" + _tperrno + "): " + getMessage();
    }
}
