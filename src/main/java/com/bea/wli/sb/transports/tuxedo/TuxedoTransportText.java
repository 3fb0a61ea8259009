/*
 * Looks up the transport's user-facing texts by id. Each constant wraps one id, and get loads the
 * text for a locale from the resource bundle through this class's loader. The toString forms use
 * the default locale, and the varargs form also fills in MessageFormat placeholders. Lookup
 * happens on every call, not at construction, so creating a constant costs nothing and can never
 * fail.
 */
package com.bea.wli.sb.transports.tuxedo;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Tuxedo transport's texts, kept in the TuxedoTransportMessages resource bundle under their
 * ids. An id without a text reads as the id itself.
 */
public class TuxedoTransportText
{
    /**
     * Base name of the bundle. getBundle tries the candidate locales from most to least specific:
     * for fr_FR it tries the _fr_FR bundle, then _fr, then the default locale's bundles, and
     * finally the base bundle.
     */
    private static final String BUNDLE = "com.bea.wli.sb.transports.tuxedo.TuxedoTransportMessages";

    /**
     * Each constant's id is spelled the same as its field name, and that id is the key looked up
     * in the bundle; for example, if the bundle has no CLASSES_JAR_INFO key,
     * CLASSES_JAR_INFO.toString() gives "CLASSES_JAR_INFO".
     */
    public static final TuxedoTransportText CLASSES_JAR_INFO = new TuxedoTransportText("CLASSES_JAR_INFO");
    public static final TuxedoTransportText CLASSES_JAR_LABEL = new TuxedoTransportText("CLASSES_JAR_LABEL");
    /**
     * The ERROR_ texts are fetched like any other; any {0}-style placeholders in their bundle text
     * are filled by toString(Object...).
     */
    public static final TuxedoTransportText ERROR_CANNOT_FIND_WTC = new TuxedoTransportText("ERROR_CANNOT_FIND_WTC");
    public static final TuxedoTransportText ERROR_CANNOT_LOAD_CONFIG = new TuxedoTransportText("ERROR_CANNOT_LOAD_CONFIG");
    public static final TuxedoTransportText ERROR_CLASSES_JAR_NOT_SPECIFIED = new TuxedoTransportText("ERROR_CLASSES_JAR_NOT_SPECIFIED");
    public static final TuxedoTransportText ERROR_CONFIG_PROBLEM = new TuxedoTransportText("ERROR_CONFIG_PROBLEM");
    public static final TuxedoTransportText ERROR_ENDPOINT_ALREADY_EXISTS = new TuxedoTransportText("ERROR_ENDPOINT_ALREADY_EXISTS");
    public static final TuxedoTransportText ERROR_EXPORT_ALREADY_EXISTS = new TuxedoTransportText("ERROR_EXPORT_ALREADY_EXISTS");
    public static final TuxedoTransportText ERROR_FML_CLASSES_NOT_IN_JAR = new TuxedoTransportText("ERROR_FML_CLASSES_NOT_IN_JAR");
    public static final TuxedoTransportText ERROR_FML_OR_VIEW_NOT_SPECIFIED = new TuxedoTransportText("ERROR_FML_OR_VIEW_NOT_SPECIFIED");
    public static final TuxedoTransportText ERROR_GETTING_CONFIG = new TuxedoTransportText("ERROR_GETTING_CONFIG");
    public static final TuxedoTransportText ERROR_IMPORT_NOT_FOUND = new TuxedoTransportText("ERROR_IMPORT_NOT_FOUND");
    public static final TuxedoTransportText ERROR_INCORRECT_SIMPLE_URI = new TuxedoTransportText("ERROR_INCORRECT_SIMPLE_URI");
    public static final TuxedoTransportText ERROR_INVALID_ATTRIBUTE = new TuxedoTransportText("ERROR_INVALID_ATTRIBUTE");
    public static final TuxedoTransportText ERROR_INVALID_JAR = new TuxedoTransportText("ERROR_INVALID_JAR");
    public static final TuxedoTransportText ERROR_INVALID_URI = new TuxedoTransportText("ERROR_INVALID_URI");
    public static final TuxedoTransportText ERROR_NOT_PROXY = new TuxedoTransportText("ERROR_NOT_PROXY");
    public static final TuxedoTransportText ERROR_NO_LOCAL_DOMAIN = new TuxedoTransportText("ERROR_NO_LOCAL_DOMAIN");
    public static final TuxedoTransportText ERROR_NO_REMOTE_DOMAIN = new TuxedoTransportText("ERROR_NO_REMOTE_DOMAIN");
    public static final TuxedoTransportText ERROR_RAP_NOT_UNIQUE = new TuxedoTransportText("ERROR_RAP_NOT_UNIQUE");
    public static final TuxedoTransportText ERROR_SERVICE_NAME_NOT_UNIQUE = new TuxedoTransportText("ERROR_SERVICE_NAME_NOT_UNIQUE");
    public static final TuxedoTransportText ERROR_VIEW_CLASSES_NOT_IN_JAR = new TuxedoTransportText("ERROR_VIEW_CLASSES_NOT_IN_JAR");
    public static final TuxedoTransportText ERROR_WTC_NOT_CONFIGURED = new TuxedoTransportText("ERROR_WTC_NOT_CONFIGURED");
    /**
     * Most configuration items have both a _LABEL and an _INFO text, which are looked up
     * separately under their own keys.
     */
    public static final TuxedoTransportText FIELD_TABLE_CLASSES_INFO = new TuxedoTransportText("FIELD_TABLE_CLASSES_INFO");
    public static final TuxedoTransportText FIELD_TABLE_CLASSES_LABEL = new TuxedoTransportText("FIELD_TABLE_CLASSES_LABEL");
    public static final TuxedoTransportText LOCAL_ACCESS_POINT_INFO = new TuxedoTransportText("LOCAL_ACCESS_POINT_INFO");
    public static final TuxedoTransportText LOCAL_ACCESS_POINT_LABEL = new TuxedoTransportText("LOCAL_ACCESS_POINT_LABEL");
    public static final TuxedoTransportText NO_LABEL = new TuxedoTransportText("NO_LABEL");
    public static final TuxedoTransportText REMOTE_ACCESS_POINTS_INFO = new TuxedoTransportText("REMOTE_ACCESS_POINTS_INFO");
    public static final TuxedoTransportText REMOTE_ACCESS_POINTS_LABEL = new TuxedoTransportText("REMOTE_ACCESS_POINTS_LABEL");
    public static final TuxedoTransportText REMOTE_ACCESS_POINT_LABEL = new TuxedoTransportText("REMOTE_ACCESS_POINT_LABEL");
    public static final TuxedoTransportText REPLY_BUFFER_SUBTYPE_INFO = new TuxedoTransportText("REPLY_BUFFER_SUBTYPE_INFO");
    public static final TuxedoTransportText REPLY_BUFFER_SUBTYPE_LABEL = new TuxedoTransportText("REPLY_BUFFER_SUBTYPE_LABEL");
    public static final TuxedoTransportText REPLY_BUFFER_TYPE_INFO = new TuxedoTransportText("REPLY_BUFFER_TYPE_INFO");
    public static final TuxedoTransportText REPLY_BUFFER_TYPE_LABEL = new TuxedoTransportText("REPLY_BUFFER_TYPE_LABEL");
    public static final TuxedoTransportText REQUEST_BUFFER_SUBTYPE_INFO = new TuxedoTransportText("REQUEST_BUFFER_SUBTYPE_INFO");
    public static final TuxedoTransportText REQUEST_BUFFER_SUBTYPE_LABEL = new TuxedoTransportText("REQUEST_BUFFER_SUBTYPE_LABEL");
    public static final TuxedoTransportText REQUEST_BUFFER_TYPE_INFO = new TuxedoTransportText("REQUEST_BUFFER_TYPE_INFO");
    public static final TuxedoTransportText REQUEST_BUFFER_TYPE_LABEL = new TuxedoTransportText("REQUEST_BUFFER_TYPE_LABEL");
    public static final TuxedoTransportText REQUEST_ENCODING_INFO = new TuxedoTransportText("REQUEST_ENCODING_INFO");
    public static final TuxedoTransportText REQUEST_ENCODING_LABEL = new TuxedoTransportText("REQUEST_ENCODING_LABEL");
    public static final TuxedoTransportText RESPONSE_ENCODING_INFO = new TuxedoTransportText("RESPONSE_ENCODING_INFO");
    public static final TuxedoTransportText RESPONSE_ENCODING_LABEL = new TuxedoTransportText("RESPONSE_ENCODING_LABEL");
    public static final TuxedoTransportText RESPONSE_REQUIRED_INFO = new TuxedoTransportText("RESPONSE_REQUIRED_INFO");
    public static final TuxedoTransportText RESPONSE_REQUIRED_LABEL = new TuxedoTransportText("RESPONSE_REQUIRED_LABEL");
    public static final TuxedoTransportText SUSPEND_TRANSACTION_INFO = new TuxedoTransportText("SUSPEND_TRANSACTION_INFO");
    public static final TuxedoTransportText SUSPEND_TRANSACTION_LABEL = new TuxedoTransportText("SUSPEND_TRANSACTION_LABEL");
    /**
     * The TRANSFORMATION_STYLE texts cover the style choices as well as the item's label and info.
     */
    public static final TuxedoTransportText TRANSFORMATION_STYLE_GROUP_ORDER = new TuxedoTransportText("TRANSFORMATION_STYLE_GROUP_ORDER");
    public static final TuxedoTransportText TRANSFORMATION_STYLE_INFO = new TuxedoTransportText("TRANSFORMATION_STYLE_INFO");
    public static final TuxedoTransportText TRANSFORMATION_STYLE_LABEL = new TuxedoTransportText("TRANSFORMATION_STYLE_LABEL");
    public static final TuxedoTransportText TRANSFORMATION_STYLE_NONE = new TuxedoTransportText("TRANSFORMATION_STYLE_NONE");
    public static final TuxedoTransportText TRANSFORMATION_STYLE_ORDER = new TuxedoTransportText("TRANSFORMATION_STYLE_ORDER");
    public static final TuxedoTransportText VIEW_CLASSES_INFO = new TuxedoTransportText("VIEW_CLASSES_INFO");
    public static final TuxedoTransportText VIEW_CLASSES_LABEL = new TuxedoTransportText("VIEW_CLASSES_LABEL");
    public static final TuxedoTransportText YES_LABEL = new TuxedoTransportText("YES_LABEL");

