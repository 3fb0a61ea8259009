package com.bea.wli.sb.util;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.reference.ArchiveRef;

/**
 * Stand-in for the host's conversion of XML references to refs.
 */
public class XmlRefHelper {
    public static Ref toRef(ArchiveRef reference) {
        return reference == null ? null : new Ref(reference.getRef());
    }
}
