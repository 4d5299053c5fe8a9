/*
 * Switches widget configs by stage size, in the same way HandManager switches them by hand. A
 * lifecycle listener registered with the global widget dispatcher looks for an "@M" section in
 * each widget's config. It merges the sub-config whose key matches the current stage into that
 * config and records the widget with the section. A listener on the stage size property re-runs
 * setup for every recorded widget, using the key that matches the new size. reset forgets recorded
 * widgets; shutdown unregisters both listeners.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MediaManager {

    public static final String DEFAULT_CONFIG_KEY = "0x0";

    protected final MediaWidgetLifecycleListener widgetsListener = createWidgetsListener();

    protected final InvalidationListener<ReadOnlyProperty<IPoint2D>> mediaListener;

    public MediaManager() {
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
        this.mediaListener = createMediaListener();
        // Fires on every stage size change, which re-evaluates every recorded widget, not only
        // those whose chosen key would differ.
        Stage.sizeProperty().addListener(this.mediaListener);
    }

    public void reset() {
        if (this.widgetsListener != null) {
            this.widgetsListener.mediaSwitchableWidgets.clear();
        }
    }

    public void shutdown() {
        if (this.mediaListener != null) {
            Stage.sizeProperty().removeListener(mediaListener);
        }

        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    protected void switchHand() {
        if (this.widgetsListener != null) {
            this.widgetsListener.switchMediaConfig();
        }
    }

    protected InvalidationListener<ReadOnlyProperty<IPoint2D>> createMediaListener() {
        return new InvalidationListener<ReadOnlyProperty<IPoint2D>>() {
            @Override
            public void invalidated(ReadOnlyProperty<IPoint2D> property) {
                switchHand();
            }
        };
    }

    protected MediaWidgetLifecycleListener createWidgetsListener() {
        return new MediaWidgetLifecycleListener();
    }

    protected static class MediaSwitchableWidget {

        private final Widget widget;
        private final JMObject<JMNode> cfg;

        MediaSwitchableWidget(Widget widget, JMObject<JMNode> cfg) {
            this.widget = widget;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(String name) {
            getWidget().setup(JMM.toObject(this.cfg.get(name)));
        }
    }

    protected static class MediaWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        private static final String CFG_KEY = "@M";

        private final List<MediaSwitchableWidget> mediaSwitchableWidgets = new ArrayList<>();

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                final JMObject<JMNode> config = JMM.toObject(cfg.get(CFG_KEY));
                JMM.merge(cfg, JMM.toObject(config.get(getMediaConfig(config))));
                updateConfigForWidget(widget, config);
            }
        }

        /**
         * Replaces an existing entry for the same widget, compared by identity, so repeated setups
         * keep one entry with the latest section.
         */
        protected void updateConfigForWidget(Widget widget, JMObject<JMNode> cfg) {
            for (int i = 0; i < mediaSwitchableWidgets.size(); i++) {
                if (mediaSwitchableWidgets.get(i).getWidget() == widget) {
                    mediaSwitchableWidgets.set(i, new MediaSwitchableWidget(widget, cfg));
                    return;
                }
            }
            mediaSwitchableWidgets.add(new MediaSwitchableWidget(widget, cfg));
        }

        protected void switchMediaConfig() {
            for (MediaSwitchableWidget mediaSwitchableWidget : mediaSwitchableWidgets) {
                mediaSwitchableWidget.switchTo(getMediaConfig(mediaSwitchableWidget.getCfg()));
            }
        }

        // Keys: exact "WxH", range "minW->maxWxminH->maxH", or aspect ratio "<r" / ">r".
        // The first key matching the current stage wins; otherwise the default key is used.
        protected String getMediaConfig(final JMObject<JMNode> cfg) {
            // Keys are tried in the order the section lists them, and the first match returns at
            // once, so an earlier range can shadow a later exact size. Unknown key shapes are only
            // logged.
            for (String key : cfg.fields()) {
                if (key.matches("\\d+x\\d+")) {
                    if (checkExactResolution(key)) {
                        return key;
                    }
                } else if (key.matches("\\d+->\\d+x\\d+->\\d+")) {
                    if (checkResolutionInRange(key)) {
                        return key;
                    }
                } else if (key.matches("(>|<)(\\d|.)+")) {
                    if (checkRatio(key)) {
                        return key;
                    }
                } else {
                    Logger.warn("[MediaManager] Unsupported property: " + key);
                }
            }
            return DEFAULT_CONFIG_KEY;
        }

        protected boolean checkExactResolution(String key) {
            final String[] dimensions = key.split("x");
            final int width = Integer.parseInt(dimensions[0]);
            final int height = Integer.parseInt(dimensions[1]);
            // Example: "1280x720" splits into 1280 and 720 and matches only a stage of exactly
            // that width and height.
            return width == Stage.width() && height == Stage.height();
        }

        protected boolean checkResolutionInRange(String key) {
            // Example: "1000->1400x600->800" splits on "x" into "1000->1400" and "600->800", then
            // each part on "->"; a 1280x720 stage falls inside both inclusive ranges and matches.
            final String[] split = key.split("x");
            final String[] rangeWidth = split[0].split("->");
            final String[] rangeHeight = split[1].split("->");
            final int minWidth = Integer.parseInt(rangeWidth[0]);
            final int maxWidth = Integer.parseInt(rangeWidth[1]);
            final int minHeight = Integer.parseInt(rangeHeight[0]);
            final int maxHeight = Integer.parseInt(rangeHeight[1]);
            // A range whose minimum exceeds its maximum never matches.
            return minWidth <= maxWidth && minHeight <= maxHeight &&
                    isInRange(minWidth, maxWidth, Stage.width()) && isInRange(minHeight, maxHeight, Stage.height());
        }

        protected boolean checkRatio(String key) {
            final Double ratio = Double.valueOf(key.substring(1));
            // Converting the width to Double makes the division floating-point. Example: 1280x720
            // gives about 1.778, so ">1.5" matches and "<1.5" does not; an equal ratio matches
            // neither.
            final Double stageRatio = Double.valueOf(Stage.width()) / Stage.height();
            return "<".equals(key.substring(0, 1)) ? stageRatio < ratio : stageRatio > ratio;
        }

        private boolean isInRange(int min, int max, int target) {
            return target >= min && target <= max;
        }
    }
}
