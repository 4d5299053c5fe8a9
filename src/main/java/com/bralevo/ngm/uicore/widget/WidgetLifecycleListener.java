/*
 * Lets code hear four widget lifecycle events: a type being registered, and a widget being
 * created, set up from a config object and destroyed. Stub gives empty bodies so a listener
 * overrides only the events it needs. Dispatcher is itself a listener that forwards each event to
 * a list of others, so several listeners can sit behind one place that raises events.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

/** Hears widget types being registered and widgets being created, set up from config and destroyed. */
public interface WidgetLifecycleListener {

    void onRegister(String type, Class<? extends Widget> widgetClass);

    void onCreate(Widget widget);

    void onSetup(Widget widget, JMObject<JMNode> config);

    void onDestroy(Widget widget);

    /** A listener that hears nothing until a method is overridden. */
    class Stub implements WidgetLifecycleListener {
        @Override
        public void onRegister(String type, Class<? extends Widget> widgetClass) {
        }

        @Override
        public void onCreate(Widget widget) {
        }

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> config) {
        }

        @Override
        public void onDestroy(Widget widget) {
        }
    }

    /** Hands every event on to the listeners added to it, in the order they were added. */
    class Dispatcher implements WidgetLifecycleListener {
        /**
         * Listeners are called in the order they were added. The same listener may be added twice
         * and then hears each event twice.
         */
        private final List<WidgetLifecycleListener> listeners = new ArrayList<>();

        public void addListener(WidgetLifecycleListener listener) {
            listeners.add(listener);
        }

        public void removeListener(WidgetLifecycleListener listener) {
            // List.remove drops only the first matching entry, compared by equals.
            listeners.remove(listener);
        }

        @Override
        public void onRegister(String type, Class<? extends Widget> widgetClass) {
            // Iterates over a copy, so a listener may add or remove listeners while it is being
            // called without a ConcurrentModificationException. Such changes take effect from the
            // next event.
            for (WidgetLifecycleListener l : new ArrayList<>(listeners)) {
                l.onRegister(type, widgetClass);
            }
        }

        @Override
        public void onCreate(Widget widget) {
            for (WidgetLifecycleListener l : new ArrayList<>(listeners)) {
                l.onCreate(widget);
            }
        }

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> config) {
            for (WidgetLifecycleListener l : new ArrayList<>(listeners)) {
                l.onSetup(widget, config);
            }
        }

        @Override
        public void onDestroy(Widget widget) {
            for (WidgetLifecycleListener l : new ArrayList<>(listeners)) {
                l.onDestroy(widget);
            }
        }
    }
}
