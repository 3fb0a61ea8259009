package weblogic.wtc.jatmi;

/**
 * Stand-in for the handle of one asynchronous call.
 */
public interface CallDescriptor {
}
