/*
 * Builds the Tuxedo transport's configuration pages. It turns a stored endpoint configuration into
 * edit fields and keeps those fields enabled or required as the user changes them. It checks the
 * main and provider-specific forms against the WTC MBeans of the domain and converts the submitted
 * fields back into a TuxedoEndPointConfiguration. Every method branches on whether the UI context
 * is a proxy, the inbound side with a local access point, or a business service, the outbound side
 * with remote access points. WTC lookups read only the admin server's WTC server when no cluster
 * exists, and every WTC server of the domain otherwise, always through the kernel identity. The
 * constructor builds the label-to-id map for transformation styles that
 * getProviderSpecificConfiguration relies on.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.reference.ArchiveRef;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TuxedoTransportLogger;
import com.bea.wli.sb.transports.URIType;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;
import com.bea.wli.sb.transports.ui.TransportUIFactory;
import com.bea.wli.sb.transports.ui.TransportUIFactory.CheckBoxObject;
import com.bea.wli.sb.transports.ui.TransportUIFactory.SelectObject;
import com.bea.wli.sb.transports.ui.TransportUIFactory.SimpleCell;
import com.bea.wli.sb.transports.ui.TransportUIFactory.SimpleRowObject;
import com.bea.wli.sb.transports.ui.TransportUIFactory.TransportUIObject;
import com.bea.wli.sb.transports.ui.TransportUIGenericInfo;
import com.bea.wli.sb.transports.ui.TransportViewField;
import com.bea.wli.sb.transports.util.TransportText;
import com.bea.wli.sb.transports.util.UIBindingUtils;
import com.bea.wli.sb.util.XmlRefHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.xmlbeans.XmlObject;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.WTCExportMBean;
import weblogic.management.configuration.WTCImportMBean;
import weblogic.management.configuration.WTCLocalTuxDomMBean;
import weblogic.management.configuration.WTCRemoteTuxDomMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * One instance serves one UI context; the proxy flag and the locale of _uictx decide every branch
 * and the language of every label and error message.
 */
