/*
 * Gives typed read and write access to four child elements of an XMLBeans-backed element:
 * local-access-point, reply-buffer-type, reply-buffer-subtype and response-required. Every
 * accessor locks the object's monitor, calls check_orphaned, then finds the first matching element
 * by QName in the underlying store. Plain getters convert that element to a Java value, while
 * x-getters return the XmlString or XmlBoolean node itself. Setters reuse the first element if
 * present and append one otherwise, so repeated sets overwrite rather than add elements. Only the
 * subtype and response-required elements offer isSet and unset.
 */
package com.bea.wli.sb.transports.tuxedo.impl;

import com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TuxedoInboundPropertiesImpl extends XmlComplexContentImpl implements TuxedoInboundProperties {
  /**
   * The schema type is handed to the base class, which binds this instance to it.
   */
  public TuxedoInboundPropertiesImpl(SchemaType sType) {
   super(sType);
 }

 /**
  * Elements are matched by namespace plus local name, so all four QNames share the same namespace
  * and differ only in local name.
  */
 private static final QName LOCALACCESSPOINT = new QName("http://www.bea.com/wli/sb/transports/tuxedo", "local-access-point");
 private static final QName REPLYBUFFERTYPE = new QName("http://www.bea.com/wli/sb/transports/tuxedo", "reply-buffer-type");
 private static final QName REPLYBUFFERSUBTYPE = new QName("http://www.bea.com/wli/sb/transports/tuxedo", "reply-buffer-subtype");
 private static final QName RESPONSEREQUIRED = new QName("http://www.bea.com/wli/sb/transports/tuxedo", "response-required");

 /**
  * Reads only the element at index 0 and returns null when none exists, so an absent element and a
  * missing value look the same to callers.
  */
 public String getLocalAccessPoint() {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(LOCALACCESSPOINT, 0);
     if (target == null)
     {
       return null;
     }
     return target.getStringValue();
   }
 }

 /**
  * Returns the stored node without converting it, or null when the element is absent.
  */
 public XmlString xgetLocalAccessPoint() {
   synchronized (monitor())
   {
     check_orphaned();
     XmlString target = null;
     target = (XmlString)get_store().find_element_user(LOCALACCESSPOINT, 0);
     return target;
   }
 }

 /**
  * Find-then-add keeps at most one element from this path: a first call appends the element and
  * later calls overwrite its text.
  */
 public void setLocalAccessPoint(String localAccessPoint) {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(LOCALACCESSPOINT, 0);
     if (target == null)
     {
       target = (SimpleValue)get_store().add_element_user(LOCALACCESSPOINT);
     }
     target.setStringValue(localAccessPoint);
   }
 }

 /**
  * The argument's value is written into the found or newly added node through set, so the argument
  * itself is not placed in the store.
  */
 public void xsetLocalAccessPoint(XmlString localAccessPoint) {
   synchronized (monitor())
   {
     check_orphaned();
     XmlString target = null;
     target = (XmlString)get_store().find_element_user(LOCALACCESSPOINT, 0);
     if (target == null)
     {
       target = (XmlString)get_store().add_element_user(LOCALACCESSPOINT);
     }
     target.set(localAccessPoint);
   }
 }

 /**
  * Same lookup as the local access point getter, returning null when the reply-buffer-type element
  * is absent.
  */
 public String getReplyBufferType() {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(REPLYBUFFERTYPE, 0);
     if (target == null)
     {
       return null;
     }
     return target.getStringValue();
   }
 }

 public XmlString xgetReplyBufferType() {
   synchronized (monitor())
   {
     check_orphaned();
     XmlString target = null;
     target = (XmlString)get_store().find_element_user(REPLYBUFFERTYPE, 0);
     return target;
   }
 }

 public void setReplyBufferType(String replyBufferType) {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(REPLYBUFFERTYPE, 0);
     if (target == null)
     {
       target = (SimpleValue)get_store().add_element_user(REPLYBUFFERTYPE);
     }
     target.setStringValue(replyBufferType);
   }
 }

 public void xsetReplyBufferType(XmlString replyBufferType) {
   synchronized (monitor())
   {
     check_orphaned();
     XmlString target = null;
     target = (XmlString)get_store().find_element_user(REPLYBUFFERTYPE, 0);
     if (target == null)
     {
       target = (XmlString)get_store().add_element_user(REPLYBUFFERTYPE);
     }
     target.set(replyBufferType);
   }
 }

 /**
  * Optional element: null here means absent, which isSetReplyBufferSubtype confirms.
  */
 public String getReplyBufferSubtype() {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(REPLYBUFFERSUBTYPE, 0);
     if (target == null)
     {
       return null;
     }
     return target.getStringValue();
   }
 }

 public XmlString xgetReplyBufferSubtype() {
   synchronized (monitor())
   {
     check_orphaned();
     XmlString target = null;
     target = (XmlString)get_store().find_element_user(REPLYBUFFERSUBTYPE, 0);
     return target;
   }
 }

 /**
  * True when at least one reply-buffer-subtype element exists, whatever its value.
  */
 public boolean isSetReplyBufferSubtype() {
   synchronized (monitor())
   {
     check_orphaned();
     return get_store().count_elements(REPLYBUFFERSUBTYPE) != 0;
   }
 }

 public void setReplyBufferSubtype(String replyBufferSubtype) {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(REPLYBUFFERSUBTYPE, 0);
     if (target == null)
     {
       target = (SimpleValue)get_store().add_element_user(REPLYBUFFERSUBTYPE);
     }
     target.setStringValue(replyBufferSubtype);
   }
 }

 public void xsetReplyBufferSubtype(XmlString replyBufferSubtype) {
   synchronized (monitor())
   {
     check_orphaned();
     XmlString target = null;
     target = (XmlString)get_store().find_element_user(REPLYBUFFERSUBTYPE, 0);
     if (target == null)
     {
       target = (XmlString)get_store().add_element_user(REPLYBUFFERSUBTYPE);
     }
     target.set(replyBufferSubtype);
   }
 }

 /**
  * Removes only the first reply-buffer-subtype element.
  */
 public void unsetReplyBufferSubtype() {
   synchronized (monitor())
   {
     check_orphaned();
     get_store().remove_element(REPLYBUFFERSUBTYPE, 0);
   }
 }

 /**
  * An absent element yields false, the same result as an explicit false, so callers needing the
  * difference must call isSetResponseRequired.
  */
 public boolean getResponseRequired() {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(RESPONSEREQUIRED, 0);
     if (target == null)
     {
       return false;
     }
     // The element's content is parsed as an XML boolean.
     return target.getBooleanValue();
   }
 }

 public XmlBoolean xgetResponseRequired() {
   synchronized (monitor())
   {
     check_orphaned();
     XmlBoolean target = null;
     target = (XmlBoolean)get_store().find_element_user(RESPONSEREQUIRED, 0);
     return target;
   }
 }

 /**
  * Distinguishes an explicit value from the false default returned by getResponseRequired.
  */
 public boolean isSetResponseRequired() {
   synchronized (monitor())
   {
     check_orphaned();
     return get_store().count_elements(RESPONSEREQUIRED) != 0;
   }
 }

 /**
  * Writing false still creates the element, so isSetResponseRequired becomes true afterwards.
  */
 public void setResponseRequired(boolean responseRequired) {
   synchronized (monitor())
   {
     check_orphaned();
     SimpleValue target = null;
     target = (SimpleValue)get_store().find_element_user(RESPONSEREQUIRED, 0);
     if (target == null)
     {
       target = (SimpleValue)get_store().add_element_user(RESPONSEREQUIRED);
     }
     target.setBooleanValue(responseRequired);
   }
 }

 public void xsetResponseRequired(XmlBoolean responseRequired) {
   synchronized (monitor())
   {
     check_orphaned();
     XmlBoolean target = null;
     target = (XmlBoolean)get_store().find_element_user(RESPONSEREQUIRED, 0);
     if (target == null)
     {
       target = (XmlBoolean)get_store().add_element_user(RESPONSEREQUIRED);
     }
     target.set(responseRequired);
   }
 }

 /**
  * After removal getResponseRequired falls back to false.
  */
 public void unsetResponseRequired() {
   synchronized (monitor())
   {
     check_orphaned();
     get_store().remove_element(RESPONSEREQUIRED, 0);
   }
 }

}
