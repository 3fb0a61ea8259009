/*
 * Gives each field type a small integer code, which is its position in a fixed list.
 */
package com.bea.wli.sb.transports.tuxedo;

import java.math.BigDecimal;

/**
 * Codes of the field types a view class may hold.
 */
class TuxedoPrimitives
{
    /**
     * A type's code is its index here, so reordering or inserting entries renumbers every later
     * code.
     */
    private static final Class[] CODED = { boolean.class, byte.class, short.class, int.class, long.class,
        char.class, float.class, double.class, String.class, BigDecimal.class };

    /**
     * boolean 0, byte 1, short 2, int 3, long 4, char 5, float 6, double 7, String 8, BigDecimal 9;
     * every other class 10.
     */
    static int getPrimitiveTypeCode(Class type)
    {
        for (int i = 0; i < CODED.length; i++)
            if (CODED[i].equals(type))
                return i;
        // Boxed types such as Integer.class are not in the list, and neither is null, so both get
        // CODED.length, which is 10.
        return CODED.length;
    }
}
