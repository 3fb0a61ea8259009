package com.bea.wli.config.component;

/**
 * Stand-in for the host's "no such resource" exception.
 */
public class NotFoundException extends Exception {
    public NotFoundException(String msg) {
        super(msg);
    }
}
