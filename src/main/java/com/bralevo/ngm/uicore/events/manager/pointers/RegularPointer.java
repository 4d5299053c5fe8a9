/*
 * Adapts PlayN's unified pointer callbacks. Every start fires the press handlers, but an
 * interaction opens only if none is open; every end fires the release handlers, but closes only an
 * open interaction. Drags become interaction moves while an interaction is open, plain moves
 * become tracks, and cancel clears state and then cancels. Events are tagged with the CUSTOM
 * pointer kind, and every callback checks the disabled flag.
 */
package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.log.Logger;

import playn.core.PlayN;
import playn.core.Pointer;

public class RegularPointer extends AbstractPointer implements Pointer.Listener {

    private boolean onInteraction;

    public RegularPointer(EventManager manager) {
        super(manager);

        Logger.info("Create REGULAR Pointer");
    }

    @Override
    public void register() {
        Pointer pointer = PlayN.pointer();
        if (pointer != null) {
            enablePointer(true);
            pointer.setListener(this);
        }
    }

    @Override
    public void unregister() {
        Pointer pointer = PlayN.pointer();
        if (pointer != null && pointer.listener() == this) {
            enablePointer(false);
            pointer.setListener(null);
        }
    }

    @Override
    protected void reset() {
        onInteraction = false;
    }

    @Override
    public void onPointerStart(Pointer.Event e) {
        if (isDisabled()) {
            return;
        }

        if (hasPressHandler()) {
            onPress(toPress(e));
        }

        // A second start while an interaction is open still reaches the press handlers, but the
        // manager sees one start per interaction.
        if (onInteraction) {
            return;
        }

        onInteractionStart(toPress(e));
        onInteraction = true;
    }

    @Override
    public void onPointerEnd(Pointer.Event e) {
        if (isDisabled()) {
            return;
        }

        if (hasReleaseHandler()) {
            onRelease(toRelease(e));
        }

        // An end with no open interaction reaches only the release handlers.
        if (!onInteraction) {
            return;
        }

        onInteractionEnd(toRelease(e));
        onInteraction = false;
    }

    @Override
    public void onPointerMove(Pointer.Event e) {
        if (isDisabled()) {
            return;
        }

        transform(e);

        // Fully qualified because the simple name Pointer here refers to the imported
        // playn.core.Pointer.
        onInteractionTrack(com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, e.time(), p.x(), p.y(),
                onInteraction);
    }

    @Override
    public void onPointerDrag(Pointer.Event e) {
        if (isDisabled()) {
            return;
        }

        // Only drags between an opened start and its end reach the manager.
        if (onInteraction) {
            onInteractionMove(toMove(e));
        }
    }

    @Override
    public void onPointerCancel(Pointer.Event e) {
        if (isDisabled()) {
            return;
        }

        // State is cleared before the manager is notified, so a following start opens a new
        // interaction.
        reset();
        onInteractionCancel();
    }

    private MoveEvent toMove(Pointer.Event e) {
        transform(e);
        return new MoveEvent(this, e.time(), com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, p.x(),
                p.y());
    }

    private PressEvent toPress(Pointer.Event e) {
        transform(e);
        return new PressEvent(this, e.time(), com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, p.x(),
                p.y(), e.getButton(), 0f);
    }

    private ReleaseEvent toRelease(Pointer.Event e) {
        transform(e);
        return new ReleaseEvent(this, e.time(), com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, p.x(),
                p.y(), e.getButton(), 0f);
    }

}
