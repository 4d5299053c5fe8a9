/*
 * Registers texts under dotted ids and answers them with a fallback. setupResource walks a config
 * node: plain values become texts, objects without "text" are groups whose entries are registered
 * recursively under prefixed ids, and everything else goes to the base factory. getText and
 * setText work on the same registry, so a text set in code is answered like one from a config.
 */
package com.bralevo.ngm.uicore.resources.texts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.resources.ResourceFactory;

/**
 * The project's texts by id. In a config a text is a plain value ("id": "text"); a group of
 * texts is an object whose entries get the group's id as a prefix ("menu": {"title": ...} gives
 * "menu.title"); an object with a "text" entry is one text.
 */
public class TextBundleResourceFactory extends ResourceFactory<TextBundleResource> {

    public TextBundleResourceFactory(String id) {
        super(TextBundleResource.class, id);
    }

    @Override
    protected TextBundleResource setupResource(String alias, JMNode node) {
        if (JMHelper.isValue(node)) {
            // A plain value becomes a text under its own id, as its text form.
            return setResource(alias, new TextBundleResource(((JMValue) node).asText()));
        }
        if (JMHelper.isObject(node)) {
            JMObject<JMNode> object = (JMObject<JMNode>) node;
            // An object without a "text" entry is a group: {"menu": {"title": "Menu", "items":
            // {"quit": "Quit"}}} registers "menu.title" and "menu.items.quit".
            if (!object.contains(TextBundleResource.CFG.TEXT)) {
                TextBundleResource last = null;
                for (String key : object.fields()) {
                    last = setupResource(alias + "." + key, object.get(key));
                }
                // Answers the last text registered; an empty group answers null.
                return last;
            }
        }
        // An object with a "text" entry, or any other kind of node, is set up by the base factory.
        return super.setupResource(alias, node);
    }

    /** The text of the given id, or the fallback when there is none. */
    public String getText(String id, String fallback) {
        TextBundleResource bundle = getResource(id);
        return bundle != null ? bundle.getText(fallback) : fallback;
    }

    /** Sets (or adds) the text of the given id; answers it. */
    public String setText(String id, String text) {
        TextBundleResource bundle = getResource(id);
        // A missing id is added as a new text, so setText also creates entries.
        if (bundle == null) {
            setResource(id, new TextBundleResource(text));
        } else {
            bundle.setText(text);
        }
        // Answers the text that was passed in, not an earlier value.
        return text;
    }
}
