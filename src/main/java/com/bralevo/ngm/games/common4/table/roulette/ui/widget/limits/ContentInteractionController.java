/*
 * A swipe controller that records where each interaction starts and ends, so callers can read the
 * offset of the most recent gesture. In landscape it swaps arrow keys between axes before passing
 * key events to the base controller. Events are accepted only where both the base hit test and the
 * parent widget's hit test pass, and the controller reports itself as propagative.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.limits;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;

public class ContentInteractionController extends SwipeController {
    /**
     * Both points start at Point2D.ZERO, so the distance reads (0,0) until a gesture has ended.
     */
    protected IPoint2D startPoint = Point2D.ZERO;
    protected IPoint2D endPoint = Point2D.ZERO;
    protected final ParentWidget parent;

    public ContentInteractionController(ParentWidget parent, Widget contentNode, Orientation orient) {
        super(parent, contentNode, orient);
        this.parent = parent;
    }

    @Override
    public void onInteractionKey(KeyEvent evt) {
        Key key = evt.getKey();
        Key invertedKey = invertKey(key);

        // A new KeyEvent carrying the remapped key is built only when the key actually changed;
        // otherwise the original event is forwarded untouched.
        if (key != invertedKey) {
            super.onInteractionKey(new KeyEvent(evt, evt.getAction(), invertedKey, evt.getModifiers()));
        } else {
            super.onInteractionKey(evt);
        }
    }

    protected Key invertKey(Key key) {
        // In landscape the axes are swapped, so RIGHT becomes DOWN and UP becomes LEFT; other
        // keys, and every key in portrait, come back unchanged.
        if (getOrientation().isLandscape()) {
            switch (key) {
                case RIGHT: return Key.DOWN;
                case LEFT:  return Key.UP;
                case DOWN:  return Key.RIGHT;
                case UP:    return Key.LEFT;
            }
        }
        return key;
    }

    @Override
    public boolean hitTest(InteractionEvent evt) {
        // A point inside the controller's area but outside the parent widget is rejected.
        return super.hitTest(evt) && parent.hitTest(evt);
    }

    @Override
    public void onInteractionStart(InteractionEvent evt) {
        super.onInteractionStart(evt);
        startPoint = evt.point();
    }

    @Override
    public void onInteractionEnd(InteractionEvent evt) {
        super.onInteractionEnd(evt);
        endPoint = evt.point();
    }

    public IPoint2D getLastInteractionDistance() {
        // endPoint minus startPoint, for example start (10,20) and end (40,5) give (30,-15);
        // between a start and its end, endPoint still holds the previous gesture's end.
        return new Point2D(endPoint.x() - startPoint.x(), endPoint.y() - startPoint.y());
    }

    @Override
    public boolean isPropagative() {
        return true;
    }
}
