/*
 * Ties the Tuxedo request metadata interface to the shared XML-backed request metadata
 * implementation, adding no members of its own.
 */
package com.bea.wli.sb.transports.tuxedo.impl;

import com.bea.wli.sb.transports.impl.RequestMetaDataXMLImpl;
import com.bea.wli.sb.transports.tuxedo.TuxedoRequestMetaData;

import org.apache.xmlbeans.SchemaType;

public class TuxedoRequestMetaDataImpl extends RequestMetaDataXMLImpl implements TuxedoRequestMetaData {
	public TuxedoRequestMetaDataImpl(SchemaType sType) {
        super(sType);
    }
}
