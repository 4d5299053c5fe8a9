/*
 * Holds one text that a config or code sets, and answers a caller's fallback while it has none.
 */
package com.bralevo.ngm.uicore.resources.texts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;

/** One text of the project's text bundles ({"text": ...} in a config, or set in code). */
public class TextBundleResource implements ConfigurableResource {

    public interface CFG {
        String TEXT = "text";
    }

    private String text;

    public TextBundleResource() {
    }

    public TextBundleResource(String text) {
        this.text = text;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // When the config has no "text" entry, the current text is kept as the default.
        text = cfg.getString(CFG.TEXT, text);
    }

    /** The text, or the fallback when it has none. */
    public String getText(String fallback) {
        // Only null gives the fallback; an empty string counts as a text and is answered.
        return text != null ? text : fallback;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
