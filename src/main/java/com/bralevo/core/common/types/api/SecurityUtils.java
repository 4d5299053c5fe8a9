/*
 * Masks sensitive values before they are turned into text. Full masking replaces a value with its
 * length between asterisks, and partial masking keeps three characters at each end. The map and
 * e-mail helpers apply full masking to chosen query parameters, headers and e-mail-like words. The
 * map helpers edit a HashMap copy and return its toString, leaving the caller's map unchanged.
 */
package com.bralevo.core.common.types.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityUtils {
    /**
     * Query parameter names to mask, matched exactly after any name starting with "email" is
     * treated as "email".
     */
    private static List<String> securedHttpQueryParams = Arrays.asList("secretkey", "logintoken", "email");
    private static List<String> securedHttpHeaders = Arrays.asList("X-Auth-Session-Token", "X-Redirect-Method",
                                                                   "X-Redirect-ContentType", "X-Redirect-Content",
                                                                   "Content-Type", "Location");

    public static String getMaskedValue(String value) {

        // Example: "secret" becomes "*6*", so only the length survives; null stays null.
        return value != null ? "*" + value.length() + "*" : null;
    }
    
    public static String getMaskedPartiallyValue(String value) {
        String maskedValue = null;
        if (value != null) {
            int length = value.length();
            // Values shorter than six characters give null. Example: "abcdefgh" gives "abc***fgh".
            if (value.length() >= 6) {
                maskedValue = "";
                maskedValue += value.charAt(0);
                maskedValue += value.charAt(1);
                maskedValue += value.charAt(2);
                maskedValue += "***";
                maskedValue += value.charAt(length - 3);
                maskedValue += value.charAt(length - 2);
                maskedValue += value.charAt(length - 1);
            }
        }

        return maskedValue;
    }

    public static String getMaskedQueryParams(Map<String, List<String>> parameters) {
        if (parameters != null) {
            Map<String, List<String>> maskedParameters = new HashMap<String, List<String>>(parameters);
            for (Map.Entry<String, List<String>> paramOrig : parameters.entrySet()) {
                String paramName = paramOrig.getKey();
                // A name such as emailAddress is checked as email, but the replacement below is
                // still stored under the original key.
                if (paramName.startsWith("email")) {
                    paramName = "email";
                }

                if (securedHttpQueryParams.contains(paramName)) {
                    // Only the first value is masked, and the replacement list holds just that
                    // one, so further values of a repeated parameter are dropped. An empty value
                    // list is left as is.
                    if (!paramOrig.getValue().isEmpty()) {
                        String newVal = getMaskedValue(paramOrig.getValue().get(0));
                        List<String> listVals = new ArrayList<String>();
                        listVals.add(newVal);
                        maskedParameters.put(paramOrig.getKey(), listVals);
                    }
                }
            }
            return maskedParameters.toString();
        }
        return null;
    }

    public static Object getMaskedHeaders(Map<String, List<String>> headers) {
        if (headers != null) {
            Map<String, List<String>> maskedHeaders = new HashMap<String, List<String>>(headers);
            for (Map.Entry<String, List<String>> paramOrig : headers.entrySet()) {
                String headerName = paramOrig.getKey();
                // Header names are matched exactly against the list, with no prefix rule like the
                // one for query parameters.
                if (securedHttpHeaders.contains(headerName)) {
                    if (!paramOrig.getValue().isEmpty()) {
                        String newVal = getMaskedValue(paramOrig.getValue().get(0));
                        List<String> listVals = new ArrayList<String>();
                        listVals.add(newVal);
                        maskedHeaders.put(headerName, listVals);
                    }
                }
            }
            return maskedHeaders.toString();
        }
        return null;
    }

    public static String maskEmail(String data) {
        if (data != null && !data.isEmpty() && data.contains("@")) {
            for (String word : data.split(" ")) {
                if (word.contains("@")) {
                    data = data.replace(word, getMaskedValue(word));
                }
            }
        }
        return data;
    }

    public static String getMaskedJsonXml(String jsonOrXml) {
        return jsonOrXml;
    }
}
