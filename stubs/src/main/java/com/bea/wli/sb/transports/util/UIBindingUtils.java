package com.bea.wli.sb.transports.util;

import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIError;
import com.bea.wli.sb.transports.ui.TransportUIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the host's console helpers.
 */
public class UIBindingUtils {
    /** Adds an error to the list, making the list when there is none yet. */
    public static List<TransportUIError> addError(String name, String message, List<TransportUIError> errors) {
        if (errors == null) {
            errors = new ArrayList<TransportUIError>();
        }
        errors.add(new TransportUIError(name, message));
        return errors;
    }

    /** A select named dispatch_policy offering "default" and the given policy. */
    public static TransportEditField createDispatchPolicyField(String policy, Locale locale) {
        String[] policies = "default".equals(policy) ? new String[] { "default" } : new String[] { "default", policy };
        return TransportUIFactory.createEditField("dispatch_policy", TransportText.DISPATCH_POLICY.get(locale), null,
            TransportUIFactory.createSelectObject(policies, policies, policy, 0, false));
    }
}
