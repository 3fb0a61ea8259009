package com.bea.wli.sb.transports.tuxedo;

class TuxedoInboundProperties$1
{
    static Class tuxedoInboundPropertiesClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, keeping the original cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
