/*
 * Records each page through Robolectric's shadow as usual. For a page with a script tag, it also
 * evaluates the script in a fresh Rhino scope that holds every object added so far with
 * addJavascriptInterface, so interfaces must be added before the page is loaded.
 */
package com.bralevo.unified;

import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A device's WebView runs the scripts of the page it is given; Robolectric's records the page and runs none. This
 * host shadow runs the script of a page handed to loadDataWithBaseURL with Rhino, the view's JavaScript interfaces
 * bound by their names, as the device's WebView would.
 */
@Implements(WebView.class)
public class ScriptingWebView extends ShadowWebView {

    /**
     * DOTALL lets the script span lines, and the greedy group takes everything from the end of the
     * first opening tag to the last closing tag.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*)</script>", Pattern.DOTALL);

    /**
     * Insertion order is kept; adding a name again replaces its object but keeps its place.
     */
    private final Map<String, Object> interfaces = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        Matcher script = SCRIPT.matcher(data);
        if (!script.find()) {
            return;
        }
        Context context = Context.enter();
        try {
            // Level -1 runs the script in Rhino's interpreter instead of compiling it to classes.
            context.setOptimizationLevel(-1);
            Scriptable scope = context.initStandardObjects();
            for (Map.Entry<String, Object> bound : interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, bound.getKey(), Context.javaToJS(bound.getValue(), scope));
            }
            context.evaluateString(scope, script.group(1), "page", 1, null);
        } finally {
            // Context.exit sits in finally so the thread's context is released even when the
            // script throws.
            Context.exit();
        }
    }
}
