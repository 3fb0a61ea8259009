/*
 * Turns a getter method name into a view field name by dropping the get prefix.
 */
package com.bea.wli.sb.transports.tuxedo;

/**
 * Field names of view classes, from their accessors.
 */
class TuxedoAccessors
{
    /**
     * "getAmount" gives "Amount"; a name that is not a getter gives null.
     */
    static String getterNameToField(String methodName)
    {
        // The match is case-sensitive and the length check makes a bare "get" return null rather
        // than an empty name.
        if (methodName.startsWith("get") && methodName.length() > 3)
            return methodName.substring(3);
        return null;
    }
}