public class TuxedoUIBinding implements TransportUIBinding {
	private TransportUIContext _uictx;
	/**
	 * Obtained once under doPrivileged and passed to ManagementService.getRuntimeAccess for every
	 * DomainMBean read in validation and in the access point lookups.
	 */
	private static final AuthenticatedSubject kernelId =
			(AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
	
	/**
	 * These keys name the edit fields. Each must be spelled the same where getEditPage builds a
	 * field, where TransportUIFactory reads the field back, and where updateEditPage looks it up,
	 * or those lookups miss.
	 */
	private static final String FIELD_TABLE_CLASSES  = "field_table_classes";
	private static final String VIEW_CLASSES         = "view_classes";
	private static final String DISPATCH_POLICY      = "dispatch_policy";

	// outbound keys
	private static final String REMOTE_ACCESS_POINT  = "remote_access_point";
	/**
	 * Outbound key for the "response required" checkbox; the inbound branches of getEditPage,
	 * updateEditPage and getProviderSpecificConfiguration reuse it.
	 */
	private static final String RESPONSE_REQUIRED    = "response_required";
	private static final String REQUEST_BUFFER_TYPE  = "request_buffer_type";
	private static final String REQUEST_BUFFER_SUBTYPE = "request_buffer_subtype";

	// inbound keys
	private static final String LOCAL_ACCESS_POINT    = "local_access_point";
	/**
	 * Inbound counterparts of the request buffer keys; they are built only for a proxy and read
	 * only in the proxy branches.
	 */
	private static final String REPLY_BUFFER_TYPE     = "reply_buffer_type";
	private static final String REPLY_BUFFER_SUBTYPE  = "reply_buffer_subtype";

	// outbound keys
	private static final String SUSPEND_TRANSACTION  = "suspend_transaction";
	
	// shared keys
	private static final String CLASSES_JAR = "classes_jar";
	/**
	 * The encoding and transformation style keys are built on both sides, so
	 * getProviderSpecificConfiguration reads them before it branches on the proxy flag.
	 */
	private static final String REQUEST_ENCODING = "request_encoding";
	private static final String RESPONSE_ENCODING = "response_encoding";
	private static final String TRANSFORMATION_STYLE = "transformation_style";

	// Tuxedo buffer types
    private static final String STRING   = "STRING";
    private static final String CARRAY   = "CARRAY";
    private static final String FML      = "FML";
    private static final String FML32    = "FML32";
    private static final String VIEW     = "VIEW";
    private static final String VIEW32   = "VIEW32";
    private static final String XML      = "XML";
    private static final String MBSTRING = "MBSTRING";
    private static final String X_OCTET  = "X_OCTET";
    private static final String X_C_TYPE = "X_C_TYPE";
    private static final String X_COMMON = "X_COMMON";

	/**
	 * Maps the localized label of each transformation style to the id that is stored; for example,
	 * the ORDER label in the context's locale maps to TRANSFORMATION_STYLE_ORDER.id(). The locale
	 * is fixed when the instance is built.
	 */
	private Map<String, String> _tStyles;
	
	/**
	 * Fills _tStyles with the three transformation styles, so the label the user picks in the
	 * select built by getEditPage can be translated back into the stored id.
	 */
	TuxedoUIBinding(TransportUIContext uictx) {
		_uictx = uictx;
		_tStyles = new HashMap<String, String>();
		_tStyles.put(TuxedoTransportText.TRANSFORMATION_STYLE_NONE.get(_uictx.getLocale()), 
			TuxedoTransportText.TRANSFORMATION_STYLE_NONE.id());
		_tStyles.put(TuxedoTransportText.TRANSFORMATION_STYLE_ORDER.get(_uictx.getLocale()), 
			TuxedoTransportText.TRANSFORMATION_STYLE_ORDER.id());
		_tStyles.put(TuxedoTransportText.TRANSFORMATION_STYLE_GROUP_ORDER.get(_uictx.getLocale()), 
			TuxedoTransportText.TRANSFORMATION_STYLE_GROUP_ORDER.id());
	}
	
	/**
	 * Accepts every binding type except SOAP, abstract SOAP and XML.
	 */
	public boolean isServiceTypeSupported(BindingTypeInfo binding) {

        try {
            return !binding.getType().equals(BindingTypeInfo.BindingTypeEnum.SOAP) &&
                   !binding.getType().equals(BindingTypeInfo.BindingTypeEnum.ABSTRACT_SOAP) &&
                   !binding.getType().equals(BindingTypeInfo.BindingTypeEnum.XML);
        } catch (TransportException e) {
        	// If reading the binding type throws, the exception is logged and the binding counts
        	// as unsupported instead of the error reaching the caller.
        	TuxedoTransportLogger.exception("TuxedoUIBinding.isServiceTypeSupported", e);
            return false;
        }
	}

	/**
	 * The returned hint is fixed English text and is not localized, unlike the messages built
	 * through TuxedoTransportText.
	 */
	public String getURIFormat(boolean isProxy) {
		return isProxy ? "Local service name (exported service)" : "Remote service name (imported service)";
	}

	/**
	 * A business service URI follows the pattern tuxedo:resourcename/remotename, which
	 * validateMainForm and getEditPage split at the first slash. A proxy URI is a bare service
	 * name.
	 */
	public TransportUIGenericInfo getGenericInfo() {
	    TransportUIGenericInfo genInfo = new TransportUIGenericInfo();
	    if (!_uictx.isProxy()) {
	      genInfo.setUriFormat("tuxedo:resourcename/remotename"); 
	      genInfo.setUriAutofill("tuxedo:resourcename/remotename"); 
	    }
	    else {
			genInfo.setUriFormat("servicename"); 
			// For a proxy the autofill value "service" differs from the displayed format
			// "servicename".
			genInfo.setUriAutofill("service");
	    }
		return genInfo;
	}

    /**
     * Checks the URI field against the WTC configuration of the domain and returns null when there
     * are no errors. It first finds the WTC servers to check, then confirms WTC exists, then runs
     * the outbound or inbound checks. All errors are collected under the "uri" key, so one URI can
     * produce several messages.
     */
    public TransportUIError[] validateMainForm(TransportEditField[] fields) {
    	debug("+TuxedoUIBinding.validateMainForm");
        Map<String, TransportUIObject> map = TransportEditField.getObjectMap(fields);
        List<TransportUIError> errors = null;
        
        // The domain is read with the kernel identity so the WTC MBeans can be reached whatever
        // the caller's own rights.
        DomainMBean domainMBean = ManagementService.getRuntimeAccess(kernelId).getDomain();
    	WTCServerMBean[] wtcServers = null;
    	// Outside a cluster the array has exactly one slot, which holds null when the admin server
    	// has no WTC server. In a cluster it holds every WTC server of the domain and may be
    	// empty.
    	if (!TransportManagerHelper.clusterExists()) {
    		debug("TuxedoUIBinding.validateMainForm - not in cluster");
    		wtcServers = new WTCServerMBean[1];
    		wtcServers[0] = TuxedoUtil.getWTCServerMBeanOnAdmin(domainMBean);    		
    	}
    	else {
    		debug("TuxedoUIBinding.validateMainForm - in cluster");
    		wtcServers = domainMBean.getWTCServers();
    	}
    	
    	// check existence of WTC
        boolean wtcExists = true;
	    	// The two cases fail differently, through a null slot or through an empty array, but
	    	// both report the same message and clear wtcExists, so the checks below never
	    	// dereference a missing server.
	    	if (!TransportManagerHelper.clusterExists()) {
	    		if (wtcServers[0] == null) {
	    			debug("TuxedoUIBinding.validateMainForm - WTC not configured");
	    		String msg = TuxedoTransportText.ERROR_WTC_NOT_CONFIGURED.get(_uictx.getLocale());
				errors = UIBindingUtils.addError("uri", msg, errors);
				wtcExists = false;
	    		}		
	    	}
	    	else if (wtcServers.length < 1) {
				String msg = TuxedoTransportText.ERROR_WTC_NOT_CONFIGURED.get(_uictx.getLocale());
				errors = UIBindingUtils.addError("uri", msg, errors);
				wtcExists = false;
	    	}
       
        // go forward with checks if WTC exists
        if (wtcExists) {
	        // Business service branch: each URI in the table names a remote service, and each
	        // needs a remote domain and possibly an import.
	        if (!_uictx.isProxy()) {
	        	WTCRemoteTuxDomMBean[] remoteDoms = null;
	        	if (!TransportManagerHelper.clusterExists()) {
		        	remoteDoms = wtcServers[0].getWTCRemoteTuxDoms();
	        	}
	        	else {
	        		// In a cluster the remote domains of all servers are merged and duplicates
	        		// dropped, so the emptiness check below considers the whole domain.
	        		remoteDoms = getRemoteDomains(wtcServers);
	        	}
	        	
	        	// check existence of remote domain
		        if (remoteDoms != null && remoteDoms.length < 1) {
					String msg = TuxedoTransportText.ERROR_NO_REMOTE_DOMAIN.get(_uictx.getLocale());
					errors = UIBindingUtils.addError("uri", msg, errors);
		        }
	
	        // outbound configuration
	        List<String[]> uris = TransportUIFactory.getStringValues(map, "uri");
	        HashSet<String> services = new HashSet<String>();
	        boolean multipleURIs = false;
	        for (String[] uristr: uris)
	        {
	        	try {
		        	URI uri = new URI(uristr[0]);
		        	uri.getScheme();
		        	String serviceName = uri.getSchemeSpecificPart();
		        	
		        	// check uniqueness of service names
		        	if (!services.add(serviceName)) {
		        		String msg = TuxedoTransportText.ERROR_SERVICE_NAME_NOT_UNIQUE.get(_uictx.getLocale());
			        	errors = UIBindingUtils.addError("uri", msg, errors);    		        		    	        		
	
		        	}
		        	
		        	// compare remote name and resource name elements
		        	String resourceName = null;
		        	try {
		        		resourceName = uri.getSchemeSpecificPart().substring(0, uri.getSchemeSpecificPart().indexOf('/'));
		        	}
		        	catch(IndexOutOfBoundsException ioobe) {
		        		resourceName = uri.getSchemeSpecificPart(); 
		        	}
		        	String remoteName = null;
		        	// The remote name is the text after the first slash: "A/B/C" gives "B/C". With
		        	// no slash, indexOf + 1 is 0 and substring(0) returns the whole part, so the
		        	// remote name equals the resource name.
		        	try {
		        		remoteName = uri.getSchemeSpecificPart().substring(uri.getSchemeSpecificPart().indexOf('/') + 1);
		        	}
		        	catch(IndexOutOfBoundsException ioobe) {
		        		remoteName = resourceName; 
		        	}
		        	
		        	// check use of simple form uri
		        	if (remoteName.equals(resourceName) && multipleURIs) {
		        		String msg = TuxedoTransportText.ERROR_INCORRECT_SIMPLE_URI.get(_uictx.getLocale());
			        	errors = UIBindingUtils.addError("uri", msg, errors);    		        		    	        		
	
			        	}		        	
		        	
		        	// For the simple form, each WTC server must have an import whose resource name
		        	// matches. Each server that lacks one adds its own error, so two such servers
		        	// give two identical messages.
		        	if (remoteName.equals(resourceName)) {
		        		for(WTCServerMBean wtcServer : wtcServers) {
			        		// check existence of import 
				            boolean found = false;
		        			WTCImportMBean[] imports = wtcServer.getWTCImports();
			        		for(WTCImportMBean imp : imports)
			        			if (imp.getResourceName().equals(resourceName)) {
			        				found = true;
			        				break;
			        			}
				            if (!found) {
				            	String msg = TuxedoTransportText.ERROR_IMPORT_NOT_FOUND.get(_uictx.getLocale());
					        	errors = UIBindingUtils.addError("uri", msg, errors);    		        		    	        		
				            }
		        		}
		            }
		        	// Set only after a URI was handled without an exception, so a URI that fails
		        	// to parse does not make the next URI count as a later one.
		        	multipleURIs = true;
	        	}
	        	catch(Exception e) {
	        		String msg = TuxedoTransportText.ERROR_INVALID_URI.get(_uictx.getLocale());
	            	errors = UIBindingUtils.addError("uri", msg, errors);    		        		
	        	}
	        }
	    }
	    else {
	    	// check existence of local domain
	    	if (!TransportManagerHelper.clusterExists()) {
		        WTCLocalTuxDomMBean[] localDoms = wtcServers[0].getWTCLocalTuxDoms();
		        if (localDoms.length < 1) {
		        	String msg = TuxedoTransportText.ERROR_NO_LOCAL_DOMAIN.get(_uictx.getLocale());
		        	errors = UIBindingUtils.addError("uri", msg, errors);
		        }
	    	}
	    	
	    	// inbound configuration
	        String uristr = TransportUIFactory.getStringValue(map, "uri");
		    try {
	        	URI uri = new URI(uristr);
	        	uri.getScheme();
	        	uri.getSchemeSpecificPart();	
		    } 
		    catch(Exception e) {
				String msg = TuxedoTransportText.ERROR_INVALID_URI.get(_uictx.getLocale());
	        	errors = UIBindingUtils.addError("uri", msg, errors);    		        		    	
		    }
	    	
		    // The raw URI string is compared with both the resource name and the remote name of
		    // every export. The break leaves only the inner loop, so each server with a clash adds
		    // at most one error.
		    for(WTCServerMBean wtcServer : wtcServers) {
			    WTCExportMBean[] exports = wtcServer.getWTCExports();
			    for(WTCExportMBean export : exports) {
			        if (export.getResourceName().equals(uristr) ||
			            export.getRemoteName().equals(uristr)) {
			            
			                String msg = TuxedoTransportText.ERROR_EXPORT_ALREADY_EXISTS.get(_uictx.getLocale());
			                errors = UIBindingUtils.addError("uri", msg, errors);    		        		    	        		
				            break;
			        }
			    }
	        }
	    }
	    }
		// Null, rather than an empty array, tells the caller there are no errors.
		return (errors != null && !errors.isEmpty()) ? errors.toArray(new TransportUIError[errors.size()]) : null;
	}
	
	/**
	 * Returns null for an empty server array. Otherwise it returns the union of all servers'
	 * remote domains in first-seen order, with duplicates detected by List.contains, that is by
	 * equals on the MBean objects; for example, servers holding {D1, D2} and {D2, D3} give {D1,
	 * D2, D3}.
	 */
	private WTCRemoteTuxDomMBean[] getRemoteDomains(WTCServerMBean[] wtcServers) {
		debug("+TuxedoUIBinding.getRemoteDomains");
    	if (wtcServers.length < 1) {
    		debug("-TuxedoUIBinding.getRemoteDomains(10)");
    		return null;
    	}
    	
    	List<WTCRemoteTuxDomMBean> list = new ArrayList<WTCRemoteTuxDomMBean>();
    	for(WTCServerMBean wtcServer : wtcServers) {
    		WTCRemoteTuxDomMBean remDoms[] = wtcServer.getWTCRemoteTuxDoms();
    		for (WTCRemoteTuxDomMBean d : remDoms) {
    			if (!list.contains(d)) {
    				debug("TuxedoUIBinding.getRemoteDomains - adding " + d.getName());
    				list.add(d);
    			}
    		}
    	}
    	
        WTCRemoteTuxDomMBean[] doms = new WTCRemoteTuxDomMBean[list.size()];
        debug("-TuxedoUIBinding.getRemoteDomains(20) - number of domains found: " + list.size());
        return list.toArray(doms);
	}

	/**
	 * Checks the provider-specific form: unique remote access points on the outbound side, then
	 * the rules that tie the classes jar to the FML and view class lists. Returns null when there
	 * are no errors.
	 */
	public TransportUIError[] validateProviderSpecificForm(TransportEditField[] fields) {
        Map<String, TransportUIObject> map = TransportEditField.getObjectMap(fields);
        List<TransportUIError> errors = null;
         
        if (!_uictx.isProxy()) {
        	HashSet<String> raps = new HashSet<String>();
	        List<String[]> lRaps = TransportUIFactory.getStringValues(map, REMOTE_ACCESS_POINT);
	        if (lRaps != null) {
	            // Each row holds the URI at index 0 and the chosen remote access point at index 1,
	            // matching the two-column table built in getEditPage. Two URIs that pick the same
	            // access point give an error.
	            for (String[] rap: lRaps)
	                if (!raps.add(rap[1])) { 
	                String msg = TuxedoTransportText.ERROR_RAP_NOT_UNIQUE.get(_uictx.getLocale());
	                errors = UIBindingUtils.addError(REMOTE_ACCESS_POINT, msg, errors);    		        		    	        		
	            }
	        }
       } 
		
       String classesJarRef = TransportUIFactory.getStringValue(map, CLASSES_JAR);
       String fmlClasses = TransportUIFactory.getStringValue(map, FIELD_TABLE_CLASSES);
       String viewClasses = TransportUIFactory.getStringValue(map, VIEW_CLASSES);
       // When a jar is given, a class loader is built from the archive. A failure is reported
       // under the classes jar key, and the remaining checks still run.
       if (classesJarRef != null && !classesJarRef.equals("")) {
       		ClassLoader loader = null;
		      try {
		          loader = TuxedoUtil.getArchiveClassLoader(classesJarRef);
		      }
	       	  catch(Exception e) {
	               String msg = TuxedoTransportText.ERROR_INVALID_JAR.get(_uictx.getLocale());
	               errors = UIBindingUtils.addError(CLASSES_JAR, msg, errors);    		        		    	        		
		      }
       		// A jar with neither an FML class list nor a view class list is reported under the
       		// classes jar key.
       		if (fmlClasses.equals("") && viewClasses.equals("")) {
	           String msg = TuxedoTransportText.ERROR_FML_OR_VIEW_NOT_SPECIFIED.get(_uictx.getLocale());
	           errors = UIBindingUtils.addError(CLASSES_JAR, msg, errors);    		        		    	        		
       	    }
       	    ArrayList list = null;
        	// The FML and view lists are resolved separately, so each failure is reported under
        	// its own field key and both can appear together.
        	if (!fmlClasses.equals("")) {
	            try {
	            	list = TuxedoUtil.getClassList(fmlClasses, loader);
	            }
	           catch(TransportException te) {
	               String msg = TuxedoTransportText.ERROR_FML_CLASSES_NOT_IN_JAR.get(_uictx.getLocale());
	               errors = UIBindingUtils.addError(FIELD_TABLE_CLASSES, msg, errors);    		        		    	        		
	       	    }
        	}
        	if (!viewClasses.equals("")) {
	            try {
	            	list = TuxedoUtil.getClassList(viewClasses, loader);
	            }
	           catch(TransportException te) {
	               String msg = TuxedoTransportText.ERROR_VIEW_CLASSES_NOT_IN_JAR.get(_uictx.getLocale());
	               errors = UIBindingUtils.addError(VIEW_CLASSES, msg, errors);    		        		    	        		
	       	    }
        	}
       }
       else {
       	// Without a jar, naming FML or view classes at all is reported as a missing jar.
       	if (!fmlClasses.equals("") || !viewClasses.equals("")) {
	         String msg = TuxedoTransportText.ERROR_CLASSES_JAR_NOT_SPECIFIED.get(_uictx.getLocale());
	         errors = UIBindingUtils.addError(CLASSES_JAR, msg, errors);    		        		    	        		
       	}
       }
       return (errors != null && !errors.isEmpty()) ? errors.toArray(new TransportUIError[errors.size()]) : null;
	}

	/**
	 * Builds a new TuxedoEndPointConfiguration from the submitted fields. Optional strings are set
	 * only when they are non-empty, so the unset elements stay absent and the isSet checks in
	 * getEditPage and getViewPage fall back to their defaults.
	 */
	public XmlObject getProviderSpecificConfiguration(TransportEditField[] fields) {
		Map<String, TransportUIObject> map = TransportEditField.getObjectMap(fields);
		Map<String, TransportEditField> fieldMap = TransportEditField.getFieldMap(fields);
		TuxedoEndPointConfiguration tuxedoConfig = TuxedoEndPointConfiguration.Factory.newInstance();
		String fieldTableClasses = TransportUIFactory.getStringValue(map, FIELD_TABLE_CLASSES);
        // Class lists and the jar reference are skipped when blank after trimming. The encodings
        // below are compared with "" untrimmed, so an encoding made only of spaces is stored.
        if (fieldTableClasses != null && fieldTableClasses.trim().length() > 0) 
             tuxedoConfig.setFieldTableClasses(fieldTableClasses);
		String viewClasses = TransportUIFactory.getStringValue(map, VIEW_CLASSES);
        if (viewClasses != null && viewClasses.trim().length() > 0) 
             tuxedoConfig.setViewClasses(viewClasses);
		String ref = TransportUIFactory.getStringValue(map, CLASSES_JAR);
        if (ref != null && ref.trim().length() > 0) 
           tuxedoConfig.addNewClassesJar().setRef(ref);
		String requestEncoding = TransportUIFactory.getStringValue(map, REQUEST_ENCODING);
		if (!requestEncoding.equals(""))
		   tuxedoConfig.setRequestEncoding(requestEncoding);
		String responseEncoding = TransportUIFactory.getStringValue(map, RESPONSE_ENCODING);
		if (!responseEncoding.equals(""))
		   tuxedoConfig.setResponseEncoding(responseEncoding);
		// The select shows localized labels, so the chosen label is turned back into its id
		// through _tStyles; a label missing from the map yields null.
		String transformationStyle = TransportUIFactory.getStringValue(map, TRANSFORMATION_STYLE);
		if (!transformationStyle.equals("")) {
        	debug("TuxedoUIBinding.getProviderSpecificConfiguration - transformationStyle: " + _tStyles.get(transformationStyle));
            tuxedoConfig.setTransformationStyle(_tStyles.get(transformationStyle));
        }
		
		// Outbound side only: dispatch policy and outbound properties.
		if (!_uictx.isProxy()) {
			String dispatchPolicy = TransportUIFactory.getStringValue(map, DISPATCH_POLICY);
	        // "default" is the value getEditPage shows when no policy is stored, so choosing it
	        // leaves the element unset instead of storing the word.
	        if (dispatchPolicy != null && dispatchPolicy.length() > 0 && !dispatchPolicy.equals("default")) 
	            tuxedoConfig.setDispatchPolicy(dispatchPolicy);
			TuxedoOutboundProperties outProps = tuxedoConfig.addNewOutboundProperties();
			
	        // Stores the access point from column 1 of each row, in row order, which keeps them
	        // aligned with the URIs for getEditPage and getViewPage.
	        List<String[]> lRaps = TransportUIFactory.getStringValues(map, REMOTE_ACCESS_POINT);
	        debug("TuxedoUIBinding.getProviderSpecificConfiguration - remote access points: " + lRaps.toString());
	        if (lRaps != null) {
	            for (String[] raps: lRaps)
	                outProps.addRemoteAccessPoint(raps[1]);     
	        }
	        // getEditPage disables this field when an import already exists for the URI's
	        // resource, and the disabled state is read back here as the import-exists flag.
	        // updateEditPage leaves this field's state alone, so the flag survives edits.
	        if (fieldMap.get(REMOTE_ACCESS_POINT).isDisabled()) {
	        	debug("TuxedoUIBinding.getProviderSpecificConfiguration - import exists");
	        	outProps.setImportExists(true);
	        }
	        else {
	        	debug("TuxedoUIBinding.getProviderSpecificConfiguration - new import");
	        	outProps.setImportExists(false);
	        }
			// A null request buffer type is stored as "NONE", the same value getEditPage uses when
			// it offers no buffer types.
			String requestBufferType = TransportUIFactory.getStringValue(map, REQUEST_BUFFER_TYPE);
			outProps.setRequestBufferType(requestBufferType == null ? "NONE" : requestBufferType);
			String requestBufferSubtype = TransportUIFactory.getStringValue(map, REQUEST_BUFFER_SUBTYPE);
			// The subtype element is always written, as an empty string when no subtype was
			// entered.
			if (requestBufferSubtype != null && !requestBufferSubtype.equals(""))
				outProps.setRequestBufferSubtype(requestBufferSubtype);
			else
			    outProps.setRequestBufferSubtype("");
			boolean suspendTransaction = TransportUIFactory.getBooleanValue(map, SUSPEND_TRANSACTION);
			outProps.setSuspendTransaction(suspendTransaction);
			
			// The order matters: the checkbox value is stored first and then forced to true when
			// no response is required, so a one-way request always suspends the transaction, as
			// updateEditPage also shows on the page.
			boolean responseRequired = TransportUIFactory.getBooleanValue(map, RESPONSE_REQUIRED);
			outProps.setResponseRequired(responseRequired);
			if (!responseRequired)
				outProps.setSuspendTransaction(true);
        }
        else {
        	// Proxy side: the local access point is stored as selected, and the reply buffer type
        	// and subtype are always written, as empty strings when blank.
        	TuxedoInboundProperties inProps = tuxedoConfig.addNewInboundProperties();
        	inProps.setLocalAccessPoint(TransportUIFactory.getStringValue(map, LOCAL_ACCESS_POINT));
        	
			String replyBufferType = TransportUIFactory.getStringValue(map, REPLY_BUFFER_TYPE);
        	if (replyBufferType != null && replyBufferType.length() > 0)
        		inProps.setReplyBufferType(replyBufferType);
        	else
        	    inProps.setReplyBufferType("");
			String replyBufferSubtype = TransportUIFactory.getStringValue(map, REPLY_BUFFER_SUBTYPE);
        	if (replyBufferSubtype != null && replyBufferSubtype.length() > 0)
        		inProps.setReplyBufferSubtype(replyBufferSubtype);
        	else
        	    inProps.setReplyBufferSubtype("");
			// A proxy stores only the response required flag; there is no suspend transaction
			// setting on this side.
			boolean responseRequired = TransportUIFactory.getBooleanValue(map, RESPONSE_REQUIRED);
        	inProps.setResponseRequired(responseRequired);
        }
   
		return tuxedoConfig;
	}

    /**
     * Builds the edit page. It reads the stored configuration into defaults, chooses the buffer
     * types to offer from the binding, builds the outbound or inbound field set, and finally adds
     * the transformation style select for both sides. The returned keys and field states are the
     * ones updateEditPage and getProviderSpecificConfiguration read.
     */
    public TransportEditField[] getEditPage(EndPointConfiguration config, BindingTypeInfo t) throws TransportException {
        List<TransportEditField> fields = new ArrayList<TransportEditField>();
        TuxedoEndPointConfiguration tuxedoConfig = null;
        if (config != null && config.isSetProviderSpecific()) 
            tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);
        String fieldTableClasses = "";
        String viewClasses = "";
        String classesJar = "";
        // Defaults for a new endpoint: empty class lists and jar, the "default" dispatch policy
        // and the NONE transformation style id, each replaced only by a value set in the stored
        // configuration.
        String dispatchPolicy = "default";
        String transformationStyle = TuxedoTransportText.TRANSFORMATION_STYLE_NONE.id();
        if (tuxedoConfig != null) {
        	if (tuxedoConfig.isSetFieldTableClasses())
        		fieldTableClasses = tuxedoConfig.getFieldTableClasses();
        	if (tuxedoConfig.isSetViewClasses())
        		viewClasses = tuxedoConfig.getViewClasses();
        	if (tuxedoConfig.isSetDispatchPolicy())
        		dispatchPolicy = tuxedoConfig.getDispatchPolicy();
        	if (tuxedoConfig.getClassesJar() != null)
        		classesJar = tuxedoConfig.getClassesJar().getRef(); 
        	if (tuxedoConfig.isSetTransformationStyle())
        		transformationStyle = tuxedoConfig.getTransformationStyle();
        }

        // Both lists are fetched, but each direction uses only one: local names for a proxy and
        // remote names for a business service.
        String[] localAccessPointNames = getAccessPointNames(true);
        String[] remoteAccessPointNames = getAccessPointNames(false);
        String[] bufferTypes = null;

        // ABSTRACT_XML offers all eleven types. MIXED looks at the request message type for an
        // outbound endpoint and at the response message type for an inbound one: XML or BINARY
        // offers all eleven, TEXT offers three and MFL offers four. Any other case leaves
        // bufferTypes null and no buffer type fields are built; for example, an outbound MIXED
        // binding with a TEXT request offers STRING, XML and MBSTRING.
        if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.ABSTRACT_XML))
        {
        	String bTypes[] = { STRING, CARRAY, FML, FML32, VIEW, VIEW32, XML, 
        	                    MBSTRING, X_OCTET, X_C_TYPE, X_COMMON };
    	    bufferTypes = bTypes;
        }
        else if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED))
        	if (!config.getInbound()) {
        		if (t.getRequestMessageType() != null) {
	        		if (t.getRequestMessageType().equals(BindingTypeInfo.MessageTypeEnum.XML) ||
	               	    t.getRequestMessageType().equals(BindingTypeInfo.MessageTypeEnum.BINARY)) {
		            	String bTypes[] = { STRING, CARRAY, FML, FML32, VIEW, VIEW32, XML, 
					                    	MBSTRING, X_OCTET, X_C_TYPE, X_COMMON };
		            	bufferTypes = bTypes; 
                    }
                    else
		        		if (t.getRequestMessageType().equals(BindingTypeInfo.MessageTypeEnum.TEXT)) {
		            		String bTypes[] = { STRING, XML, MBSTRING };
		            		bufferTypes = bTypes; 
                    	}  
                    	else
		            		if (t.getRequestMessageType().equals(BindingTypeInfo.MessageTypeEnum.MFL)) {
		            		String bTypes[] = { STRING, CARRAY, X_OCTET, MBSTRING }; 
		            		bufferTypes = bTypes;
        	    		}
        		}
        	}
        	else {
        		if (t.getResponseMessageType() != null) {
	        		if (t.getResponseMessageType().equals(BindingTypeInfo.MessageTypeEnum.XML) ||
	               	    t.getResponseMessageType().equals(BindingTypeInfo.MessageTypeEnum.BINARY)) {
		            	String bTypes[] = { STRING, CARRAY, FML, FML32, VIEW, VIEW32, XML, 
					                    	MBSTRING, X_OCTET, X_C_TYPE, X_COMMON };
		            	bufferTypes = bTypes; 
                    }
                    else
		        		if (t.getResponseMessageType().equals(BindingTypeInfo.MessageTypeEnum.TEXT)) {
		            		String bTypes[] = { STRING, XML, MBSTRING};
		            		bufferTypes = bTypes; 
                    	}  
                    	else
		            		if (t.getResponseMessageType().equals(BindingTypeInfo.MessageTypeEnum.MFL)) {
		            		String bTypes[] = { STRING, CARRAY, X_OCTET, MBSTRING }; 
		            		bufferTypes = bTypes;
        	    		}
        		}
        	}
        // Outbound page: the remote access point table, request buffer settings, response and
        // transaction flags, dispatch policy and encodings.
        if (!config.getInbound()) {
            
        	// STRING is the starting request type, but "NONE" when no buffer types are offered,
        	// which also keeps the FML check below from enabling the field table classes.
        	String requestBufferType = STRING;
        	if (bufferTypes == null)
        		requestBufferType = "NONE";
        	
            String requestBufferSubtype = "";
            boolean responseRequired = true;
            boolean suspendTransaction = false;
            boolean importExists = false;
            String responseEncoding = "";
            String requestEncoding = "";

            // Each URI's resource name is found the same way as in validateMainForm. importExists
            // turns true when any URI's resource has an import with access points. tmpNames is
            // reassigned on every pass, so it ends with the result for the last URI, which may be
            // null even after an earlier URI set importExists.
            URIType[] uris = config.getURIArray();
    		String raps[] = new String[uris.length];
    		String[] tmpNames = null;
    		for (int i=0; i<uris.length; i++) 
    		{
    			String uristr = uris[i].getValue();
    	    	try {
    	        	URI uri = new URI(uristr);
    	        	String resourceName = null;
    	        	try {
    	        		resourceName = uri.getSchemeSpecificPart().substring(0, uri.getSchemeSpecificPart().indexOf('/'));
    	        	}
    	        	catch(IndexOutOfBoundsException ioobe) {
    	        		resourceName = uri.getSchemeSpecificPart(); 
    	        	}
    	        	if ((tmpNames = getRemoteAccessPointNames(resourceName)) != null)
    	        		importExists = true;
    	    	}
    	    	catch (Exception e) {
    	    		// A URI that cannot be parsed stops page building, with the cause wrapped in a
    	    		// TransportException.
    	    		throw new TransportException(e);
    	    	}
    		}
    		
        	// A new MIXED endpoint without a response message type starts with no response
        	// required and with the transaction suspended.
        	if (tuxedoConfig == null) {
        		if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED)) {
	        		if (t.getResponseMessageType() == null) {
	        			suspendTransaction = true;
	        			responseRequired = false;
	        		}
        		}
        	}
        	else {
            	// Stored values replace the defaults. The stored import-exists flag, or false when
            	// it is unset, overrides the lookup result above, so the lookup only decides the
            	// flag for endpoints without stored outbound properties.
            	TuxedoOutboundProperties outProps = tuxedoConfig.getOutboundProperties();
            	if (outProps != null) {
            		requestBufferType = outProps.getRequestBufferType().toString();
            		if (outProps.isSetRequestBufferSubtype())
            		    requestBufferSubtype = outProps.getRequestBufferSubtype();
            		if (outProps.isSetResponseRequired())
            		    responseRequired = outProps.getResponseRequired();
            		if (outProps.isSetSuspendTransaction())
            		    suspendTransaction = outProps.getSuspendTransaction();
        			// Stored access points line up with the URIs by position. If the counts
        			// differ, for example after a URI was added, every row starts blank instead of
        			// being shifted.
        			String tmp[] = outProps.getRemoteAccessPointArray();
        			if (tmp.length != uris.length)
        				for(int i=0; i<uris.length; i++)
        					raps[i]= "";
        			else
            			for(int i=0; i<uris.length; i++)
            				raps[i] = tmp[i];
            		if (outProps.isSetImportExists()) {
                		importExists = outProps.getImportExists();
        			}
        			else
        				importExists = false;
            		if (tuxedoConfig.isSetRequestEncoding())
            		    requestEncoding = tuxedoConfig.getRequestEncoding();
            	    if (tuxedoConfig.isSetResponseEncoding())
            	        responseEncoding = tuxedoConfig.getResponseEncoding();
            	}
        	}
            
            if (importExists) {
            	remoteAccessPointNames = tmpNames;
            }

	    	TransportUIObject uiObject = TransportUIFactory.createTextBox(fieldTableClasses);
	    	TransportEditField field = TransportUIFactory.createEditField(FIELD_TABLE_CLASSES, TuxedoTransportText.FIELD_TABLE_CLASSES_LABEL.get(_uictx.getLocale()),
                TuxedoTransportText.FIELD_TABLE_CLASSES_INFO.get(_uictx.getLocale()), uiObject);
	         // The field table classes field is enabled only for FML or FML32. The view classes
	         // field gets no disabled rule here.
	         field.setDisabled((requestBufferType.equals(FML) || requestBufferType.equals(FML32)) ? false : true);
	         fields.add(field);
	        uiObject = TransportUIFactory.createTextBox(viewClasses);
	         field = TransportUIFactory.createEditField(VIEW_CLASSES, TuxedoTransportText.VIEW_CLASSES_LABEL.get(_uictx.getLocale()),
	                    TuxedoTransportText.VIEW_CLASSES_INFO.get(_uictx.getLocale()), uiObject);
	         fields.add(field);
             uiObject = TransportUIFactory.createBrowserTextBox(classesJar, 40, "Archive", true);
  	         field = TransportUIFactory.createEditField(CLASSES_JAR, TuxedoTransportText.CLASSES_JAR_LABEL.get(_uictx.getLocale()),
                    TuxedoTransportText.CLASSES_JAR_INFO.get(_uictx.getLocale()), uiObject);
  	         fields.add(field);
             // Each row holds the URI in column 0 and a widget in column 1. Validation and
             // getProviderSpecificConfiguration read the value at index 1.
             List<SimpleRowObject> uiObjList = new ArrayList<SimpleRowObject>();
             for (int i=0; i<uris.length; i++) {
	             SimpleCell[] cells = new SimpleCell[2];
	             // When an import exists, the row shows the import's raw comma-separated access
	             // point list in a text box, and the whole field is disabled below. If the URI
	             // does not parse, resourceName stays null.
	             if (importExists) {
	                 cells[0] = new SimpleCell(uris[i].getValue());
	                 String resourceName = null;
	                 try {
			        	URI uri = new URI(uris[i].getValue());
			        	try {
			        		resourceName = uri.getSchemeSpecificPart().substring(0, uri.getSchemeSpecificPart().indexOf('/'));
			        	}
			        	catch(IndexOutOfBoundsException ioobe) {
			        		resourceName = uri.getSchemeSpecificPart(); 
			        	}
	                 }
	                 catch(URISyntaxException use) {}
	                 uiObject = TransportUIFactory.createTextBox(getRemoteAccessPointList(resourceName));
	                 cells[1] = new SimpleCell(uiObject);
	                 uiObjList.add(new SimpleRowObject(cells));
	             }
	             else {
	                 cells[0] = new SimpleCell(uris[i].getValue());
	                 // Otherwise the row gets a select that preselects the stored access point, or
	                 // the first known name when none is stored: names {RAP1, RAP2} and a blank
	                 // stored value give RAP1. With no remote domains a single empty option is
	                 // shown. raps[i] is null when there is no stored configuration.
	                 uiObject = TransportUIFactory.createSelectObject(remoteAccessPointNames == null ? new String[] {""} : remoteAccessPointNames, 
	                 		remoteAccessPointNames == null ? new String[] {""} : remoteAccessPointNames, 
	                 		(raps[i] == null || raps[i].equals("")) ? (remoteAccessPointNames == null ? "" : remoteAccessPointNames[0]) : raps[i], 
	                 		0, 
	     					false);
	                 cells[1] = new SimpleCell(uiObject);
	                 uiObjList.add(new SimpleRowObject(cells));
	             }
             }     
    	     // The value "2" passed with the table is the same count as the two cells built in
    	     // each row.
    	     uiObject = TransportUIFactory.createSimpleTableObject(new String[] { "URI", "Remote Access Point" }, uiObjList, "2");
  	         field = TransportUIFactory.createEditField(REMOTE_ACCESS_POINT, TuxedoTransportText.REMOTE_ACCESS_POINTS_LABEL.get(_uictx.getLocale()),
                    TuxedoTransportText.REMOTE_ACCESS_POINTS_INFO.get(_uictx.getLocale()), uiObject);
  	         if (importExists)
  	        	field.setDisabled(true);
  	         fields.add(field);
  	         
  	         // The buffer type fields are built only when types are offered. The subtype field is
  	         // enabled and required only for the view-like types: VIEW32 gives enabled and
  	         // required, FML gives disabled.
  	         if (bufferTypes != null) {
		  	     uiObject = TransportUIFactory.createSelectObject(bufferTypes, bufferTypes, requestBufferType, 0, true);
			     field = TransportUIFactory.createEditField(REQUEST_BUFFER_TYPE, 
			                       TuxedoTransportText.REQUEST_BUFFER_TYPE_LABEL.get(_uictx.getLocale()), TuxedoTransportText.REQUEST_BUFFER_TYPE_INFO.get(_uictx.getLocale()), uiObject);
		         fields.add(field);
		         uiObject = TransportUIFactory.createTextBox(requestBufferSubtype);
		         field = TransportUIFactory.createEditField(REQUEST_BUFFER_SUBTYPE, 
		                       TuxedoTransportText.REQUEST_BUFFER_SUBTYPE_LABEL.get(_uictx.getLocale()), TuxedoTransportText.REQUEST_BUFFER_SUBTYPE_INFO.get(_uictx.getLocale()), uiObject);
		         boolean b = (requestBufferType.equals(VIEW) || requestBufferType.equals(VIEW32) 
		                 || requestBufferType.equals(X_C_TYPE) || requestBufferType.equals(X_COMMON));
		         field.setDisabled(!b);
		         field.setRequired(b);
		         fields.add(field);
  	         }
		     uiObject = TransportUIFactory.createCheckbox(null, responseRequired, true);
		     field = TransportUIFactory.createEditField(RESPONSE_REQUIRED,TuxedoTransportText.RESPONSE_REQUIRED_LABEL.get(_uictx.getLocale()),
		                   TuxedoTransportText.RESPONSE_REQUIRED_INFO.get(_uictx.getLocale()), uiObject);
             // A MIXED binding without a response message type gets a disabled checkbox, which
             // locks the no-response default set above.
             if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED))
	    		if (t.getResponseMessageType() == null)
	    			field.setDisabled(true);
	         fields.add(field);
		     uiObject = TransportUIFactory.createCheckbox(null, suspendTransaction, false);
		     field = TransportUIFactory.createEditField(SUSPEND_TRANSACTION,TuxedoTransportText.SUSPEND_TRANSACTION_LABEL.get(_uictx.getLocale()),
		                   TuxedoTransportText.SUSPEND_TRANSACTION_INFO.get(_uictx.getLocale()), uiObject);
             // Because && binds tighter than ||, the suspend checkbox is disabled either for a
             // MIXED binding with no response message type or whenever no response is required.
             if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED) && t.getResponseMessageType() == null ||
	                 !responseRequired)
	    			field.setDisabled(true);
	         fields.add(field);
	         
	         // The dispatch policy field comes from the shared helper, seeded with the stored
	         // policy or "default".
	         fields.add(UIBindingUtils.createDispatchPolicyField(dispatchPolicy, _uictx.getLocale()));
	         uiObject = TransportUIFactory.createTextBox(requestEncoding);
			 field = TransportUIFactory.createEditField(REQUEST_ENCODING, 
			                       TuxedoTransportText.REQUEST_ENCODING_LABEL.get(_uictx.getLocale()), TuxedoTransportText.REQUEST_ENCODING_INFO.get(_uictx.getLocale()), uiObject);
		     fields.add(field);
	         uiObject = TransportUIFactory.createTextBox(responseEncoding);
			 field = TransportUIFactory.createEditField(RESPONSE_ENCODING, 
			                       TuxedoTransportText.RESPONSE_ENCODING_LABEL.get(_uictx.getLocale()), TuxedoTransportText.RESPONSE_ENCODING_INFO.get(_uictx.getLocale()), uiObject);
		     fields.add(field);
        }
        else {
        	// Inbound page: the local access point, reply buffer settings, the response flag and
        	// the encodings.
        	String replyBufferType = STRING;
        	if (bufferTypes == null)
        	    replyBufferType = "NONE";
            String replyBufferSubtype = "";
            String localAccessPoint = "";
            boolean responseRequired = true;
            String requestEncoding = "";
            String responseEncoding = "";
        	// A new MIXED proxy without a response message type starts with no response required.
        	if (tuxedoConfig == null) {
        		if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED))
	        		if (t.getResponseMessageType() == null)
	        			responseRequired = false;
        	}
        	else {
            	TuxedoInboundProperties inProps = tuxedoConfig.getInboundProperties();
            	if (inProps != null) {
            		// A stored configuration with a null reply buffer type falls back to STRING,
            		// the default for a new proxy.
            		localAccessPoint = inProps.getLocalAccessPoint().toString();
            		replyBufferType = inProps.getReplyBufferType();
            		if (replyBufferType == null)
            			replyBufferType = STRING;
            		if (inProps.isSetReplyBufferSubtype())
            		    replyBufferSubtype = inProps.getReplyBufferSubtype();
            		if (inProps.isSetResponseRequired())
            		    responseRequired = inProps.getResponseRequired();
            		if (tuxedoConfig.isSetRequestEncoding())
            		    requestEncoding = tuxedoConfig.getRequestEncoding();
            	    if (tuxedoConfig.isSetResponseEncoding())
            	        responseEncoding = tuxedoConfig.getResponseEncoding();
            	}
        	}
        	
	        TransportUIObject uiObject = TransportUIFactory.createTextBox(fieldTableClasses);
		    TransportEditField field = TransportUIFactory.createEditField(FIELD_TABLE_CLASSES, TuxedoTransportText.FIELD_TABLE_CLASSES_LABEL.get(_uictx.getLocale()),
		                   TuxedoTransportText.FIELD_TABLE_CLASSES_INFO.get(_uictx.getLocale()), uiObject);
	         // As on the outbound side, the field table classes field is enabled only for FML or
	         // FML32, here judged by the reply buffer type.
	         field.setDisabled((replyBufferType.equals(FML) || replyBufferType.equals(FML32)) ? false : true);
			fields.add(field);
	        uiObject = TransportUIFactory.createTextBox(viewClasses);
		     field = TransportUIFactory.createEditField(VIEW_CLASSES, TuxedoTransportText.VIEW_CLASSES_LABEL.get(_uictx.getLocale()),
		                   TuxedoTransportText.VIEW_CLASSES_INFO.get(_uictx.getLocale()), uiObject);
			fields.add(field);
	        uiObject = TransportUIFactory.createBrowserTextBox(classesJar, 40, "Archive", true);
  	         field = TransportUIFactory.createEditField(CLASSES_JAR, TuxedoTransportText.CLASSES_JAR_LABEL.get(_uictx.getLocale()),
                    TuxedoTransportText.CLASSES_JAR_INFO.get(_uictx.getLocale()), uiObject);
  	         fields.add(field);
	        // The select preselects the stored local access point, an empty string for a new
	        // proxy. With no local domains a single empty option is shown.
	        uiObject = TransportUIFactory.createSelectObject(localAccessPointNames == null ? new String[] {""} : localAccessPointNames, 
	        		localAccessPointNames == null ? new String[] {""} : localAccessPointNames, 
	        		localAccessPoint, 
	            	0, 
					false);
		     field = TransportUIFactory.createEditField(LOCAL_ACCESS_POINT, TuxedoTransportText.LOCAL_ACCESS_POINT_LABEL.get(_uictx.getLocale()),
		                   TuxedoTransportText.LOCAL_ACCESS_POINT_INFO.get(_uictx.getLocale()), uiObject);
			fields.add(field);
	         // Reply settings matter only when a response is sent. The type is disabled when none
	         // is required, and the subtype is enabled and required only for a view-like type
	         // together with a required response.
	         if (bufferTypes != null) {
			     uiObject = TransportUIFactory.createSelectObject(bufferTypes, bufferTypes, replyBufferType, 0, true);
			     field = TransportUIFactory.createEditField(REPLY_BUFFER_TYPE, 
			                       TuxedoTransportText.REPLY_BUFFER_TYPE_LABEL.get(_uictx.getLocale()), TuxedoTransportText.REPLY_BUFFER_TYPE_INFO.get(_uictx.getLocale()), uiObject);
	             field.setDisabled(!responseRequired);
		         fields.add(field);
		         uiObject = TransportUIFactory.createTextBox(replyBufferSubtype);
		         field = TransportUIFactory.createEditField(REPLY_BUFFER_SUBTYPE, 
		                       TuxedoTransportText.REPLY_BUFFER_SUBTYPE_LABEL.get(_uictx.getLocale()), TuxedoTransportText.REPLY_BUFFER_SUBTYPE_INFO.get(_uictx.getLocale()), uiObject);
		         boolean b = (replyBufferType.equals(VIEW) || replyBufferType.equals(VIEW32) 
		                 || replyBufferType.equals(X_C_TYPE) || replyBufferType.equals(X_COMMON));
		         field.setDisabled(!(b && responseRequired));
		         field.setRequired(b && responseRequired);
		         fields.add(field);
	         }
	         uiObject = TransportUIFactory.createCheckbox(null, responseRequired, true);
		     field = TransportUIFactory.createEditField(RESPONSE_REQUIRED,TuxedoTransportText.RESPONSE_REQUIRED_LABEL.get(_uictx.getLocale()),
		                   TuxedoTransportText.RESPONSE_REQUIRED_INFO.get(_uictx.getLocale()), uiObject);
             // As on the outbound side, a MIXED binding without a response message type locks the
             // response checkbox.
             if (t.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED))
	    		if (t.getResponseMessageType() == null)
	    			field.setDisabled(true);
	         fields.add(field);
	         uiObject = TransportUIFactory.createTextBox(requestEncoding);
			 field = TransportUIFactory.createEditField(REQUEST_ENCODING, 
			                       TuxedoTransportText.REQUEST_ENCODING_LABEL.get(_uictx.getLocale()), TuxedoTransportText.REQUEST_ENCODING_INFO.get(_uictx.getLocale()), uiObject);
		     fields.add(field);
	         uiObject = TransportUIFactory.createTextBox(responseEncoding);
			 field = TransportUIFactory.createEditField(RESPONSE_ENCODING, 
			                       TuxedoTransportText.RESPONSE_ENCODING_LABEL.get(_uictx.getLocale()), TuxedoTransportText.RESPONSE_ENCODING_INFO.get(_uictx.getLocale()), uiObject);
		     fields.add(field);
		}
        // The option labels are listed in the same order and locale as the _tStyles keys. The
        // stored id is turned into its label through new TuxedoTransportText(id), so it matches
        // one of the options.
        String[] transformationStyles = new String[3];
        transformationStyles[0] = TuxedoTransportText.TRANSFORMATION_STYLE_NONE.get(_uictx.getLocale());
        transformationStyles[1] = TuxedoTransportText.TRANSFORMATION_STYLE_ORDER.get(_uictx.getLocale());
        transformationStyles[2] = TuxedoTransportText.TRANSFORMATION_STYLE_GROUP_ORDER.get(_uictx.getLocale());
		TransportUIObject uiObject = TransportUIFactory.createSelectObject(transformationStyles, transformationStyles, 
			new TuxedoTransportText(transformationStyle).get(_uictx.getLocale()), 0, false);
		TransportEditField field = TransportUIFactory.createEditField(TRANSFORMATION_STYLE, 
			TuxedoTransportText.TRANSFORMATION_STYLE_LABEL.get(_uictx.getLocale()), 
			TuxedoTransportText.TRANSFORMATION_STYLE_INFO.get(_uictx.getLocale()), uiObject);
		fields.add(field);
        // The transformation style field is always added, so the list is never empty at this
        // point.
        return fields.isEmpty() ? null : fields.toArray(new TransportEditField[fields.size()]);           
    }
    
    /**
     * Splits the comma-separated remote access point list of the import whose resource name
     * matches; for example "RAP1,RAP2" gives {"RAP1", "RAP2"}. StringTokenizer drops empty tokens
     * but keeps spaces, so "RAP1, RAP2" yields " RAP2". Returns null when nothing is found.
     */
    private String[] getRemoteAccessPointNames(String resourceName) {
        debug("+TuxedoUIBinding.getRemoteAccessPointNames");
		DomainMBean domainMBean = ManagementService.getRuntimeAccess(kernelId).getDomain();  
        ArrayList<String> list = new ArrayList<String>();
        
	    // Outside a cluster only the first matching import on the admin server's WTC server is
	    // read, and nothing is read when that server is null.
	    if (!TransportManagerHelper.clusterExists()) {
	        WTCServerMBean wtcServer = TuxedoUtil.getWTCServerMBeanOnAdmin(domainMBean);
	        if (wtcServer != null) {
	    	    WTCImportMBean[] imports = wtcServer.getWTCImports();
	        	for (WTCImportMBean imp : imports) {
	        	    if (imp.getResourceName().equals(resourceName)) {
	        	        String accessPointList = imp.getRemoteAccessPointList();
	        	    	StringTokenizer t = new StringTokenizer(accessPointList, ",");
	        	    	while (t.hasMoreTokens()) {
	    	                list.add(t.nextToken());	    	                
	    	            }
	        	    	break;
	        	    }
	        	}
	        } 
	    }
	    else {
	    	// In a cluster the first matching import of every server contributes its names without
	    	// removing duplicates, so an import defined on two servers lists its names twice.
	    	WTCServerMBean[] wtcServers = domainMBean.getWTCServers();
	    	for (WTCServerMBean wtcServer : wtcServers) {
		    	boolean found = false;
		    	WTCImportMBean[] imports = wtcServer.getWTCImports(); 
		    	for(WTCImportMBean imp : imports) {
		    		if (imp.getResourceName().equals(resourceName)) {
		    			String accessPointList = imp.getRemoteAccessPointList();
		    			StringTokenizer t = new StringTokenizer(accessPointList, ",");
		    	    	while (t.hasMoreTokens()) {
			                list.add(t.nextToken());	    	                
			            }
		    			found = true;
		    			break;
		    		}
		    	}			    
		    	if (!found) {
			    	debug("TuxedoUIBinding.getRemoteAccessPointNames - no import for resource " + resourceName);
		    	}
	    	}
	    }
	    if (list.size() > 0) {
        	debug("-TuxedoUIBinding.getRemoteAccessPointNames - returning list: " + list.toString());
	    	return list.toArray(new String[list.size()]);	    
	    }		 
	    debug("-TuxedoUIBinding.getRemoteAccessPointNames(20)");
	    return null;
    }
    
    /**
     * Returns the raw comma-separated remote access point list of the import whose resource name
     * is resourceName, or null when no such import exists.
     */
    private String getRemoteAccessPointList(String resourceName) {
        DomainMBean domainMBean = ManagementService.getRuntimeAccess(kernelId).getDomain();  
        debug("TuxedoUIBinding.getRemoteAccessPointList - resourceName: " + resourceName);
        // Outside a cluster the list of the first matching import is returned unchanged; a missing
        // WTC server or a missing import gives null.
        if (!TransportManagerHelper.clusterExists()) {
	        WTCServerMBean wtcServer = TuxedoUtil.getWTCServerMBeanOnAdmin(domainMBean);
	        if (wtcServer != null) {
	        	WTCImportMBean foundImp = null;
	            for (WTCImportMBean imp : wtcServer.getWTCImports())
	            {
	                if (imp.getResourceName().equals(resourceName)) {
	                	foundImp = imp;
	                	break;
	                }
	            }
	            if (foundImp != null) {
	        		debug("TuxedoUIBinding.getRemoteAccessPointList - ret: " + foundImp.getRemoteAccessPointList());
	                return foundImp.getRemoteAccessPointList();
	            }
	            else
	                return null;
	        }
	        else
	            return null;
        }
        else {
        	// In a cluster each server's matching list is appended with ", " and the trailing
        	// separator is then cut off: lists "A,B" and "C" build "A,B, C, " and return "A,B, C".
        	// When no server matches, ret stays empty, contains no ", ", and null is returned.
        	String ret = "";
        	WTCServerMBean[] wtcServers = domainMBean.getWTCServers();
        	for (WTCServerMBean wtcServer : wtcServers) {
		        WTCImportMBean foundImp = null;
	            for (WTCImportMBean imp : wtcServer.getWTCImports())
	            {
	                if (imp.getResourceName().equals(resourceName)) {
	                	foundImp = imp;
	                	break;
	                }
	            }
	            if (foundImp != null)
	        		ret = ret.concat(foundImp.getRemoteAccessPointList() + ", ");
        	}
        	 if (ret.lastIndexOf(", ") != -1)
        		ret = ret.substring(0, ret.lastIndexOf(", "));
        	 else {
        		 debug("TuxedoUIBinding.getRemoteAccessPointList - ret invalid: " + ret);
        		ret = null;
        	 }
        	 debug("TuxedoUIBinding.getRemoteAccessPointList - ret: " + ret);
        	 return ret;	
        }
    }

    /**
     * Collects access point names from the local domains when local is true, otherwise from the
     * remote domains.
     */
    private String[] getAccessPointNames(boolean local) {
        DomainMBean domainMBean = ManagementService.getRuntimeAccess(kernelId).getDomain();  
        String[] accessPointNames = null;     	
        
    	// Outside a cluster the names follow the admin server's MBean order, duplicates included,
    	// and the result is null when that server has no WTC server. getEditPage replaces a null
    	// result with one empty option.
    	if (!TransportManagerHelper.clusterExists()) {
	        WTCServerMBean wtcServer = TuxedoUtil.getWTCServerMBeanOnAdmin(domainMBean);
	        if (wtcServer != null) {
	            int lcv = 0;
	            if (local) {
	                WTCLocalTuxDomMBean[] localDoms = wtcServer.getWTCLocalTuxDoms();
	                accessPointNames = new String[localDoms.length];
	                for (lcv = 0; lcv < localDoms.length; lcv++)
	                    accessPointNames[lcv] = localDoms[lcv].getAccessPoint();
	            } 
	            else {
	                WTCRemoteTuxDomMBean[] remoteDoms = wtcServer.getWTCRemoteTuxDoms();
	                accessPointNames = new String[remoteDoms.length];
	                for (lcv = 0; lcv < remoteDoms.length; lcv++)
	                    accessPointNames[lcv] = remoteDoms[lcv].getAccessPoint();
	            }
	        }
    	}		 
    	else {
	        // In a cluster the names from every server are merged in first-seen order with
	        // duplicates removed through List.contains. The result is an empty array, never null,
	        // when no domains exist.
	        WTCServerMBean[] wtcServers = domainMBean.getWTCServers();
	        ArrayList<String> list = new ArrayList<String>();
	        for (WTCServerMBean wtcServer : wtcServers) {
	        	if (local) {
			        WTCLocalTuxDomMBean[] localDoms = null;
			        localDoms = wtcServer.getWTCLocalTuxDoms();
		        	for (WTCLocalTuxDomMBean localDom : localDoms) {
			            String name = localDom.getAccessPoint();
			        	if (!list.contains(name)) {    		
			        		debug("TuxedoUIBinding.getAccessPointNames - adding LAP " + name);
			        		list.add(name);
			        	}
		        	}
	        	}
	        	else {
			        WTCRemoteTuxDomMBean[] remoteDoms = null;
			        remoteDoms = wtcServer.getWTCRemoteTuxDoms();
		        	for (WTCRemoteTuxDomMBean remoteDom : remoteDoms) {
			            String name = remoteDom.getAccessPoint();
			        	if (!list.contains(name)) {  
			        		debug("TuxedoUIBinding.getAccessPointNames - adding RAP " + name);
			        		list.add(name);
			        	}
		        	}
	        	}
	        }
		    accessPointNames = new String[list.size()];
		    accessPointNames = list.toArray(accessPointNames);
    	}   
    	return accessPointNames;
    }

    /**
     * Recomputes which fields are enabled and required after the user changes the form, using the
     * same rules getEditPage applies when it first builds them.
     */
    public TransportEditField[] updateEditPage(TransportEditField[] fields, String name) {
        Map<String, TransportEditField> fieldMap = TransportEditField.getFieldMap(fields);
        
        if (!_uictx.isProxy()) {
        	// The response required field is always built by getEditPage, so it is looked up
        	// without a null check and cast to a checkbox.
        	TransportEditField f = fieldMap.get(RESPONSE_REQUIRED);
		    CheckBoxObject uiObj = (CheckBoxObject)f.getObject();
			boolean responseRequired = uiObj.ischecked();
			f = fieldMap.get(SUSPEND_TRANSACTION);
			// Each update resets the suspend checkbox: it is disabled and checked when no response
			// is required, and enabled and unchecked when one is, which matches the value
			// getProviderSpecificConfiguration forces.
			f.setDisabled(!responseRequired);
			uiObj = (CheckBoxObject)f.getObject();
			uiObj.setChecked(!responseRequired);
			
			// The request buffer type field exists only when buffer types were offered, hence the
			// null check. A null selection counts as a type that is neither view-like nor FML.
			f = fieldMap.get(REQUEST_BUFFER_TYPE);
			if (f != null) {
			    String bufferType = ((SelectObject)f.getObject()).getSelectedValue();
		        boolean b = false;
		        if (bufferType != null)
		        	b = (bufferType.equals(VIEW) || bufferType.equals(VIEW32) 
				         || bufferType.equals(X_C_TYPE) || bufferType.equals(X_COMMON));
			    fieldMap.get(REQUEST_BUFFER_SUBTYPE).setDisabled(!b);
			    fieldMap.get(REQUEST_BUFFER_SUBTYPE).setRequired(b);
			    b = false;
		        if (bufferType != null)
		        	b = (bufferType.equals(FML) || bufferType.equals(FML32));
			    fieldMap.get(FIELD_TABLE_CLASSES).setDisabled(!b);
			}
        }
        else {
        	// Proxy side: the reply buffer fields depend on both the selected type and the
        	// response flag, so toggling the checkbox alone changes their states.
        	TransportEditField f = fieldMap.get(RESPONSE_REQUIRED);
		    CheckBoxObject uiObj = (CheckBoxObject)f.getObject();
			boolean responseRequired = uiObj.ischecked();
			debug("TuxedoUIBinding.updateEditPage - responseRequired: " + responseRequired);
			
			f = fieldMap.get(REPLY_BUFFER_TYPE);
			if (f != null)
			{
			    String bufferType = ((SelectObject)f.getObject()).getSelectedValue();
		        boolean b = false;
		        if (bufferType != null)
		        	b = (bufferType.equals(VIEW) || bufferType.equals(VIEW32) 
				         || bufferType.equals(X_C_TYPE) || bufferType.equals(X_COMMON));
			    // For example, with VIEW selected and the response unchecked, the subtype becomes
			    // disabled and not required, and the type select itself is disabled.
			    fieldMap.get(REPLY_BUFFER_SUBTYPE).setDisabled(!b || !responseRequired);
			    fieldMap.get(REPLY_BUFFER_SUBTYPE).setRequired(b && responseRequired);
		        fieldMap.get(REPLY_BUFFER_TYPE).setDisabled(!responseRequired);
			    b = false;
		        if (bufferType != null)
		        	b = (bufferType.equals(FML) || bufferType.equals(FML32));
			    fieldMap.get(FIELD_TABLE_CLASSES).setDisabled(!b);
			}
        }
        // Returns the fields held in the map, with their states updated.
        return fieldMap.values().toArray(new TransportEditField[fieldMap.size()]);
    }

	/**
	 * Builds the read-only summary of a stored configuration as label and value pairs. Without
	 * provider-specific settings nothing is listed and null is returned.
	 */
	public TransportViewField[] getViewPage(EndPointConfiguration config) throws TransportException {
        List<TransportViewField> fields = new ArrayList<TransportViewField>();
        TuxedoEndPointConfiguration tuxedoConfig = null;
        if (config != null && config.isSetProviderSpecific()) 
            tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);
        if (tuxedoConfig != null) {
        	TransportViewField field = new TransportViewField(TuxedoTransportText.FIELD_TABLE_CLASSES_LABEL.get(_uictx.getLocale()), tuxedoConfig.getFieldTableClasses());
        	fields.add(field);
        	field = new TransportViewField(TuxedoTransportText.VIEW_CLASSES_LABEL.get(_uictx.getLocale()), tuxedoConfig.getViewClasses());
        	fields.add(field);
            ArchiveRef reference = tuxedoConfig.getClassesJar();
            // The jar reference is shown by its full name, or as empty when no jar is set.
            Ref ref = XmlRefHelper.toRef(reference);
        	field = new TransportViewField(TuxedoTransportText.CLASSES_JAR_LABEL.get(_uictx.getLocale()), ref == null ? "" : ref.getFullName());
        	fields.add(field);
        	if (!config.getInbound()) {
	        	TuxedoOutboundProperties outProps = tuxedoConfig.getOutboundProperties();
	        	String[] raps = outProps.getRemoteAccessPointArray();
	        	URIType[] uris = config.getURIArray();
	        	// When the counts match, each access point is labeled with its URI. Otherwise they
	        	// are listed under the fixed, unlocalized label "Remote Access Point".
	        	if (raps.length == uris.length)
	        		for(int i=0; i<raps.length; i++) {
			        	field = new TransportViewField(TuxedoTransportText.REMOTE_ACCESS_POINT_LABEL.get(_uictx.getLocale()) + " " + uris[i].getValue(), raps[i]);
		        		fields.add(field);
	        		}
	        	else
	        		for(int i=0; i<raps.length; i++) {
			        	field = new TransportViewField("Remote Access Point", raps[i]);
		        		fields.add(field);
	        		}
	        	field = new TransportViewField(TuxedoTransportText.REQUEST_BUFFER_TYPE_LABEL.get(_uictx.getLocale()), outProps.getRequestBufferType());
	        	fields.add(field);
	        	field = new TransportViewField(TuxedoTransportText.REQUEST_BUFFER_SUBTYPE_LABEL.get(_uictx.getLocale()), outProps.getRequestBufferSubtype());
	        	fields.add(field);
	        	field = new TransportViewField(TuxedoTransportText.RESPONSE_REQUIRED_LABEL.get(_uictx.getLocale()), (outProps.getResponseRequired() ?
				TuxedoTransportText.YES_LABEL.get(_uictx.getLocale()) : TuxedoTransportText.NO_LABEL.get(_uictx.getLocale())));
	        	fields.add(field);
	        	field = new TransportViewField(TuxedoTransportText.SUSPEND_TRANSACTION_LABEL.get(_uictx.getLocale()), (outProps.getSuspendTransaction() ?
				TuxedoTransportText.YES_LABEL.get(_uictx.getLocale()) : TuxedoTransportText.NO_LABEL.get(_uictx.getLocale())));
	        	fields.add(field);
	        	// The dispatch policy is shown only when it is set, and is marked as an advanced
	        	// field.
	        	if (tuxedoConfig.isSetDispatchPolicy()) {
		        	field = new TransportViewField(TransportText.DISPATCH_POLICY.get(_uictx.getLocale()), tuxedoConfig.getDispatchPolicy());
		        	field.setAdvanced(true);
	        		fields.add(field);
	        	}
	        	if (tuxedoConfig.isSetRequestEncoding()) {
		        	field = new TransportViewField(TuxedoTransportText.REQUEST_ENCODING_LABEL.get(_uictx.getLocale()), tuxedoConfig.getRequestEncoding());
	        		fields.add(field);
	        	}
	        	if (tuxedoConfig.isSetResponseEncoding()) {
		        	field = new TransportViewField(TuxedoTransportText.RESPONSE_ENCODING_LABEL.get(_uictx.getLocale()), tuxedoConfig.getResponseEncoding());
	        		fields.add(field);
	        	}
        	}
        	else {
	        	TuxedoInboundProperties inProps = tuxedoConfig.getInboundProperties();
	        	field = new TransportViewField(TuxedoTransportText.LOCAL_ACCESS_POINT_LABEL.get(_uictx.getLocale()), inProps.getLocalAccessPoint());
	        	fields.add(field);
	        	field = new TransportViewField(TuxedoTransportText.REPLY_BUFFER_TYPE_LABEL.get(_uictx.getLocale()), inProps.getReplyBufferType());
	        	fields.add(field);
	        	field = new TransportViewField(TuxedoTransportText.REPLY_BUFFER_SUBTYPE_LABEL.get(_uictx.getLocale()), inProps.getReplyBufferSubtype());
	        	fields.add(field);
	        	field = new TransportViewField(TuxedoTransportText.RESPONSE_REQUIRED_LABEL.get(_uictx.getLocale()), (inProps.getResponseRequired() ?
				TuxedoTransportText.YES_LABEL.get(_uictx.getLocale()) : TuxedoTransportText.NO_LABEL.get(_uictx.getLocale())));
	        	fields.add(field);
	        	if (tuxedoConfig.isSetRequestEncoding()) {
		        	field = new TransportViewField(TuxedoTransportText.REQUEST_ENCODING_LABEL.get(_uictx.getLocale()), tuxedoConfig.getRequestEncoding());
	        		fields.add(field);
        		}
	        	if (tuxedoConfig.isSetResponseEncoding()) {
		        	field = new TransportViewField(TuxedoTransportText.RESPONSE_ENCODING_LABEL.get(_uictx.getLocale()), tuxedoConfig.getResponseEncoding());
	        		fields.add(field);
        		}
    		}
        }
        // The stored transformation style id is shown as its localized label, not as the raw id.
        if (tuxedoConfig != null && tuxedoConfig.isSetTransformationStyle()) {
        	TransportViewField field = new TransportViewField(TuxedoTransportText.TRANSFORMATION_STYLE_LABEL.get(_uictx.getLocale()), 
            	new TuxedoTransportText(tuxedoConfig.getTransformationStyle()).get(_uictx.getLocale()));
        	fields.add(field);
        }
        return fields.isEmpty() ? null : fields.toArray(new TransportViewField[fields.size()]);
	}
	

    /**
     * Every trace message goes through TuxedoTransportProvider.debug.
     */
    private static void debug(String str) {
    	TuxedoTransportProvider.debug(str);
    }
}
