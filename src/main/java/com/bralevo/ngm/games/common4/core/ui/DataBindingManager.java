/*
 * Binds label texts to named values. The constructor registers a lifecycle listener that picks up
 * each widget set up with "bind-text". The bound text is a template such as "{score} pts": each
 * key in braces is parsed out, the widget is indexed under that key, and its text is set at once.
 * setValue stores a value and renders again every widget bound to that key. getValue fills a
 * template by replacing each key with its stored value, or with the key itself when none is
 * stored, after passing it through Resources.getText.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingManager {

    public static final String TEXT_BINDING_PARAMETER = "bind-text";

    /**
     * Maps each key to its widgets and their templates. The weak widget keys let entries drop out
     * once a widget is no longer referenced elsewhere.
     */
    protected Map<String, Map<Widget, String>> boundWidgets = new HashMap<String, Map<Widget, String>>();
    /**
     * Current values by key; a key with no entry renders as its own name.
     */
    protected Map<String, String> values = new HashMap<String, String>();

    protected WidgetLifecycleListener listener;

    public DataBindingManager() {
        listener = createListener();
        Widgets.getLifecycleDispatcher().addListener(listener);
    }

    public DataBindingManager(Map<String, String> values) {
        this();
        this.values.putAll(values);
    }

    public void shutdown() {
        if (listener != null) {
            Widgets.getLifecycleDispatcher().removeListener(listener);
        }
    }

    protected WidgetLifecycleListener createListener() {
        return new WidgetLifecycleListener.Stub() {
            @Override
            public void onSetup(Widget widget, JMObject<JMNode> config) {
                onWidgetSetup(widget, config);
            }
        };
    }

    protected void onWidgetSetup(Widget widget, JMObject<JMNode> config) {
        if (config.contains(TEXT_BINDING_PARAMETER)) {
            addBinding(config.getString(TEXT_BINDING_PARAMETER), widget);
        }
    }

    protected void addBinding(String valueKey, Widget widget) {
        List<String> subKeys = getSubKeys(valueKey);
        for (String subKey : subKeys) {
            // A template with several keys is indexed under each one, so changing any of them
            // renders the whole template again.
            bindKey(subKey, widget, valueKey);
        }
        // The first render uses values already stored, so a value set before the widget is set up
        // still shows.
        setText(widget, valueKey);
    }

    protected void bindKey(String key, Widget widget, String valueKey) {
        Map<Widget, String> info = boundWidgets.get(key);
        if (info == null) {
            info = new WeakHashMap<Widget, String>();
            boundWidgets.put(key, info);
        }
        info.put(widget, valueKey);
    }

    public void setValue(String key, String value) {
        // The incoming value is expanded as a template before it is stored. A value such as
        // "{coins}" is resolved against the current values; a value with no braces is stored
        // unchanged.
        value = getValue(value);
        values.put(key, value);
        Map<Widget, String> info = boundWidgets.get(key);
        if (info != null) {
            for (Map.Entry<Widget, String> entry : info.entrySet()) {
                setText(entry.getKey(), entry.getValue());
            }
        }
    }

    protected void setText(Widget widget, String value) {
        // Only Labeled widgets get text; other widgets are indexed but never changed.
        if (widget instanceof Labeled) {
            Labeled labeled = (Labeled) widget;
            labeled.setText(getValue(value));
        }
    }

    /**
     * For example, "{a} of {b}" gives ["a","b"], and text with no braces gives an empty list; each
     * search resumes from the previous closing brace.
     */
    protected List<String> getSubKeys(String value) {
        int startIdx = 0;
        int idx = 0;
        int endIdx = 0;
        List<String> result = new ArrayList<String>();
        while ((idx = value.indexOf("{", startIdx)) > -1) {
            endIdx = value.indexOf("}", idx);
            result.add(value.substring(idx + 1, endIdx));
            startIdx = endIdx;
        }
        return result;
    }

    public String getValue(String key) {
        if (key == null) {
            return null;
        }
        List<String> subKeys = getSubKeys(key);
        for (String subKey : subKeys) {
            String value = values.get(subKey);
            if (value == null) {
                value = subKey;
            }
            value = Resources.getText(value);
            // With values {"a":"3"}, the template "{a} of {b}" becomes getText("3") + " of " +
            // getText("b"). replace swaps every occurrence, so a repeated key is fully replaced on
            // its first pass.
            key = key.replace("{" + subKey + "}", value);
        }
        return key;
    }
}
