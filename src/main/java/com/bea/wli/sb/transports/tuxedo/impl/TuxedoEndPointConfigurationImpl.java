/*
 * Implements the Tuxedo endpoint configuration over an XMLBeans store. Every interface accessor
 * maps onto a few private helpers keyed by the element's qualified name. String elements go
 * through getString, isSet and setString. The classes jar and the property blocks go through
 * getElement and addElement, which return child objects that stay attached to this store.
 */
package com.bea.wli.sb.transports.tuxedo.impl;

import com.bea.wli.sb.reference.ArchiveRef;
import com.bea.wli.sb.transports.tuxedo.TuxedoEndPointConfiguration;
import com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties;
import com.bea.wli.sb.transports.tuxedo.TuxedoOutboundProperties;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XMLBeans binding for the Tuxedo endpoint configuration. As in the other bindings, every
 * accessor locks monitor() and calls check_orphaned() first, and reads or writes only the first
 * occurrence of its element.
 */
public class TuxedoEndPointConfigurationImpl extends XmlComplexContentImpl implements TuxedoEndPointConfiguration {
  /**
   * The schema type comes from whoever creates the binding and is passed to the superclass, which
   * keeps it as this object's type.
   */
  public TuxedoEndPointConfigurationImpl(SchemaType sType) {
   super(sType);
 }

 /**
  * All element names share this namespace; an element with another namespace or spelling is not
  * found, so its getter returns null.
  */
 private static final String NS = "http://www.bea.com/wli/sb/transports/tuxedo";
 private static final QName FIELDTABLECLASSES = new QName(NS, "field-table-classes");
 private static final QName VIEWCLASSES = new QName(NS, "view-classes");
 private static final QName CLASSESJAR = new QName(NS, "classes-jar");
 private static final QName DISPATCHPOLICY = new QName(NS, "dispatch-policy");
 private static final QName REQUESTENCODING = new QName(NS, "request-encoding");
 private static final QName RESPONSEENCODING = new QName(NS, "response-encoding");
 private static final QName TRANSFORMATIONSTYLE = new QName(NS, "transformation-style");
 private static final QName INBOUNDPROPERTIES = new QName(NS, "inbound-properties");
 private static final QName OUTBOUNDPROPERTIES = new QName(NS, "outbound-properties");

 public String getFieldTableClasses() { return getString(FIELDTABLECLASSES); }
 public boolean isSetFieldTableClasses() { return isSet(FIELDTABLECLASSES); }
 public void setFieldTableClasses(String v) { setString(FIELDTABLECLASSES, v); }

 public String getViewClasses() { return getString(VIEWCLASSES); }
 public boolean isSetViewClasses() { return isSet(VIEWCLASSES); }
 public void setViewClasses(String v) { setString(VIEWCLASSES, v); }

 public String getDispatchPolicy() { return getString(DISPATCHPOLICY); }
 public boolean isSetDispatchPolicy() { return isSet(DISPATCHPOLICY); }
 public void setDispatchPolicy(String v) { setString(DISPATCHPOLICY, v); }

 public String getRequestEncoding() { return getString(REQUESTENCODING); }
 public boolean isSetRequestEncoding() { return isSet(REQUESTENCODING); }
 public void setRequestEncoding(String v) { setString(REQUESTENCODING, v); }

 public String getResponseEncoding() { return getString(RESPONSEENCODING); }
 public boolean isSetResponseEncoding() { return isSet(RESPONSEENCODING); }
 public void setResponseEncoding(String v) { setString(RESPONSEENCODING, v); }

 public String getTransformationStyle() { return getString(TRANSFORMATIONSTYLE); }
 public boolean isSetTransformationStyle() { return isSet(TRANSFORMATIONSTYLE); }
 public void setTransformationStyle(String v) { setString(TRANSFORMATIONSTYLE, v); }

 /**
  * getElement returns null when the element is absent, and the cast passes the null through.
  */
 public ArchiveRef getClassesJar() { return (ArchiveRef) getElement(CLASSESJAR); }
 /**
  * Calling this when a classes-jar element already exists adds a second one, and getClassesJar
  * keeps returning the first.
  */
 public ArchiveRef addNewClassesJar() { return (ArchiveRef) addElement(CLASSESJAR); }

 public TuxedoInboundProperties getInboundProperties() { return (TuxedoInboundProperties) getElement(INBOUNDPROPERTIES); }
 public TuxedoInboundProperties addNewInboundProperties() { return (TuxedoInboundProperties) addElement(INBOUNDPROPERTIES); }

 public TuxedoOutboundProperties getOutboundProperties() { return (TuxedoOutboundProperties) getElement(OUTBOUNDPROPERTIES); }
 public TuxedoOutboundProperties addNewOutboundProperties() { return (TuxedoOutboundProperties) addElement(OUTBOUNDPROPERTIES); }

 /**
  * An absent element yields null.
  */
 private String getString(QName name) {
   // Holding the store's monitor keeps the find and the read together, so other accessors on the
   // same document cannot change the store between them.
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = (SimpleValue)get_store().find_element_user(name, 0);
     return target == null ? null : target.getStringValue();
   }
 }

 private boolean isSet(QName name) {
   synchronized (monitor())
   {
     check_orphaned();
     // Counting, rather than finding the element, checks presence without reading a value; an
     // element with empty content still counts as set.
     return get_store().count_elements(name) != 0;
   }
 }

 /**
  * Creates the element on first set; later sets overwrite it.
  */
 private void setString(QName name, String value) {
   synchronized (monitor())
   {
     check_orphaned();
     // The existing element is reused when present, so repeated sets keep a single occurrence
     // instead of appending more.
     SimpleValue target = (SimpleValue)get_store().find_element_user(name, 0);
     if (target == null)
     {
       target = (SimpleValue)get_store().add_element_user(name);
     }
     target.setStringValue(value);
   }
 }

 private XmlObject getElement(QName name) {
   synchronized (monitor())
   {
     check_orphaned();
     // The returned object stays attached to the store, so changes made through it change this
     // configuration.
     return (XmlObject)get_store().find_element_user(name, 0);
   }
 }

 /**
  * Appends a new element even when one exists.
  */
 private XmlObject addElement(QName name) {
   synchronized (monitor())
   {
     check_orphaned();
     // The new element is returned empty, and the caller fills it in.
     return (XmlObject)get_store().add_element_user(name);
   }
 }
}
