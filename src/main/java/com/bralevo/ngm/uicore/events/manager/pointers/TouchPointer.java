/*
 * Adapts PlayN multi-touch callbacks to one tracked interaction. Each batch has its events marked
 * to prevent the platform default action. The press and release handlers see only the first touch
 * of a batch. currentTouchId holds the id of the touch being followed, moves and ends for other
 * ids are ignored, and a new start cancels any interaction already open. reset clears the tracked
 * id.
 */
package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.log.Logger;

import playn.core.PlayN;
import playn.core.Touch;

public class TouchPointer extends AbstractPointer implements Touch.Listener {

    /**
     * null means no touch is tracked.
     */
    private Integer currentTouchId;

    public TouchPointer(EventManager manager) {
        super(manager);

        Logger.info("Create TOUCH Pointer");
    }

    @Override
    public void register() {
        Touch touch = PlayN.touch();
        if (touch != null) {
            enableTouch(true);
            touch.setListener(this);
        }
    }

    @Override
    public void unregister() {
        Touch touch = PlayN.touch();
        if (touch != null && touch.listener() == this) {
            enableTouch(false);
            touch.setListener(null);
        }
    }

    private static void setPreventDefault(Touch.Event[] touches) {
        for (Touch.Event event : touches) {
            event.flags().setPreventDefault(true);
        }
    }

    @Override
    protected void reset() {
        currentTouchId = null;
    }

    @Override
    public void onTouchStart(Touch.Event[] touches) {
        if (isDisabled() || touches.length == 0) {
            return;
        }

        setPreventDefault(touches);

        if (hasPressHandler()) {
            // Only the first touch of the batch reaches the press handlers.
            onPress(toPress(touches[0]));
        }

        // first cancel previous interactions
        if (currentTouchId != null) {
            onInteractionCancel();
            currentTouchId = null;
        }

        // send touch start events
        for (Touch.Event event : touches) {
            // Every touch in the batch starts an interaction and overwrites the id. Example: a
            // batch with ids 3 and 4 sends two starts and leaves 4 tracked.
            currentTouchId = event.id();
            onInteractionStart(toPress(event));
        }
    }

    @Override
    public void onTouchMove(Touch.Event[] touches) {
        if (isDisabled()) {
            return;
        }

        // Marking happens even when no touch is tracked, because it comes before the early return.
        setPreventDefault(touches);

        if (currentTouchId == null) {
            return;
        }

        for (Touch.Event event : touches) {
            // currentTouchId is unboxed here, so ids are compared by value.
            if (event.id() == currentTouchId) {
                onInteractionMove(toMove(event));
                return;
            }
        }
    }

    @Override
    public void onTouchEnd(Touch.Event[] touches) {
        if (isDisabled() || touches.length == 0) {
            return;
        }

        if (hasReleaseHandler()) {
            // The release handlers fire even when the batch does not contain the tracked touch.
            onRelease(toRelease(touches[0]));
        }

        setPreventDefault(touches);

        if (currentTouchId == null) {
            return;
        }

        for (Touch.Event event : touches) {
            if (event.id() == currentTouchId) {
                // Tracking is cleared before the end is sent, so the manager sees no tracked touch
                // while it handles the end.
                currentTouchId = null;
                onInteractionEnd(toRelease(event));
                return;
            }
        }
    }

    @Override
    public void onTouchCancel(Touch.Event[] touches) {
        if (isDisabled()) {
            return;
        }

        // An empty batch, or a batch with no touch tracked, still sends a cancel to the manager.
        if (touches.length == 0 || currentTouchId == null) {
            onInteractionCancel();
            return;
        }

        for (Touch.Event event : touches) {
            if (event.id() == currentTouchId) {
                currentTouchId = null;
                // A cancelled tracked touch is reported as a cancel, not as a normal end.
                onInteractionCancel();
                return;
            }
        }

        // A cancel batch that does not contain the tracked id still drops tracking and cancels.
        currentTouchId = null;
        onInteractionCancel();
    }

    private MoveEvent toMove(Touch.Event e) {
        transform(e);
        return new MoveEvent(this, e.time(), Pointer.TOUCH, p.x(), p.y());
    }

    private PressEvent toPress(Touch.Event e) {
        transform(e);
        // Touches have no button, so 0 is passed along with the event's pressure.
        return new PressEvent(this, e.time(), Pointer.TOUCH, p.x(), p.y(), 0, e.pressure());
    }

    private ReleaseEvent toRelease(Touch.Event e) {
        transform(e);
        return new ReleaseEvent(this, e.time(), Pointer.TOUCH, p.x(), p.y(), 0, e.pressure());
    }

}
