/*
 * Keeps two static string tables, named shader parts (includes) and complete shader texts, and
 * expands every "#include <key>" directive in a text at registration time by splicing in
 * registered parts. Shader sets are loaded asynchronously as a ShaderSetResource read from the
 * root directory; loadShaders logs whether loading failed and then passes the resource on to an
 * optional caller handler.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.graphics.ShaderSetResource;
import com.bralevo.utils.collections.FastStringMap;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Map;

public class Shaders {
    private static Log logger = Logger.getLogger(UICoreModule.class);

    /**
     * Each key can be registered only once, and a repeated key throws instead of replacing the
     * entry. Texts are stored already expanded, so an include must be registered before any text
     * that uses it.
     */
    private static Map<String, String> includes = new FastStringMap<String>();
    private static Map<String, String> shaders = new FastStringMap<String>();

    public static void addInclude(String key, String text) {
        if (includes.containsKey(key))
            throw new RuntimeException("Duplicate shader part key registration: " + key);
        includes.put(key, parseIncludes(text));
    }

    public static String getInclude(String key) {
        String s = includes.get(key);
        if (s == null)
            throw new IllegalArgumentException("Can't find shader include " + key);
        return s;
    }

    public static void setShaderText(String key, String text) {
        if (shaders.containsKey(key))
            throw new RuntimeException("Duplicate shader key registration: " + key);
        shaders.put(key, parseIncludes(text));
    }

    public static String getShaderText(String key) {
        // Returns null for an unknown key, unlike getInclude, which throws.
        return shaders.get(key);
    }

    /**
     * Replaces each "#include &lt;key&gt;" with the registered include text, recursively.
     */
    public static String parseIncludes(String text) {
        StringBuilder sb = new StringBuilder();
        int si = 0;
        // si marks where the next run of copied text begins; each loop pass copies the text up to
        // the directive and then the expansion of the key inside the angle brackets.
        int i = text.indexOf("#include", 0);
        for (; i >= 0; i = text.indexOf("#include", si)) {
            sb.append(text, si, i);
            int start = text.indexOf("<", i);
            int end = text.indexOf(">", start);
            // The part is expanded again, so nested includes resolve, and an unknown key throws
            // from getInclude. For example, "a#include <x>b" with x registered as "X" gives i=1,
            // which appends "a"; then start=10, end=12 and key "x", which appends "X"; si becomes
            // 13, no further match is found, and "b" is appended, giving "aXb".
            sb.append(parseIncludes(getInclude(text.substring(start + 1, end))));
            si = end + 1;
        }
        sb.append(text, si, text.length());
        return sb.toString();
    }

    public static void loadShaders(String url) {
        loadShaders(url, null);
    }

    public static void loadShaders(final String url, final Handler<LoadableResource> handler) {
        obtainShaderSetResource(url).prepare(new Handler<LoadableResource>() {

            @Override
            public void handle(LoadableResource r) {
                ShaderSetResource shader = (ShaderSetResource) r;
                // The caller's handler runs after logging on both the success path and the failure
                // path.
                if (!shader.hasException()) {
                    logger.info("Shader set '" + url + "' loaded successfully");
                } else {
                    logger.error("Can't load shader set '" + url + "'", shader.getException());
                }

                if (handler != null) {
                    handler.handle(r);
                }
            }
        });
    }

    protected static ShaderSetResource obtainShaderSetResource(String url) {
        ShaderSetResource resource = new ShaderSetResource(url);
        // The set is read relative to the root resource directory.
        resource.setDir(Resources.Dir.ROOT);
        return resource;
    }
}
