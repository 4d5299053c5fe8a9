/*
 * Keeps orientation-dependent widget settings in step with the device orientation, and pauses the
 * game when the orientation is not allowed. The constructor registers a widget lifecycle listener.
 * For every widget whose setup config has an "@O" node, it merges the sub-config for the current
 * orientation into that config and remembers the widget. init() attaches an orientation listener.
 * When only one orientation is configured, the listener pauses the game and stops rendering in the
 * wrong orientation, and resumes otherwise. When both are allowed, it re-runs setup on each
 * remembered widget with the matching sub-config.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles switching between orientations.
 * Pauses the game in unsupported orientations.
 * Renews settings on Orientable widgets.
 */
public class OrientationManager {

    /**
     * Stays null until init() runs, which is why shutdown() checks it before removing.
     */
    private InvalidationListener<ReadOnlyProperty<Orientation>> orientListener;

    /**
     * Built by the overridable factory during field initialization, before any subclass
     * constructor body runs, so an override cannot rely on subclass fields.
     */
    private OrientableWidgetLifecycleListener widgetsListener = createWidgetsListener();

    public OrientationManager() {
        // Registered at construction rather than in init(), so widgets set up before init() are
        // still captured.
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    /**
     * Sets to auto-switching orientation listening from the current orientation.
     */
    public void init() {
        orientListener = createOrientListener();
        Stage.orientationProperty().addListener(orientListener);
        // Fires the listener once by hand so the current orientation takes effect at once. It is
        // skipped when the orientation is still null, because the listener reads its value.
        if (Stage.orientation() != null) {
            orientListener.invalidated(Stage.orientationProperty());
        }
    }

    /**
     * Removes listeners.
     */
    public void shutdown() {
        // Guards a shutdown() that happens without a prior init().
        if (orientListener != null) {
            Stage.orientationProperty().removeListener(orientListener);
        }
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    /**
     * Resets the list of Orientable widgets.
     */
    public void reset() {
        if (widgetsListener != null) {
            // Only forgets the remembered widgets; the lifecycle listener stays registered and
            // keeps collecting new ones.
            widgetsListener.orientableWidgets.clear();
        }
    }

    /**
     * Manually switches all the registered orientable widgets
     * into the specified orientation.
     *
     * @param orientation the orientation state
     */
    protected void switchOrientation(Orientation orientation) {
        widgetsListener.switchOrientation(orientation);
    }

    protected InvalidationListener<ReadOnlyProperty<Orientation>> createOrientListener() {
        return new InvalidationListener<ReadOnlyProperty<Orientation>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Orientation> property) {
                // A single supported orientation means pause or resume; BOTH means re-applying
                // widget settings.
                if (GameContext.config().getSupportedOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
                    if (!GameContext.config().isOrientationSupported(property.getValue())) {
                        //current orientation is not supported - pause
                        GameContext.pause();
                        // Rendering is stopped together with the pause and restarted on resume, so
                        // the two always change as a pair.
                        Stage.stopRender();
                    } else {
                        GameContext.resume();
                        Stage.startRender();
                    }
                } else {
                    //both orientations are supported - switch settings
                    switchOrientation(property.getValue());
                }
            }
        };
    }

    protected OrientableWidgetLifecycleListener createWidgetsListener() {
        return new OrientableWidgetLifecycleListener();
    }

    ////////////////////////
    // Helper inner classes
    ////////////////////////

    /**
     * Listens to the Widget engine lifecycle.
     */
    protected static class OrientableWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        /**
         * Config key of the node whose children are per-orientation sub-configs, keyed by the
         * lower-cased orientation name.
         */
        static final String CFG_KEY = "@O";

        /**
         * Widgets are appended on each qualifying onSetup, so a widget set up twice appears twice.
         */
        private List<OrientableWidget> orientableWidgets = new ArrayList<OrientationManager.OrientableWidget>();

        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                //has an orientation node - register the widget

                //check what the current orientation is and merge settings into the primary config
                Enum<?> orientation = GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH 
                        ? Stage.orientation() 
                        : GameContext.config().getSupportedOrientation();
                // With a single supported orientation, the configured enum constant is used
                // instead of the stage orientation, so its name must match a sub-key. Locale.ROOT
                // keeps lower-casing independent of the device locale.
                String orientStr = orientation.name().toLowerCase(java.util.Locale.ROOT);
                JMObject<JMNode> orientCfg = JMM.toObject(cfg.get(CFG_KEY));
                // Merges into the widget's own setup config in place, so the orientation values
                // apply in this first setup.
                JMM.merge(cfg, JMM.toObject(orientCfg.get(orientStr)));
                //remember the widget
                orientableWidgets.add(new OrientableWidget(widget, orientCfg));
            }
        }

        /**
         * Re-applies settings to every remembered widget in registration order.
         */
        protected void switchOrientation(Orientation orientation) {
            for (OrientableWidget orientableWidget : orientableWidgets) {
                orientableWidget.switchTo(orientation);
            }
        }

    }

    /**
     * Stores info about orientation-dependent widget
     */
    protected static class OrientableWidget {
        private Widget widget;
        private JMObject<JMNode> cfg;

        OrientableWidget(Widget widget, JMObject<JMNode> cfg) {
            this.widget = widget;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(Orientation orientation) {
            // Re-runs setup with only the orientation sub-object, not the merged full config.
            getWidget().setup(
                    JMM.toObject(cfg.get(orientation.name().toLowerCase(java.util.Locale.ROOT)))
            );
        }
    }

}
