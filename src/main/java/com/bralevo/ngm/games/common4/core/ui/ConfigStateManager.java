/*
 * Lets a widget carry several named setups, called states, under the "@S" key, and switch to one
 * of them later. The constructor registers a lifecycle listener that sees each widget's setup
 * config. The listener stores the "@S" object on the widget as a property and merges the
 * "#default" state into the config being set up. applyConfig later looks up a state name in that
 * stored property and calls setup again with it, walking down into children. shutdown unregisters
 * the listener.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;

import java.util.List;

public class ConfigStateManager {

    public static final String CFG_KEY = "@S";
    public static final String CFG_DEFAULT = "#default";

    private StateLifecycleListener widgetsListener;

    public ConfigStateManager() {
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    public void shutdown() {
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    /**
     * Override hook for a subclass listener; the constructor calls it before registering the
     * result.
     */
    protected StateLifecycleListener createWidgetsListener() {
        return new StateLifecycleListener();
    }

    public static void applyConfig(String state, Widget w) {
        applyConfig(state, w, true);
    }

    /**
     * A widget with no stored states, or with no entry for the given state, is left unchanged, but
     * its children are still visited when applyToChildren is true. For example, applyConfig("won",
     * panel) runs setup on every descendant that has a "won" entry.
     */
    public static void applyConfig(String state, Widget w, boolean applyToChildren) {
        if (w == null) {
            return;
        }
        JMObject cfg = (JMObject) w.getProperty(CFG_KEY);
        if (cfg != null && cfg.contains(state)) {
            w.setup(JMM.toObject(cfg.get(state)));
        }
        if (applyToChildren && w instanceof ParentWidget) {
            ParentWidget pw = (ParentWidget) w;
            for (Widget child : pw.getChildren()) {
                applyConfig(state, child, applyToChildren);
            }
        }
    }

    /**
     * Applies the state to each widget in the list; a null list does nothing.
     */
    public static void applyConfig(String state, List<? extends Widget> children, boolean applyToChildren) {
        if (children == null) {
            return;
        }
        for (Widget child : children) {
            applyConfig(state, child, applyToChildren);
        }
    }

/* ****************************************************************************************************************** */
// INTERNAL CLASSES
/* ****************************************************************************************************************** */

    protected static class StateLifecycleListener extends WidgetLifecycleListener.Stub {

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                JMObject<JMNode> states = JMM.toObject(cfg.get(CFG_KEY));
                // Stored even when there is no "#default" entry, so applyConfig can switch states
                // later.
                w.setProperty(CFG_KEY, states);
                JMNode deflt = states.get(CFG_DEFAULT);
                if (deflt != null) {
                    // "#default" may be an object used directly, or a text value that names
                    // another state. With {"#default":"idle","idle":{...}}, the "idle" object is
                    // merged. If the name resolves to nothing that is an object, nothing is
                    // merged.
                    if (JMHelper.isValue(deflt)) {
                        deflt = states.get(JMHelper.asValue(deflt).asText());
                    }
                    if (JMHelper.isObject(deflt)) {
                        JMM.merge(cfg, JMM.toObject(deflt));
                    }
                }
            }
        }
    }
}
