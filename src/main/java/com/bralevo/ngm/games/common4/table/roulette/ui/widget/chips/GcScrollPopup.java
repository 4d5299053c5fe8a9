/*
 * Info popup whose content region scrolls vertically inside a container, with a scroll bar that
 * both mirrors and drives its position. Swipes are handled by a RouletteSwipeController registered
 * with the global Events only while the popup is interactive and visible. Scroll bar drags, clicks
 * and wheel events are turned into ScrollEvents for that same controller. Size and position
 * listeners keep the slider ratio and position in step with the content. setup needs children with
 * ids scroll_container, scroll_content and scroll, and destroy removes the scroll bar handlers.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteSwipeController;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class GcScrollPopup extends InfoPopup {

    public final static int DEFAULT_SCROLL_STEP = 20;

    protected ParentWidget scrollParent;
    protected Region scrollContent;
    protected ScrollBar scrollBar;

    /**
     * Slider top in pixels, recorded when an interaction starts; drag deltas are added to it so
     * the bar moves from where it was when touched.
     */
    protected float lastScrollBarPos;

    protected RouletteSwipeController swipeController;
    /**
     * Tracks the registration state, so the controller is registered and unregistered only once
     * per change.
     */
    protected boolean subscribedToInteractions;

    protected final List<HandlerRegistration> regs = new ArrayList<>();

    public GcScrollPopup() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        scrollParent = (ParentWidget) lookup("scroll_container");
        scrollContent = (Region) lookup("scroll_content");
        scrollBar = (ScrollBar) lookup("scroll");

        swipeController = createInteractionController(scrollParent, scrollContent);
        // The controller must exist before this call; the null guard in
        // validateScrollRegistrations covers any call made before this point.
        validateScrollRegistrations();

        addScrollBar(scrollBar);

        // A change in popup or content size recomputes both slider ratio and position; a content
        // move below only updates the position.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateScrollSize();
                updateScrollPos();
            }
        });

        scrollContent.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateScrollSize();
                updateScrollPos();
            }
        });

        scrollContent.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateScrollPos();
            }
        });
    }

    protected RouletteSwipeController createInteractionController(ParentWidget parent, Widget content) {
        return new RouletteSwipeController(parent, content, Orientation.PORTRAIT);
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        validateScrollRegistrations();
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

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

    public void addScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;

        regs.add(scrollBar.addEventHandler(DragEvent.class, new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                // Example: track 200 px, bar 50 px, container 300 px, content 900 px gives a
                // minimum of -600; a bar top dragged to 75 maps to -600 × 75 / 150 = -300 as the
                // target content y.
                float dragged = lastScrollBarPos + event.dy();
                float value = getMinScrollValue() * (dragged / (scrollBar.height() - getScrollBarLength()));
                onInteractionCustomEvent(event, (float) value);
            }
        }));

        regs.add(scrollBar.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                float pos = event.getPos().y();
                float barLen = getScrollBarLength();
                float barPos = getScrollBarPos(barLen);

                // A click on the bar itself does nothing; a click above it moves the bar top to
                // the click, and a click below it moves the bar bottom there.
                if (pos >= barPos && pos <= barPos + barLen) {
                    // click inside the bar
                    return;
                }

                if (pos < barPos) {
                    // positions the bar to the click position
                } else {
                    // positions the bottom of the bar to the click position
                    pos = pos - barLen;
                }
                // Example with the figures above and the bar at 0: a click at 180 becomes 130,
                // giving a target of -600 × 130 / 150 = -520.
                float value = getMinScrollValue() * ((float) pos / (scrollBar.height() - barLen));
                onInteractionCustomEvent(event, (float) value);
            }
        }));

        regs.add(scrollBar.addEventHandler(ScrollEvent.class, createScrollHandler()));

        updateScrollSize();
        updateScrollPos();
    }

    private Handler<ScrollEvent> createScrollHandler() {
        return new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                swipeController.onInteractionCustomEvent(event);
            }
        };
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // Recorded before the parent handles the event, so a following drag starts from the bar
        // position at touch time.
        lastScrollBarPos = getScrollBarPos(getScrollBarLength());
        super.onInteractionStart(event);
    }

    private void onInteractionCustomEvent(Event event, float value) {
        //recalculate to interactions
        float vel = (scrollContent.y() - value) / DEFAULT_SCROLL_STEP;

        swipeController.onInteractionCustomEvent(new ScrollEvent(event, 0d, Pointer.MOUSE, 0f, value, vel));
    }

    private float getScrollBarPos(float barLen) {
        // Bar top in pixels is the free track times the slider fraction; for example (200 - 50) ×
        // 0.5 = 75.
        return (scrollBar.height() - barLen) * (scrollBar.getSliderPos());
    }

    private float getScrollBarLength() {
        // For example a ratio of 300 / 900 on a 200 px bar gives a bar about 66.7 px long.
        return scrollBar.getSliderRatio() * scrollBar.height();
    }

    private float getMinScrollValue() {
        // Negative when the content is taller than the container; the content y then ranges from
        // this value up to 0.
        return scrollParent.height() - scrollContent.height();
    }

    protected void updateScrollSize() {
        if (scrollBar != null) {
            // The bar is shown only when the content overflows, and the ratio is the visible
            // share, such as 300 / 900 = 1/3.
            scrollBar.setVisible(scrollContent.height() > scrollParent.height());
            scrollBar.setSliderRatio(scrollParent.height() / scrollContent.height());
        }
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            // Maps the content y onto a 0 to 1 fraction; for example y -300 with 900 px content in
            // a 300 px container gives 300 / 600 = 0.5.
            scrollBar.setSliderPos(-scrollContent.y() / (scrollContent.height() - scrollParent.height()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Each scroll bar handler is removed and the list cleared, so a second destroy finds
        // nothing left to remove.
        for (HandlerRegistration reg : regs) {
            reg.removeHandler();
        }
        regs.clear();
    }
}
