package weblogic.wtc.jatmi;

import java.io.Serializable;

/**
 * Stand-in for the gateway's typed buffer: data of a named buffer type, serializable.
 */
public interface TypedBuffer extends Serializable {
    String getType();
}
