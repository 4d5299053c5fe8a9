/*
 * A SelectTable whose content pane scrolls along one axis, horizontally in landscape and
 * vertically in portrait. The offset is moved by a RouletteSwipeController registered with Events
 * and by drag, click and scroll events on an attached ScrollBar. setup reads the config, creates
 * the controller over content and registers it. Content offsets are clamped between
 * getMinScrollValue and 0, and the slider position and ratio are derived from that offset. A stage
 * orientation listener added in the constructor recomputes the content aspect ratio and pushes the
 * new orientation to the controller and scroll bar; destroy removes it and the scroll bar
 * handlers.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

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
     * Config key whose value is upper-cased and mapped by name to SupportedOrientation, for
     * example "portrait" becomes PORTRAIT.
     */
    protected static final String CFG_SUPPORTED_ORIENTATION = "supported_orientation";

    protected static final int DEFAULT_SCROLL_STEP = 10;

    /**
     * Handler registrations added in setScrollBar; they are removed only in destroy.
     */
    protected final List<HandlerRegistration> regs = new ArrayList<>();

    /**
     * Stays LANDSCAPE unless the config names another value; BOTH makes getOrientation follow the
     * stage.
     */
    protected GameConfiguration.SupportedOrientation sOrient = GameConfiguration.SupportedOrientation.LANDSCAPE;

    protected int scrollStep = DEFAULT_SCROLL_STEP;

    /**
     * Null until setup runs; validateScrollRegistrations returns early while it is null.
     */
    protected RouletteSwipeController swipeController;

    protected InvalidationListener orientationListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            // Content is re-measured and reset to offset zero before the new orientation is pushed
            // to the controller and scroll bar.
            updateContentRatio();
            Orientation orientation = getOrientation();
            swipeController.setOrientation(orientation);
            if (scrollBar != null) {
                scrollBar.setOrientation(orientation);
            }
        }
    };

    public ScrollSelectTable() {
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);

        scrollStep = cfg.getInt("scroll_step", scrollStep);

        if (cfg.contains(CFG_SUPPORTED_ORIENTATION)) {
            // Enum valueOf throws IllegalArgumentException for a name with no matching constant.
            sOrient = GameConfiguration.SupportedOrientation.valueOf(cfg.getString(CFG_SUPPORTED_ORIENTATION).toUpperCase());
        }

        swipeController = createInteractionController(this, content);

        // Clearing the flag makes the following call register the new controller whenever
        // listenInteractions() is true.
        subscribedToInteractions = false;

        validateScrollRegistrations();
    }

    /**
     * Subclass hook: this table receives the interactions, content is the widget moved, and the
     * orientation is fixed at creation time.
     */
    protected RouletteSwipeController createInteractionController(ParentWidget interactionHandler, Widget child) {
        return new RouletteSwipeController(interactionHandler, child, getOrientation());
    }

    protected IPoint2D getLastInteractionDistance() {
        return swipeController.getLastInteractionDistance();
    }

    @Override
    protected void validateScrollRegistrations() {

        if (swipeController == null) {
            return;
        }

        if (listenInteractions()) {
            if (!subscribedToInteractions) {
                Events.registerListener(swipeController);
                subscribedToInteractions = true;
            }
        } else if (subscribedToInteractions) {
            Events.unregisterListener(swipeController);
            subscribedToInteractions = false;
        }

    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
        scrollBar.setOrientation(getOrientation());

        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent e) {
                // Uses the drag end point, start plus delta, in scroll bar local coordinates.
                IPoint2D p = scrollBar.sceneToLocal(e.x() + e.dx(), e.y() + e.dy());
                p = pxContentPos(p);
                updateContentOnEvent(p);
            }
        }));

        regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                IPoint2D p = pxContentPos(e.getPos());
                updateContentOnEvent(p);
            }
        }));

        // ScrollBar Swipe Controller

        regs.add(scrollBar.addEventHandler(
                ScrollEvent.class,
                createScrollHandler()
        ));
    }

    /**
     * Subclass hook; the default forwards scroll events on the bar to the swipe controller.
     */
    protected Handler<ScrollEvent> createScrollHandler() {
        return new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent e) {
                swipeController.onInteractionCustomEvent(e);
            }
        };
    }

    @Override
    protected void updateScrollPos() {
        if (scrollBar == null) {
            return;
        }
        float pos = calculateSliderPos();
        scrollBar.setSliderPos(pos);
    }

    /**
     * With view 100 and content 400, landscape x = -150 gives -150/300 + 1 = 0.5, x = 0 gives 1
     * and x = -300 gives 0. In portrait, y = -150 gives 0.5 and y = 0 gives 0. With equal sizes
     * the float division is by zero.
     */
    protected float calculateSliderPos() {
        float pos;
        if (getOrientation().isLandscape()) {
            pos = (content.x() / (content.width() - width())) + 1f;
        } else {
            pos = -content.y() / (content.height() - height());
        }
        return pos;
    }

    @Override
    protected void updateScrollSize() {
        if (scrollBar == null) {
            return;
        }
        // Ratio is view size over content size, for example 100/400 = 0.25; the bar is hidden once
        // the content fits, which makes the ratio 1 or more.
        float ratio = calculateSliderRatio();
        scrollBar.setVisible(ratio < 1);
        scrollBar.setSliderRatio(ratio);
    }

    protected float calculateSliderRatio() {
        float w, cw;
        if (getOrientation().isLandscape()) {
            w = width();
            cw = content.width();
        } else {
            w = height();
            cw = content.height();
        }
        return w / cw;
    }

    /**
     * Turns a scroll bar coordinate into a content offset by negating it, scaling it by content
     * over view size, and clamping it. Landscape with view 100 and content 400: x = 30 gives -30 *
     * 4 = -120, which lies within [-300, 0], so the result is (-120, 0); x = 80 gives -320, which
     * is clamped to -300.
     */
    protected IPoint2D pxContentPos(IPoint2D pos) {

        Orientation orient = getOrientation();

        float px, cw, w;

        if (orient.isLandscape()) {
            px = -pos.x();
            cw = content.width();
            w = width();
        } else {
            px = -pos.y();
            cw = content.height();
            w = height();
        }

        px = px * (cw / w);

        px = checkScrollBounds(px, orient);

        if (orient.isLandscape()) {
            pos = new Point2D(px, 0);
        } else {
            pos = new Point2D(0, px);
        }

        return pos;
    }

    /**
     * The minimum is checked first, so when content is smaller than the view (view 100, content 80
     * gives a minimum of 20 and a maximum of 0) every value returns 20.
     */
    protected float checkScrollBounds(float value, Orientation orientation) {

        float minVal = getMinScrollValue(orientation);
        float maxVal = getMaxScrollValue();

        if (value < minVal) {
            return minVal;
        }

        if (value > maxVal) {
            return maxVal;
        }

        return value;
    }

    protected void updateContentOnEvent(IPoint2D pos) {
        // The content moves first so the slider ratio and position are computed from the new
        // offset.
        content.setPosition(pos);
        content.requestLayout();
        updateScrollSize();
        updateScrollPos();
    }

    /**
     * View size minus content size, for example 100 - 400 = -300; this is the furthest the content
     * can move.
     */
    protected float getMinScrollValue(Orientation orientation) {
        float view;
        float cw;
        if (orientation.isLandscape()) {
            view = width();
            cw = content.width();
        } else {
            view = height();
            cw = content.height();
        }
        return view - cw;
    }

    /**
     * The content's leading edge is never pushed past the view's start.
     */
    protected float getMaxScrollValue() {
        return 0;
    }

    /**
     * Landscape sums the children's aspect ratios and uses the sum; portrait sums their
     * reciprocals and uses the reciprocal of that sum. Ratios 1.5 and 2 give 3.5 in landscape;
     * ratios 0.5 and 0.25 give 2 + 4 = 6 and therefore 1/6 in portrait.
     */
    public void updateContentRatio() {
        float size = 0;
        final int worldAspectModifier;
        if (getOrientation().isPortrait()) {
            worldAspectModifier = -1;
        } else {
            worldAspectModifier = 1;
        }
        for (Widget widget : content.getChildren()) {
            // The cast throws ClassCastException for any child that is not a Pane.
            Pane child = (Pane) widget;
            child.layout();
            Float aspectRatio = child.getAspectRatio();
            // A child with no aspect ratio adds nothing to the sum.
            size += aspectRatio != null ? Math.pow(aspectRatio, worldAspectModifier) : 0;
        }
        // With no children, or none with an aspect ratio, the content is hidden and its position
        // is left unchanged.
        if (size > 0) {
            content.setVisible(true);
            content.setAspectRatio((float) Math.pow(size, worldAspectModifier));
            updateContentOnEvent(Point2D.ZERO);
        } else {
            content.setVisible(false);
        }
    }

    protected Orientation getOrientation() {
        if (sOrient == GameConfiguration.SupportedOrientation.BOTH) {
            return Stage.orientation();
        }
        // Maps the enum by name, so Orientation must have a constant with the same name or valueOf
        // throws.
        return Orientation.valueOf(sOrient.name());
    }

    @Override
    public void destroy() {
        super.destroy();

        Stage.orientationProperty().removeListener(orientationListener);
        orientationListener = null;

        // Removes every handler added by setScrollBar, then empties the list.
        for (HandlerRegistration reg : regs) {
            reg.removeHandler();
        }

        regs.clear();
    }

}
