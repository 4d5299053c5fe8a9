/*
 * Keeps widget layouts in step with a boolean left-hand setting by re-running widget setup with a
 * hand-specific config section. On creation it registers a lifecycle listener with the global
 * widget dispatcher and a listener on the hand property. Whenever a widget is set up with an "@H"
 * section, the section for the current hand is merged into its config and the widget is recorded.
 * When the property changes, each recorded widget is set up again from the section named after the
 * new hand. init applies the current hand once at start, reset forgets recorded widgets, and
 * shutdown unregisters both listeners.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

public class HandManager {

    /**
     * Built during field initialization, before the constructor body runs, so an override of
     * createWidgetsListener in a subclass runs before that subclass's own fields are assigned.
     */
    protected final HandWidgetLifecycleListener widgetsListener = createWidgetsListener();

    protected final InvalidationListener<ReadOnlyProperty<Boolean>> handListener = createHandListener();

    protected final BooleanProperty handProperty;

    public HandManager() {
        // Read through an overridable method; if a subclass returns null, the constructor, init
        // and shutdown skip the property listener.
        this.handProperty = getHandProperty();
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().addListener(widgetsListener);
        }

        if (handProperty != null && handListener != null) {
            this.handProperty.addListener(handListener);
        }
    }

    public void init() {
       if (this.handProperty != null && this.handListener != null) {
            // Fires the listener directly so widgets already recorded are set to the current hand
            // without waiting for a property change.
            this.handListener.invalidated(this.handProperty);
        }
    }

    protected BooleanProperty getHandProperty() {
        return RouletteGame.settings().getLeftHandProperty();
    }

    protected Hand getCurrentHand() {
        return Hand.valueOf(handProperty.getValue());
    }

    public void reset() {
        if (this.widgetsListener != null) {
            // Only the recorded widgets are forgotten; both listeners stay registered, so widgets
            // set up afterwards are recorded again.
            this.widgetsListener.handSwitchableWidgets.clear();
        }
    }

    public void shutdown() {
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }

        if (this.handProperty != null && this.handListener != null) {
            this.handProperty.removeListener(handListener);
        }
    }

    protected void switchHand(Hand hand) {
        if (this.widgetsListener != null) {
            this.widgetsListener.switchHand(hand);
        }
    }

    protected InvalidationListener<ReadOnlyProperty<Boolean>> createHandListener() {
        return new InvalidationListener<ReadOnlyProperty<Boolean>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Boolean> property) {
                switchHand(Hand.valueOf(property.getValue()));
            }
        };
    }

    protected HandWidgetLifecycleListener createWidgetsListener() {
        return new HandWidgetLifecycleListener();
    }

    protected static class HandSwitchableWidget {

        private final Widget widget;
        private final JMObject<JMNode> cfg;

        HandSwitchableWidget(Widget widget, JMObject<JMNode> cfg) {
            this.widget = widget;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(Hand hand) {
            // Lowercasing the hand name with Locale.ROOT gives the key "right" or "left" whatever
            // the default locale.
            getWidget().setup(JMM.toObject(this.cfg.get(hand.name().toLowerCase(java.util.Locale.ROOT))));
        }
    }

    protected class HandWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        private static final String CFG_KEY = "@H";

        private final List<HandSwitchableWidget> handSwitchableWidgets = new ArrayList<>();

        // Merges the "@H" section for the current hand ("left"/"right") into the widget config
        // and remembers the section so the widget can be set up again when the hand changes.
        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                JMObject<JMNode> config = JMM.toObject(cfg.get(CFG_KEY));
                JMM.merge(cfg, JMM.toObject(config.get(getCurrentHand().name().toLowerCase(java.util.Locale.ROOT))));
                updateConfigForWidget(widget, config);
            }
        }

        /**
         * Compares widgets by identity, so a widget set up twice keeps one entry holding its
         * latest section instead of being switched twice.
         */
        private void updateConfigForWidget(Widget widget, JMObject<JMNode> cfg) {
            for (int i = 0; i < handSwitchableWidgets.size(); i++) {
                if (handSwitchableWidgets.get(i).getWidget() == widget) {
                    handSwitchableWidgets.set(i, new HandSwitchableWidget(widget, cfg));
                    return;
                }
            }
            handSwitchableWidgets.add(new HandSwitchableWidget(widget, cfg));
        }

        protected void switchHand(Hand hand) {
            for (HandSwitchableWidget handSwitchableWidget : handSwitchableWidgets) {
                handSwitchableWidget.switchTo(hand);
            }
        }
    }

    public enum Hand {
        RIGHT, LEFT;

        public Hand opposite() {
            return this == LEFT ? RIGHT : LEFT;
        }

        public boolean isRight() {
            return this == RIGHT;
        }

        public boolean isLeft() {
            return this == LEFT;
        }

        /**
         * true maps to LEFT and false to RIGHT, matching the left-hand setting read in
         * getHandProperty.
         */
        public static Hand valueOf(Boolean leftHand) {
            return leftHand ? LEFT : RIGHT;
        }
    }
}
