/*
 * Adds an optional integer TPErrno child to the shared XML-backed response metadata for the Tuxedo
 * transport. Each accessor takes the monitor() lock and calls check_orphaned() before reading or
 * editing the store, and reads use only the first matching element.
 */
package com.bea.wli.sb.transports.tuxedo.impl;

import com.bea.wli.sb.transports.impl.ResponseMetaDataXMLImpl;
import com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;

public class TuxedoResponseMetaDataImpl extends ResponseMetaDataXMLImpl implements TuxedoResponseMetaData {
	public TuxedoResponseMetaDataImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Names the TPErrno child in the Tuxedo transport namespace; every accessor in this class
     * addresses the store through it.
     */
    private static final QName TPERRNO = new QName("http://www.bea.com/wli/sb/transports/tuxedo", "TPErrno");

    /**
     * Returns 0 when the element is absent, the same result as an explicit zero; isSetTPErrno
     * tells the two apart.
     */
    public int getTPErrno() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TPERRNO, 0);

            if (target == null) {
                return 0;
            }
            return target.getIntValue();
        }
    }

    /**
     * Returns the live TPErrno element or null when absent, unlike getTPErrno, which maps absence
     * to 0.
     */
    public XmlInt xgetTPErrno() {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(TPERRNO, 0);
            return target;
        }
    }

    /**
     * Presence check only, so a stored value of 0 still counts as set.
     */
    public boolean isSetTPErrno() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TPERRNO) != 0;
        }
    }

    /**
     * Finds the first TPErrno element or appends one, so repeated calls overwrite a single value.
     */
    public void setTPErrno(int tPErrno) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TPERRNO, 0);

            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(TPERRNO);
            }
            target.setIntValue(tPErrno);
        }
    }

    /**
     * Copies the value of the given XmlInt into the existing or newly appended element.
     */
    public void xsetTPErrno(XmlInt tPErrno) {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt) get_store().find_element_user(TPERRNO, 0);

            if (target == null) {
                target = (XmlInt) get_store().add_element_user(TPERRNO);
            }
            target.set(tPErrno);
        }
    }

    /**
     * Removes the first TPErrno child; getTPErrno then falls back to 0.
     */
    public void unsetTPErrno() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(TPERRNO, 0);
        }
    }
}
