/*
 * Exposes the outbound settings of a Tuxedo transport as typed getters and setters over one
 * XmlBeans element: a repeating list of remote access point strings, several optional boolean
 * flags, request buffer type and subtype strings, and a service-account reference. Every accessor
 * takes the lock from monitor() and calls check_orphaned() before it touches get_store(), so reads
 * and edits of the underlying XML are serialized and refused once the instance is detached.
 * Single-valued getters read only the first matching child and fall back to false or null when it
 * is absent. Setters find that child or append it, so repeated calls edit one element in place.
 * Plain accessors convert to Java values, while the x-prefixed ones hand back or copy whole
 * XmlBeans objects.
 */
package com.bea.wli.sb.transports.tuxedo.impl;

import com.bea.wli.sb.reference.ServiceAccountRef;
import com.bea.wli.sb.transports.tuxedo.TuxedoOutboundProperties;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Holds no fields of its own; all state lives in the store behind get_store(), and the base class
 * supplies monitor(), check_orphaned() and the store.
 */
public class TuxedoOutboundPropertiesImpl extends XmlComplexContentImpl implements TuxedoOutboundProperties {
	/**
	 * The schema type is passed straight to the XmlBeans base class, which uses it to type this
	 * node and its children.
	 */
	public TuxedoOutboundPropertiesImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Each constant names one child element in the Tuxedo transport namespace, and each group of
     * accessors below addresses the store only through its own constant.
     */
    private static final javax.xml.namespace.QName REMOTEACCESSPOINT$0 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "remote-access-point");
    private static final javax.xml.namespace.QName IMPORTEXISTS$2 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "import-exists");
    private static final javax.xml.namespace.QName REQUESTBUFFERTYPE$4 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "request-buffer-type");
    private static final javax.xml.namespace.QName REQUESTBUFFERSUBTYPE$6 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "request-buffer-subtype");
    private static final javax.xml.namespace.QName RESPONSEREQUIRED$8 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "response-required");
    private static final javax.xml.namespace.QName SUSPENDTRANSACTION$10 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "suspend-transaction");
    private static final javax.xml.namespace.QName SECURITYREQUIRED$12 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "security-required");
    private static final javax.xml.namespace.QName SERVICEACCOUNT$14 = new javax.xml.namespace.QName("http://www.bea.com/wli/sb/transports/tuxedo", "service-account");
    

    
    /**
     * Copies each remote-access-point value into a fresh String array in document order; with no
     * such children the result is a zero-length array, not null.
     */
    public String[] getRemoteAccessPointArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // The list is filled with the live child elements, so the values are read while the
            // lock is still held.
            get_store().find_all_element_users(REMOTEACCESSPOINT$0, targetList);
            String[] result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0; i < len; i++)
                result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    
    /**
     * Reads the i-th remote access point by position among same-named children only, so other
     * child elements do not shift the index.
     */
    public String getRemoteAccessPointArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REMOTEACCESSPOINT$0, i);
            // The store returns null when no element sits at index i, for example i == 2 when
            // there are two entries, and this is reported as an out-of-range index.
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    
    /**
     * Returns the child element objects themselves rather than copies, so changing one through
     * XmlString.set edits the document.
     */
    public XmlString[] xgetRemoteAccessPointArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(REMOTEACCESSPOINT$0, targetList);
            XmlString[] result = new XmlString[targetList.size()];
            // The array already has the exact size of the list, so toArray fills it in place
            // instead of allocating another.
            targetList.toArray(result);
            return result;
        }
    }
    
    
    /**
     * Like the indexed string getter, but hands back the live XmlString element; a missing index
     * throws instead of returning null.
     */
    public XmlString xgetRemoteAccessPointArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(REMOTEACCESSPOINT$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return (XmlString)target;
        }
    }
    
    
    /**
     * Counts only remote-access-point children; this is the bound for the indexed getters and
     * setters, whose valid indexes run from 0 to size minus one.
     */
    public int sizeOfRemoteAccessPointArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(REMOTEACCESSPOINT$0);
        }
    }
    
    
    /**
     * Replaces the whole list with the given values in order, so the result has as many
     * remote-access-point children as the array has entries.
     */
    public void setRemoteAccessPointArray(String[] remoteAccessPointArray)
    {
    	synchronized (monitor())
        {
    		check_orphaned();
    		arraySetterHelper(remoteAccessPointArray, REMOTEACCESSPOINT$0);
        }
        
    }
    
    
    /**
     * Overwrites an existing entry only; it never creates one, so growing the list needs add or
     * insert.
     */
    public void setRemoteAccessPointArray(int i, String remoteAccessPoint)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REMOTEACCESSPOINT$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.setStringValue(remoteAccessPoint);
        }
    }
    
    
    /**
     * Same whole-list replacement as the String overload, but each new element takes the content
     * of the matching XmlString.
     */
    public void xsetRemoteAccessPointArray(XmlString[] remoteAccessPointArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(remoteAccessPointArray, REMOTEACCESSPOINT$0);
        }
    }
    
    
    /**
     * Copies the value of the given XmlString into the existing i-th element, which stays in the
     * document; the argument itself is not attached.
     */
    public void xsetRemoteAccessPointArray(int i, XmlString remoteAccessPoint)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(REMOTEACCESSPOINT$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(remoteAccessPoint);
        }
    }
    
    
    /**
     * Inserts at position i among the remote access points and shifts later ones up, for example
     * inserting x at 1 into [a, b] gives [a, x, b].
     */
    public void insertRemoteAccessPoint(int i, String remoteAccessPoint)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = 
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(REMOTEACCESSPOINT$0, i);
            target.setStringValue(remoteAccessPoint);
        }
    }
    
    
    /**
     * Appends after the last remote access point and then sets its text, so the new entry's index
     * equals the size before the call.
     */
    public void addRemoteAccessPoint(String remoteAccessPoint)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(REMOTEACCESSPOINT$0);
            target.setStringValue(remoteAccessPoint);
        }
    }
    
    
    /**
     * Inserts an empty element at position i and returns it for the caller to fill; until then it
     * holds no text.
     */
    public XmlString insertNewRemoteAccessPoint(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().insert_element_user(REMOTEACCESSPOINT$0, i);
            return target;
        }
    }
    
    
    /**
     * Appends an empty element at the end of the list and returns the live object for the caller
     * to fill.
     */
    public XmlString addNewRemoteAccessPoint()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().add_element_user(REMOTEACCESSPOINT$0);
            return target;
        }
    }
    
    
    /**
     * Removes the i-th remote access point; later entries move down by one, so loops that remove
     * should run from the highest index.
     */
    public void removeRemoteAccessPoint(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(REMOTEACCESSPOINT$0, i);
        }
    }
    
    
    /**
     * Returns false both when the flag is absent and when it is explicitly false;
     * isSetImportExists tells these cases apart.
     */
    public boolean getImportExists()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(IMPORTEXISTS$2, 0);
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    
    /**
     * Gets (as xml) the "import-exists" element
     */
    public XmlBoolean xgetImportExists()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Yields null when the element is absent, unlike the plain getter, which turns absence
            // into false.
            target = (XmlBoolean)get_store().find_element_user(IMPORTEXISTS$2, 0);
            return target;
        }
    }
    
    
    /**
     * True if has "import-exists" element
     */
    public boolean isSetImportExists()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence only, not value, so an element holding false still counts as set.
            return get_store().count_elements(IMPORTEXISTS$2) != 0;
        }
    }
    
    
    /**
     * Sets the "import-exists" element
     */
    public void setImportExists(boolean importExists)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Looks up the existing element first so that repeated calls overwrite one child
            // instead of appending duplicates.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(IMPORTEXISTS$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(IMPORTEXISTS$2);
            }
            target.setBooleanValue(importExists);
        }
    }
    
    
    /**
     * Finds or creates the element, then copies the given XmlBoolean's value into it rather than
     * attaching the argument.
     */
    public void xsetImportExists(XmlBoolean importExists)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(IMPORTEXISTS$2, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(IMPORTEXISTS$2);
            }
            target.set(importExists);
        }
    }
    
    
    /**
     * Removes the first import-exists child; afterwards getImportExists falls back to false and
     * isSetImportExists is false.
     */
    public void unsetImportExists()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(IMPORTEXISTS$2, 0);
        }
    }
    
    
    /**
     * Returns null when no request-buffer-type child exists, otherwise the text of the first one.
     */
    public String getRequestBufferType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REQUESTBUFFERTYPE$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    
    
    /**
     * Returns the live first request-buffer-type element, or null when there is none.
     */
    public XmlString xgetRequestBufferType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(REQUESTBUFFERTYPE$4, 0);
            return target;
        }
    }
    
    
    
    /**
     * Finds or creates the single request-buffer-type child, then replaces its text.
     */
    public void setRequestBufferType(String requestBufferType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REQUESTBUFFERTYPE$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(REQUESTBUFFERTYPE$4);
            }
            target.setStringValue(requestBufferType);
        }
    }
    
    
    /**
     * Same find-or-create step as the String setter, then copies the content of the given
     * XmlString.
     */
    public void xsetRequestBufferType(XmlString requestBufferType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(REQUESTBUFFERTYPE$4, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(REQUESTBUFFERTYPE$4);
            }
            target.set(requestBufferType);
        }
    }
    
    
    /**
     * Reads only the first request-buffer-subtype child and returns null when none exists.
     */
    public String getRequestBufferSubtype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REQUESTBUFFERSUBTYPE$6, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    
    /**
     * Hands back the live element, so callers can edit the subtype in place, or null if it is
     * absent.
     */
    public XmlString xgetRequestBufferSubtype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(REQUESTBUFFERSUBTYPE$6, 0);
            return target;
        }
    }
    
    
    /**
     * Lets callers tell an absent subtype from one that is present, since the plain getter gives
     * null only for absence.
     */
    public boolean isSetRequestBufferSubtype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(REQUESTBUFFERSUBTYPE$6) != 0;
        }
    }
    
    
    /**
     * Finds or creates the single request-buffer-subtype child and sets its text.
     */
    public void setRequestBufferSubtype(String requestBufferSubtype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REQUESTBUFFERSUBTYPE$6, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(REQUESTBUFFERSUBTYPE$6);
            }
            target.setStringValue(requestBufferSubtype);
        }
    }
    
    
    /**
     * Copies the given XmlString's content into the existing or newly appended subtype element.
     */
    public void xsetRequestBufferSubtype(XmlString requestBufferSubtype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(REQUESTBUFFERSUBTYPE$6, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(REQUESTBUFFERSUBTYPE$6);
            }
            target.set(requestBufferSubtype);
        }
    }
    
    
    /**
     * Removes the first request-buffer-subtype child; getRequestBufferSubtype then returns null.
     */
    public void unsetRequestBufferSubtype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(REQUESTBUFFERSUBTYPE$6, 0);
        }
    }
    
    
    
    /**
     * Absence reads as false, the same as an explicit false; use isSetResponseRequired to
     * distinguish the two.
     */
    public boolean getResponseRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(RESPONSEREQUIRED$8, 0);
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    
    /**
     * Returns the first response-required element itself, or null when it is missing.
     */
    public XmlBoolean xgetResponseRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(RESPONSEREQUIRED$8, 0);
            return target;
        }
    }
    
    
    /**
     * True when at least one response-required child exists, whatever its value.
     */
    public boolean isSetResponseRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(RESPONSEREQUIRED$8) != 0;
        }
    }
    
    
    /**
     * Reuses the first response-required element if there is one, otherwise appends it, then
     * stores the boolean.
     */
    public void setResponseRequired(boolean responseRequired)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(RESPONSEREQUIRED$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(RESPONSEREQUIRED$8);
            }
            target.setBooleanValue(responseRequired);
        }
    }
    
    
    /**
     * Finds or creates the element and copies the given XmlBoolean's value into it.
     */
    public void xsetResponseRequired(XmlBoolean responseRequired)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(RESPONSEREQUIRED$8, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(RESPONSEREQUIRED$8);
            }
            target.set(responseRequired);
        }
    }
    
    
    
    /**
     * Removes the first response-required child, which returns the getter to its false fallback.
     */
    public void unsetResponseRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(RESPONSEREQUIRED$8, 0);
        }
    }
    
    
    /**
     * Returns false when no suspend-transaction child exists, otherwise the boolean value of the
     * first one.
     */
    public boolean getSuspendTransaction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SUSPENDTRANSACTION$10, 0);
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    
    /**
     * Gives the live suspend-transaction element, or null when absent.
     */
    public XmlBoolean xgetSuspendTransaction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(SUSPENDTRANSACTION$10, 0);
            return target;
        }
    }
    
    
    /**
     * Presence check only; an element holding false still makes this true.
     */
    public boolean isSetSuspendTransaction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SUSPENDTRANSACTION$10) != 0;
        }
    }
    
    
    /**
     * Finds or creates the single suspend-transaction child, so the flag never appears twice
     * through this setter.
     */
    public void setSuspendTransaction(boolean suspendTransaction)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SUSPENDTRANSACTION$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SUSPENDTRANSACTION$10);
            }
            target.setBooleanValue(suspendTransaction);
        }
    }
    
    
    /**
     * Copies the given XmlBoolean into the existing or newly appended suspend-transaction element.
     */
    public void xsetSuspendTransaction(XmlBoolean suspendTransaction)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(SUSPENDTRANSACTION$10, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(SUSPENDTRANSACTION$10);
            }
            target.set(suspendTransaction);
        }
    }
    
    
    /**
     * Deletes the first suspend-transaction child; the getter then reports false.
     */
    public void unsetSuspendTransaction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(SUSPENDTRANSACTION$10, 0);
        }
    }
    
    
    /**
     * Absent security-required reads as false; only isSetSecurityRequired shows whether it was
     * written.
     */
    public boolean getSecurityRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SECURITYREQUIRED$12, 0);
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    
    
    /**
     * Returns the live first security-required element, or null if none exists.
     */
    public XmlBoolean xgetSecurityRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(SECURITYREQUIRED$12, 0);
            return target;
        }
    }
    
    
    
    /**
     * True if any security-required child is present, independent of its value.
     */
    public boolean isSetSecurityRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SECURITYREQUIRED$12) != 0;
        }
    }
    
    
    
    /**
     * Finds or creates the single security-required child before storing the boolean, keeping at
     * most one from this path.
     */
    public void setSecurityRequired(boolean securityRequired)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SECURITYREQUIRED$12, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SECURITYREQUIRED$12);
            }
            target.setBooleanValue(securityRequired);
        }
    }
    
    
    /**
     * Same find-or-create step, then copies the value of the supplied XmlBoolean.
     */
    public void xsetSecurityRequired(XmlBoolean securityRequired)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(SECURITYREQUIRED$12, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(SECURITYREQUIRED$12);
            }
            target.set(securityRequired);
        }
    }
    
    
    
    /**
     * Removes the first security-required child, restoring the false fallback of the getter.
     */
    public void unsetSecurityRequired()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(SECURITYREQUIRED$12, 0);
        }
    }
    
    
    /**
     * Returns the live first service-account element, so edits made through the result change this
     * document; null when none exists.
     */
    public ServiceAccountRef getServiceAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ServiceAccountRef target = null;
            target = (ServiceAccountRef)get_store().find_element_user(SERVICEACCOUNT$14, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    
    /**
     * True when at least one service-account child is present.
     */
    public boolean isSetServiceAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SERVICEACCOUNT$14) != 0;
        }
    }
    
    
    /**
     * Copies the content of the given reference into the first service-account element, appending
     * an empty one first if none exists.
     */
    public void setServiceAccount(ServiceAccountRef serviceAccount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ServiceAccountRef target = null;
            target = (ServiceAccountRef)get_store().find_element_user(SERVICEACCOUNT$14, 0);
            if (target == null)
            {
                target = (ServiceAccountRef)get_store().add_element_user(SERVICEACCOUNT$14);
            }
            target.set(serviceAccount);
        }
    }
    
    /**
     * Appends and returns a new empty "service-account" element
     */
    public ServiceAccountRef addNewServiceAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ServiceAccountRef target = null;
            // Appends without checking for an existing element, whereas getServiceAccount and
            // setServiceAccount only ever address the first one.
            target = (ServiceAccountRef)get_store().add_element_user(SERVICEACCOUNT$14);
            return target;
        }
    }
    
    
    /**
     * Removes the first service-account child; getServiceAccount then returns null unless another
     * one remains.
     */
    public void unsetServiceAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(SERVICEACCOUNT$14, 0);
        }
    }
    
  
}
