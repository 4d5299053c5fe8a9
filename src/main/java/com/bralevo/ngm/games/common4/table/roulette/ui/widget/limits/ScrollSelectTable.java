/*
 * A select table whose content scrolls along one axis, chosen by the configured orientation or by
 * the stage orientation when the setting is BOTH. On that axis the content offset runs from size
 * minus content size, at the end, to 0, at the start. Scrollbar drags and clicks turn bar pixels
 * into content offsets scaled by content size over view size, and the slider ratio and position
 * are worked out back from the content. setup recreates the swipe controller, which is registered
 * with Events only while listenInteractions() holds, and orientation changes pass the new axis to
 * it. destroy removes the orientation listener and the scrollbar handlers.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.limits;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteSwipeController;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class ScrollSelectTable extends SelectTable {

    /**
     * Used unless the configuration sets "scroll_step".
     */
    protected static final int DEFAULT_SCROLL_STEP = 10;
    protected static final String CFG_SUPPORTED_ORIENTATION = "supported_orientation";

    protected final List<HandlerRegistration> regs = new ArrayList<HandlerRegistration>();
    protected RouletteSwipeController swipeController;
    /**
     * Content scrolls horizontally until the configuration sets "supported_orientation".
     */
    protected GameConfiguration.SupportedOrientation sOrient = GameConfiguration.SupportedOrientation.LANDSCAPE;
    protected int scrollStep = DEFAULT_SCROLL_STEP;
    /**
     * On a stage orientation change, content size is recomputed before the controller and
     * scrollbar receive the new axis.
     */
    protected InvalidationListener orientationListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable o) {
            updateContentRatio();
            Orientation orientation = getOrientation();
            swipeController.setOrientation(orientation);
            if (scrollBar != null) {
                scrollBar.setOrientation(orientation);
            }
        }
    };

    public ScrollSelectTable() {
        // Registered at construction and removed only in destroy.
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        scrollStep = config.getInt("scroll_step", scrollStep);

        if (config.contains(CFG_SUPPORTED_ORIENTATION)) {
            // Upper-cased before lookup, so "both" selects BOTH; any value that names no constant
            // makes valueOf throw.
            String value = config.getString(CFG_SUPPORTED_ORIENTATION).toUpperCase();
            sOrient = GameConfiguration.SupportedOrientation.valueOf(value);
        }
        // The old controller is unregistered before it is replaced, so it stops receiving events.
        if (swipeController != null && subscribedToInteractions) {
            Events.unregisterListener(swipeController);
        }
        swipeController = createInteractionController(this, content);
        // clear the flag we need to reevaluate registration after controller recreated
        subscribedToInteractions = false;
        validateScrollRegistrations();
    }

    protected RouletteSwipeController createInteractionController(ParentWidget target, Widget content) {
        return new RouletteSwipeController(target, content, getOrientation());
    }

    protected IPoint2D getLastInteractionDistance() {
        return swipeController.getLastInteractionDistance();
    }

    /**
     * Registers or unregisters the swipe controller when the interaction
     * subscription state no longer matches listenInteractions().
     */
    @Override
    protected void validateScrollRegistrations() {
        if (swipeController == null) return;

        // Acts only on a mismatch: subscribed but no longer listening unregisters, and listening
        // but not subscribed registers, so calling it repeatedly never registers the controller
        // twice.
        if (subscribedToInteractions != listenInteractions()) {
            if (subscribedToInteractions) {
                Events.unregisterListener(swipeController);
            } else {
                Events.registerListener(swipeController);
            }
            subscribedToInteractions = listenInteractions();
        }
    }

    @Override
    public void setScrollBar(final ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
        scrollBar.setOrientation(getOrientation());

        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent e) {
                // The drag's current scene point, its position plus the delta, converted into the
                // bar's local coordinates.
                IPoint2D pt = scrollBar.sceneToLocal(e.x() + e.dx(), e.y() + e.dy());
                IPoint2D pos = pxContentPos(pt);
                updateContentOnEvent(pos);
            }
        }));

        regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                IPoint2D pos = pxContentPos(e.getPos());
                updateContentOnEvent(pos);
            }
        }));

        regs.add(scrollBar.addEventHandler(ScrollEvent.class, createScrollHandler()));
    }

    protected Handler<ScrollEvent> createScrollHandler() {
        return new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent e) {
                swipeController.onInteractionCustomEvent(e);
            }
        };
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            scrollBar.setSliderPos(calculateSliderPos());
        }
    }

    protected float calculateSliderPos() {
        // In landscape x runs from width minus content width to 0; with content width 500, width
        // 200 and x -150, this gives -150/300+1 = 0.5, and x = 0 gives 1. Portrait gives -y/300,
        // so y = 0 gives 0.
        return getOrientation().isLandscape()
                ? content.x() / (content.width() - width()) + 1  // 0..1
                : -content.y() / (content.height() - height());
    }

    protected void updateScrollSize() {
        if (scrollBar == null) return;

        float ratio = calculateSliderRatio();
        // Hidden when the content fits, ratio 1 or more; width 200 and content width 500 give 0.4.
        scrollBar.setVisible(ratio < 1);
        scrollBar.setSliderRatio(ratio);
    }


    protected float calculateSliderRatio() {
        float size, contentSize;
        if (getOrientation().isLandscape()) {
            size = width();
            contentSize = content.width();
        } else {
            size = height();
            contentSize = content.height();
        }
        return size / contentSize;
    }

    protected IPoint2D pxContentPos(IPoint2D moveBy) {
        float dist;
        float contentSize;
        float size;
        Orientation orientation = getOrientation();

        if (orientation.isLandscape()) {
            // Bar coordinates are negated and scaled by content over view size: x 80 with width
            // 200 and content width 500 gives -80*2.5 = -200.
            dist = -moveBy.x();
            contentSize = content.width();
            size = width();
        } else {
            dist = -moveBy.y();
            contentSize = content.height();
            size = height();
        }
        float distance = dist * (contentSize / size);
        // Clamped to [size minus content size, 0]; with the sizes above, that is [-300, 0].
        distance = checkScrollBounds(distance, orientation);

        return orientation.isLandscape()
                ? new Point2D(distance, 0)
                : new Point2D(0, distance);
    }

    protected float checkScrollBounds(float distance, Orientation orientation) {
        float min = getMinScrollValue(orientation);
        float max = getMaxScrollValue();
        if (distance < min) {
            distance = min;
        } else if (distance > max) {
            distance = max;
        }
        return distance;
    }

    protected void updateContentOnEvent(IPoint2D pos) {
        // The content is moved and laid out first, so the slider size and position are computed
        // from its new place.
        content.setPosition(pos);
        content.requestLayout();

        updateScrollSize();
        updateScrollPos();
    }

    protected float getMinScrollValue(Orientation orientation) {
        float size, contentSize;

        if (orientation.isLandscape()) {
            size = width();
            contentSize = content.width();
        } else {
            size = height();
            contentSize = content.height();
        }
        return size - contentSize;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected float getMaxScrollValue() {
        return 0;
    }

    public void updateContentRatio() {
        boolean portrait = getOrientation().isPortrait();
        float contentRatio = 0;

        for (Widget child : content.getChildren()) {
            ((Pane) child).layout();
            Float ratio = child.getAspectRatio();
            if (ratio != null) {
                // Landscape adds the width-over-height ratios of the rows placed side by side;
                // portrait adds inverse ratios and inverts the total, so two rows of ratio 2 give
                // 1 in portrait and 4 in landscape.
                contentRatio += portrait ? (1 / ratio) : ratio;
            }
        }
        if (contentRatio > 0) {
            contentRatio = portrait ? (1 / contentRatio) : contentRatio;
            content.setAspectRatio(contentRatio);
            content.setVisible(true);
            updateContentOnEvent(calculateStartPoint());
        } else {
            // With no child reporting a ratio, the content is hidden and its position is left as
            // it was.
            content.setVisible(false);
        }
    }

    protected IPoint2D calculateStartPoint() {
        IPoint2D point = new Point2D(0, 0);
        if (getOrientation().isLandscape()) {
            if (content.width() < width()) {
                // Content smaller than the view is centred on the axis: width 300 and content
                // width 200 give x = 50, while larger content starts at 0.
                point.setX((width() - content.width()) / 2);
            }
        } else {
            if (content.height() < height()) {
                point.setY((height() - content.height()) / 2);
            }
        }
        return point;
    }

    /**
     * @return orientation based on config value
     */
    protected Orientation getOrientation() {
        // Fixed settings are mapped by name, so each SupportedOrientation other than BOTH must
        // share its name with an Orientation constant.
        return sOrient == GameConfiguration.SupportedOrientation.BOTH
                ? Stage.orientation()
                : Orientation.valueOf(sOrient.name());
    }

    @Override
    public void destroy() {
        super.destroy();
        Stage.orientationProperty().removeListener(orientationListener);
        orientationListener = null;
        // Every handler added in setScrollBar is removed and the list cleared, so no handler
        // outlives the table.
        for (HandlerRegistration reg : regs) {
            reg.removeHandler();
        }
        regs.clear();
    }

}
