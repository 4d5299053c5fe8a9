/*
 * Keeps the game in step with device orientation. The constructor registers a lifecycle listener
 * that collects widgets whose config has an "@O" object of setups per orientation, and it merges
 * the current orientation's part into their initial config; an "@O.UPD" config merges more entries
 * into a widget already collected. init must be called to start following the stage orientation.
 * When the game supports both orientations, each collected widget is set up again for the new
 * orientation. Otherwise the game is paused and rendering stops while the orientation is
 * unsupported, and both resume when it is supported again. reset forgets the collected widgets,
 * and shutdown removes both listeners.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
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

public class OrientationManager {

    private OrientableWidgetLifecycleListener widgetsListener;
    private InvalidationListener<ReadOnlyProperty<Orientation>> orientListener;

    public OrientationManager() {
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    public void init() {
        orientListener = createOrientListener();
        Stage.orientationProperty().addListener(orientListener);
        if (Stage.orientation() != null) {
            // Runs the listener once at start when the orientation is already known, so an
            // unsupported starting orientation pauses at once.
            orientListener.invalidated(Stage.orientationProperty());
        }
    }

    public void shutdown() {
        if (orientListener != null) {
            Stage.orientationProperty().removeListener(orientListener);
        }
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    public void reset() {
        if (widgetsListener != null) {
            // Clears the list but keeps the listener registered, so widgets set up afterwards are
            // collected anew.
            widgetsListener.orientableWidgets.clear();
        }
    }

    protected void switchOrientation(Orientation orientation) {
        widgetsListener.switchOrientation(orientation);
    }

    protected InvalidationListener<ReadOnlyProperty<Orientation>> createOrientListener() {
        return new InvalidationListener<ReadOnlyProperty<Orientation>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Orientation> property) {
                // For example, with a single supported orientation, turning to the other one
                // pauses and stops rendering, and turning back resumes. With BOTH, nothing pauses;
                // the widgets switch instead.
                if (GameContext.config().getSupportedOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
                    if (!GameContext.config().isOrientationSupported(property.getValue())) {
                        GameContext.pause();
                        Stage.stopRender();
                    } else {
                        GameContext.resume();
                        Stage.startRender();
                    }
                } else {
                    switchOrientation(property.getValue());
                }
            }
        };
    }

    protected OrientableWidgetLifecycleListener createWidgetsListener() {
        return new OrientableWidgetLifecycleListener();
    }

/* ****************************************************************************************************************** */
// INTERNAL CLASSES
/* ****************************************************************************************************************** */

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
            // The key is the enum name lowercased with the root locale, so the lookup does not
            // depend on the device locale; for example, PORTRAIT becomes "portrait".
            JMNode orientNode = cfg.get(orientation.name().toLowerCase(java.util.Locale.ROOT));
            if (!JMHelper.isNull(orientNode)) {
                getWidget().setup(JMM.toObject(orientNode));
            }
        }
    }

/* ****************************************************************************************************************** */

    protected static class OrientableWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        static final String CFG_KEY = "@O";
        /**
         * Key for extra orientation entries merged into a widget that was collected earlier.
         */
        static final String CFG_UPD_KEY = CFG_KEY + ".UPD";

        private List<OrientableWidget> orientableWidgets = new ArrayList<OrientableWidget>();

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                Enum supportedOrientation = GameContext.config().getSupportedOrientation();
                // With a fixed supported orientation, that value's name is used instead of the
                // device orientation.
                Enum currentOrientation = supportedOrientation == GameConfiguration.SupportedOrientation.BOTH
                        ? Stage.orientation()
                        : supportedOrientation;
                String orientName = currentOrientation.name().toLowerCase(java.util.Locale.ROOT);
                JMObject<JMNode> orientCfg = JMM.toObject(cfg.get(CFG_KEY));
                if (orientCfg.contains(orientName)) {
                    JMNode node = orientCfg.get(orientName);
                    // The merge affects only the config of this setup; the stored orientCfg keeps
                    // every orientation for later switches.
                    JMM.merge(cfg, JMM.toObject(node));
                }
                OrientableWidget orientWidget = new OrientableWidget(w, orientCfg);
                orientableWidgets.add(orientWidget);
            } else if (cfg.contains(CFG_UPD_KEY)) {
                // The update applies only to a widget already collected with "@O", and that widget
                // is then set up again for the current stage orientation. An update for any other
                // widget is ignored.
                JMObject<JMNode> updCfg = JMM.toObject(cfg.get(CFG_UPD_KEY));
                for (OrientableWidget ow : orientableWidgets) {
                    if (ow.widget == w) {
                        ow.cfg = JMM.merge(ow.cfg, updCfg);
                        ow.switchTo(Stage.orientation());
                        // The first widget that matches ends the scan.
                        return;
                    }
                }
            }
        }

        protected void switchOrientation(Orientation orientation) {
            for (OrientableWidget w : orientableWidgets) {
                w.switchTo(orientation);
            }
        }
    }
}
