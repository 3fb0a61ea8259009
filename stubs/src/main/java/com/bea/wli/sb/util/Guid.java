package com.bea.wli.sb.util;

import java.util.UUID;

/**
 * Stand-in for the host's unique id generator.
 */
public class Guid {
    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }
}
