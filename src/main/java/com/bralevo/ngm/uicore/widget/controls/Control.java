package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.List;

/**
 * Control is a base class for all UI controls.
 */
public abstract class Control extends Region {

    /**
     * Keyboard event reaction.
     * If <b>event.action</b> is release, <b>shortcut</b> is applicable to the event and there are event handlers,
     * then firing action.
     */
    @Override
    public void onInteractionKey(KeyEvent event) {
        // A null shortcut means the control never fires an action from the keyboard.
        Shortcut shortcut = getShortcut();
        // Only key release triggers the action, so holding a key fires it once and not on every
        // repeat.
        if (event.getAction().isRelease() && shortcut != null)
            if (shortcut.isApplicable(event) && hasEventHandlers())
                fireEvent(new ActionEvent(this, event));
    }

    /**
     * Handle interaction track list.
     * First tries to recognize click and fires the gesture event if it succeeds.
     * Otherwise tries to recognize swipe and fires its result.
     * If a gesture was recognized and there are action handlers, fires an action event as well.
     * @see ClickGestureRecognizer
     * @see SwipeGestureRecognizer
     * @param trackPoints a list of tracked points
     */
    @Override
    protected void proceedGesture(List<IPoint2D> trackPoints) {
        // Click is checked first; swipe is tried only when no click was recognized, so one track
        // never yields both.
        Event e = ClickGestureRecognizer.getInstance().execute(this, trackPoints);
        if (e != null)
            fireEvent(e);
        else {
            e = SwipeGestureRecognizer.getInstance().execute(this, trackPoints);
            fireEvent(e);
        }
        // The action event follows the gesture event and is built only when action listeners
        // exist.
        if (e != null && hasEventHandlers(ActionEvent.class))
            fireEvent(new ActionEvent(this, e));
    }

}
