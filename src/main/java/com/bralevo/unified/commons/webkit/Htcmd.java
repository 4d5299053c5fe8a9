/*
 * Parses addresses with the "htcmd" scheme into an immutable command made of an action, a path and
 * query parameters, with an optional licensee rewrite of the parameters. Both parse methods return
 * null for a null or non-htcmd address, so callers can try them on any link. Parameters keep the
 * order in which they appear. The constructor wraps the given map read-only, which stops callers
 * of getParams from changing it.
 */
package com.bralevo.unified.commons.webkit;

import android.net.Uri;

import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.commons.webkit.params.HtcmdExtraParam;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A command a web page sends by loading an "htcmd:" address: htcmd://action/path?name=value&amp;...
 * The action names the command; CUSTOM_HTCMD_DATA, when present, is its data.
 */
public class Htcmd {
    public static final String SCHEME = "htcmd";
    public static final String DATA_KEY = "CUSTOM_HTCMD_DATA";

    private final String action;
    private final String path;
    private final Map<String, String> params;

    public Htcmd(String action, String path, Map<String, String> params) {
        this.action = action;
        // A null path is stored as empty, so getPath never returns null.
        this.path = path == null ? "" : path;
        // params must not be null, because Collections.unmodifiableMap throws on null.
        this.params = Collections.unmodifiableMap(params);
    }

    public String getAction() {
        return action;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Null when the address had no CUSTOM_HTCMD_DATA parameter.
     */
    public String getData() {
        return params.get(DATA_KEY);
    }

    public String get(String key) {
        return params.get(key);
    }

    /** The command an address holds, or null when it is not an htcmd address. */
    public static Htcmd parse(String url) {
        return parseWithReplacement(url, null);
    }

    /**
     * Like parse, then applies the licensee's mapping for the command: a parameter sent under its
     * replacement name is also given under the name the app reads, and the extra parameters are
     * added where the page did not send them.
     */
    public static Htcmd parseWithReplacement(String url, HtcmdCommandParamsData paramsData) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) return null;
        String action = uri.getHost();
        if (action == null) {
            // "htcmd:action?..." without the slashes
            String rest = uri.getSchemeSpecificPart();
            int end = rest.indexOf('?');
            action = end < 0 ? rest : rest.substring(0, end);
            uri = Uri.parse(SCHEME + "://" + rest);
        }
        Map<String, String> params = new LinkedHashMap<>();
        // getQueryParameterNames throws on an opaque Uri, which is why the check is here.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // getQueryParameter decodes the value and returns the first value of a repeated
                // name, so duplicate names collapse to their first value.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        if (paramsData != null) {
            // The mapping is looked up by the action exactly as written in the address, case
            // included.
            Map<String, String> replacements = paramsData.getReplacementParams().get(action);
            if (replacements != null) {
                for (Map.Entry<String, String> entry : replacements.entrySet()) {
                    // For example, the replacement amount→sum with "?sum=5" adds amount=5 and
                    // keeps sum=5. If sum is absent, amount stays as the page sent it, or missing.
                    String value = entry.getValue() == null ? null : params.get(entry.getValue());
                    if (entry.getKey() != null && value != null) params.put(entry.getKey(), value);
                }
            }
            List<HtcmdExtraParam> extras = paramsData.getExtraParams().get(action);
            if (extras != null) {
                for (HtcmdExtraParam extra : extras) {
                    // Replacements run first, so an extra never overwrites a name the page sent or
                    // a replacement set. An extra's value may be null.
                    if (extra.getName() != null && !params.containsKey(extra.getName())) params.put(extra.getName(), extra.getValue());
                }
            }
        }
        return new Htcmd(action, uri.getPath(), params);
    }

    @Override
    public String toString() {
        return "Htcmd{action=" + action + ", path=" + path + ", params=" + params + "}";
    }
}
