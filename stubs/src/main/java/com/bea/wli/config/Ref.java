package com.bea.wli.config;

/**
 * Stand-in for the host's resource reference: a resource named by its full path, such as
 * "project/folder/MyService". Equal full names are equal refs.
 */
public class Ref {
    private final String _fullName;

    public Ref(String fullName) {
        _fullName = fullName;
    }

    public String getFullName() {
        return _fullName;
    }

    public boolean equals(Object o) {
        return o instanceof Ref && ((Ref) o)._fullName.equals(_fullName);
    }

    public int hashCode() {
        return _fullName.hashCode();
    }

    public String toString() {
        return _fullName;
    }
}
