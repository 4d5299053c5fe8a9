/*
 * Routes each token to a processor. An exact key match calls proceed with the whole token.
 * Otherwise, the key's prefix up to and including its first hyphen is looked up, and the rest of
 * the key goes to proceedParam. If neither matches, the default processor is used. Registering the
 * same key again replaces the earlier processor.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;

import java.util.HashMap;
import java.util.Map;

public class Processors {

    private Map<String, PropertyProcessor> exactMap = new HashMap<>();

    private Map<String, PropertyProcessor> paramMap = new HashMap<>();

    private PropertyProcessor dflt;

    public Processors register(PropertyProcessor processor, String key, String keyBasePart) {
        exactMap.put(key, processor);
        if (keyBasePart != null) {
            paramMap.put(keyBasePart, processor);
        }
        return this;
    }
    public Processors register(PropertyProcessor processor, String key) {
        return register(processor, key, null);
    }

    public void proceed(Style s, StyleParser.Token token) {
        String key = token.getKey();
        PropertyProcessor h = exactMap.get(key);
        if (h != null) {
            h.proceed(s, token);
            return;
        }
        // The search starts at index 1 so that a leading hyphen stays in the prefix: "-ngm-debug"
        // gives prefix "-ngm-" and param "debug". Only the first hyphen is used, so
        // "border-left-color" gives prefix "border-" and param "left-color".
        int pos = key.indexOf('-', 1);
        if (pos != -1) {
            h = paramMap.get(key.substring(0, pos + 1));
            if (h != null) {
                h.proceedParam(s, key.substring(pos + 1), token.getValue());
                return;
            }
        }
        // setDefault must have been called first, because the default processor is used here
        // without a null check.
        getDefault().proceed(s, token);
    }

    public Processors setDefault(PropertyProcessor dflt) {
        this.dflt = dflt;
        return this;
    }

    public PropertyProcessor getDefault() {
        return dflt;
    }
}