    /**
     * The bundle key, fixed at construction, and also the text returned when the key has no entry.
     */
    private final String _id;

    /**
     * Public, so code elsewhere can wrap any key of the same bundle, not only the constants here.
     */
    public TuxedoTransportText(String id)
    {
        _id = id;
    }

    public String id()
    {
        return _id;
    }

    /**
     * The text in the given locale; a null locale reads as the default one.
     */
    public String get(Locale locale)
    {
        // A missing bundle and a missing key both throw MissingResourceException, so either way
        // the id comes back and lookup never fails; getBundle caches loaded bundles, so repeated
        // calls do not reread them.
        try {
            // This class's own loader is used, so the bundle is searched where this class was
            // loaded from, whatever the caller's context loader is.
            return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale,
                                            TuxedoTransportText.class.getClassLoader()).getString(_id);
        }
        catch (MissingResourceException e) {
            return _id;
        }
    }

    public String toString()
    {
        // String concatenation and logging of a constant therefore come out in the JVM's default
        // locale, whatever locale the caller uses elsewhere.
        return get(Locale.getDefault());
    }

    /**
     * The text with its {0}, {1}, ... placeholders filled in.
     */
    public String toString(Object... args)
    {
        // For example, if the bundle maps an id to "Cannot find {0}", toString("X") gives "Cannot
        // find X". A missing key leaves the id as the pattern, which has no placeholders, so the
        // arguments are dropped. In a MessageFormat pattern a single quote starts a quoted
        // section, so a literal apostrophe must be written twice in the bundle text.
        return MessageFormat.format(toString(), args);
    }
}
