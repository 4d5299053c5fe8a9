/*
 * Adapts PlayN mouse callbacks to the shared pointer flow. Button down fires the press handlers
 * and starts an interaction, and button up fires the release handlers and ends it. Every motion is
 * reported as a track, with a flag telling whether an interaction is open. Wheel and focus
 * callbacks go to the manager as custom events and, unlike the others, do not check the disabled
 * flag. onInteraction is the only per-pointer state, and reset clears it.
 */
package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.log.Logger;

import playn.core.Mouse;
import playn.core.PlayN;

public class MousePointer extends AbstractPointer implements Mouse.Listener {

    private boolean onInteraction;

    public MousePointer(EventManager manager) {
        super(manager);

        Logger.info("Create MOUSE Pointer");
    }

    @Override
    public void register() {
        Mouse mouse = PlayN.mouse();
        if (mouse != null) {
            enableMouse(true);
            mouse.setListener(this);
        }
    }

    @Override
    public void unregister() {
        Mouse mouse = PlayN.mouse();
        if (mouse != null && mouse.listener() == this) {
            enableMouse(false);
            mouse.setListener(null);
        }
    }

    @Override
    protected void reset() {
        onInteraction = false;
    }

    @Override
    public void onMouseDown(Mouse.ButtonEvent e) {
        if (isDisabled()) {
            return;
        }

        if (hasPressHandler()) {
            onPress(toPress(e));
        }

        // toPress runs again, so the manager receives a separate event instance from the one the
        // handlers saw, built from the same coordinates.
        onInteractionStart(toPress(e));
        // Each down opens an interaction and each up closes it, whichever button is involved.
        onInteraction = true;
    }

    @Override
    public void onMouseMove(Mouse.MotionEvent e) {
        if (isDisabled()) {
            return;
        }

        transform(e);

        // Mouse motion never becomes an interaction move; it is sent as a track carrying whether a
        // button interaction is open.
        onInteractionTrack(Pointer.MOUSE, e.time(), p.x(), p.y(), onInteraction);
    }

    @Override
    public void onMouseUp(Mouse.ButtonEvent e) {
        if (isDisabled()) {
            return;
        }

        if (hasReleaseHandler()) {
            onRelease(toRelease(e));
        }

        onInteractionEnd(toRelease(e));
        onInteraction = false;
    }

    @Override
    public void onMouseWheelScroll(Mouse.WheelEvent e) {
        onInteractionCustomEvent(toScroll(e));
    }

    @Override
    public void onMouseFocus(Mouse.FocusEvent e) {
        onInteractionCustomEvent(toFocus(e));
    }

    private MoveEvent toMove(Mouse.MotionEvent me) {
        transform(me);
        return new MoveEvent(this, me.time(), Pointer.MOUSE, p.x(), p.y());
    }

    private PressEvent toPress(Mouse.ButtonEvent be) {
        transform(be);
        // Mouse events have no pressure, so 0 is passed.
        return new PressEvent(this, be.time(), Pointer.MOUSE, p.x(), p.y(), be.button(), 0f);
    }

    private ReleaseEvent toRelease(Mouse.ButtonEvent be) {
        transform(be);
        return new ReleaseEvent(this, be.time(), Pointer.MOUSE, p.x(), p.y(), be.button(), 0f);
    }

    private ScrollEvent toScroll(Mouse.WheelEvent we) {
        transform(we);
        // Scroll velocity is passed as it comes from the wheel event.
        return new ScrollEvent(this, we.time(), Pointer.MOUSE, p.x(), p.y(), we.velocity());
    }

    private MouseFocusEvent toFocus(Mouse.FocusEvent e) {
        transform(e);
        return new MouseFocusEvent(this, e.time(), Pointer.MOUSE, p.x(), p.y(), e.isInFocus());
    }

}
