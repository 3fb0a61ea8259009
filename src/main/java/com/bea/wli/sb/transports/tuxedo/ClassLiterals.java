/*
 * Caches Class objects in static fields and loads classes by name, turning a missing class into an
 * unchecked NoClassDefFoundError.
 */
package com.bea.wli.sb.transports.tuxedo;

/**
 * Utility class for literal Class references.
 */
class ClassLiterals {
  static java.lang.Class tuxedoResponseMetaDataClass;

  static java.lang.Class tuxedoInboundPropertiesClass;
  
  static java.lang.Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
