/*
 * A swipe controller with three additions. In landscape it remaps arrow keys before the superclass
 * handles them. It accepts a hit only when the parent widget accepts it too. It records the points
 * where the last interaction started and ended, so callers can read that movement as a vector. It
 * also always lets interactions propagate.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;

public class RouletteSwipeController extends SwipeController {

    /**
     * Both points start at ZERO, so the distance reads (0,0) before any interaction completes.
     */
    protected IPoint2D startPoint = Point2D.ZERO;
    protected IPoint2D endPoint = Point2D.ZERO;

    protected final ParentWidget parent;

    public RouletteSwipeController(ParentWidget parent, Widget panel, Orientation orientation) {
        super(parent, panel, orientation);
        this.parent = parent;
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        Key key = event.getKey();
        Key inverted = invertKey(key);

        // For non-arrow keys, or when not in landscape, inverted equals the original key and the
        // event is passed through unchanged.
        if (event.getKey() != inverted) {
            // Rebuilds the event with the remapped key while keeping the action and modifiers.
            super.onInteractionKey(new KeyEvent(event, event.getAction(), inverted, event.getModifiers()));
        } else {
            super.onInteractionKey(event);
        }
    }

    /**
     * Rotates arrow keys when this controller's own orientation is landscape.
     */
    @SuppressWarnings("ConstantConditions")
    protected Key invertKey(Key key) {
        // In landscape LEFT becomes UP, RIGHT becomes DOWN, UP becomes LEFT and DOWN becomes
        // RIGHT.
        if (getOrientation().isLandscape()) {
            switch (key) {
                case LEFT:
                    return Key.UP;
                case RIGHT:
                    key = Key.DOWN;
                    break;
                case UP:
                    return Key.LEFT;
                case DOWN:
                    return Key.RIGHT;
            }
        }
        return key;
    }

    @Override
    public boolean hitTest(InteractionEvent event) {
        // Both checks must pass, so touches outside the parent are ignored even if they fall on
        // the panel.
        return super.hitTest(event) && parent.hitTest(event);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        // Recorded after the superclass has handled the event.
        startPoint = event.point();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        endPoint = event.point();
    }

    /**
     * Computed as end minus start. For example, a start at (10,20) and an end at (60,15) give
     * (50,-5). Between a new start and its end, the previous end point is still used.
     */
    public IPoint2D getLastInteractionDistance() {
        return new Point2D(
                endPoint.x() - startPoint.x(),
                endPoint.y() - startPoint.y()
        );
    }

    @Override
    public boolean isPropagative() {
        return true;
    }
}
