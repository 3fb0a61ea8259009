/*
 * Holds a string value from the enumeration defined by the given schema type. The public
 * constructor always passes false to the base class, and the protected one lets subclasses choose
 * that flag.
 */
package com.bea.wli.sb.transports.tuxedo.impl;

import com.bea.wli.sb.transports.tuxedo.TuxedoMessageTypeEnum;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

public class TuxedoMessageTypeEnumImpl extends JavaStringEnumerationHolderEx implements TuxedoMessageTypeEnum
{
public TuxedoMessageTypeEnumImpl(SchemaType sType)
 {
   super(sType, false);
 }

 protected TuxedoMessageTypeEnumImpl(SchemaType sType, boolean b)
 {
   super(sType, b);
 }
}
