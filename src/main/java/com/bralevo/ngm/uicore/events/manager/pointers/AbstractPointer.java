/*
 * Base for pointer sources. It keeps the press and release handler lists, forwards interaction
 * callbacks to the EventManager, and stores the position of the most recently transformed event in
 * the shared point p. The constructor switches off all three PlayN input channels and then calls
 * the subclass register, which turns its own channel back on. Handler removal is deferred: a
 * registration only marks its handler in a pending set, and the next hasPressHandler or
 * hasReleaseHandler call purges the list before reporting. This keeps removals made during
 * dispatch from altering the list being iterated. setDisabled calls the subclass reset on every
 * real change.
 */
package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import playn.core.Events;
import playn.core.PlayN;

/**
 * The pointer (one) with press/release/move functions
 */
public abstract class AbstractPointer {

    /**
     * Pointer press event type
     */
    private static final int E_PRESS = 0;
    /**
     * Pointer release event type
     */
    private static final int E_RELEASE = 1;

    /**
     * Enable/disable pointer
     */
    private boolean disabled;
    /**
     * Lists are created on the first add of their kind; until then the has-handler checks report
     * false.
     */
    private List<Handler<PressEvent>> pressHandlers;
    private List<Handler<ReleaseEvent>> releaseHandlers;
    /**
     * Handlers marked for removal, waiting to be purged from the matching list on the next
     * has-handler check.
     */
    private Set toRemovePress = new HashSet();
    private Set toRemoveRelease = new HashSet();
    private EventManager manager;
    protected IPoint2D p = new Point2D();

    protected AbstractPointer(EventManager manager) {
        this.manager = manager;

        // All channels go off before register, so the only channel left enabled is the one the
        // subclass turns on.
        enablePointer(false);
        enableMouse(false);
        enableTouch(false);

        register();
    }

    public void setDisabled(boolean disabled) {
        // Returns early when the value is unchanged, so reset runs only on an actual transition.
        if (isDisabled() == disabled) {
            return;
        }

        this.disabled = disabled;

        reset();
    }

    protected boolean isDisabled() {
        return disabled;
    }

    public HandlerRegistration addPressHandler(Handler<PressEvent> pressEventHandler) {
        return addCatchHandler(E_PRESS, pressEventHandler);
    }

    public HandlerRegistration addReleaseHandler(Handler<ReleaseEvent> pressEventHandler) {
        return addCatchHandler(E_RELEASE, pressEventHandler);
    }

    /**
     * eventType must be E_PRESS or E_RELEASE; any other value throws IllegalArgumentException
     * before anything is stored.
     */
    protected HandlerRegistration addCatchHandler(int eventType, final Handler handler) {
        Set toRemove;
        List list;

        switch (eventType) {
            case E_PRESS:
                if (pressHandlers == null) {
                    pressHandlers = new IdentityArrayList<Handler<PressEvent>>();
                }

                list = pressHandlers;
                toRemove = toRemovePress;
                break;

            case E_RELEASE:
                if (releaseHandlers == null) {
                    releaseHandlers = new IdentityArrayList<Handler<ReleaseEvent>>();
                }

                list = releaseHandlers;
                toRemove = toRemoveRelease;
                break;

            default:
                throw new IllegalArgumentException("Unknown event type " + eventType);
        }

        // Re-adding a handler that is still pending removal cancels the removal: every copy is
        // taken out of the list and one entry is appended below, instead of the handler being
        // purged later.
        if (toRemove.remove(handler)) {
            list.removeAll(Collections.singleton(handler));
        }

        list.add(handler);

        return new HandlerRegistration() {

            @Override
            public void removeHandler() {
                // Only marks the handler; the list itself changes on the next has-handler check.
                toRemove.add(handler);
            }

        };
    }

    protected boolean hasPressHandler() {
        if (pressHandlers == null || pressHandlers.isEmpty()) {
            return false;
        }

        // Pending removals are applied here, before the list is iterated, so an emptied list
        // reports false.
        if (!toRemovePress.isEmpty()) {
            pressHandlers.removeAll(toRemovePress);
            toRemovePress.clear();
        }

        return !pressHandlers.isEmpty();
    }

    protected boolean hasReleaseHandler() {
        if (releaseHandlers == null || releaseHandlers.isEmpty()) {
            return false;
        }

        if (!toRemoveRelease.isEmpty()) {
            releaseHandlers.removeAll(toRemoveRelease);
            toRemoveRelease.clear();
        }

        return !releaseHandlers.isEmpty();
    }

    protected void onPress(PressEvent event) {
        if (!hasPressHandler()) {
            return;
        }

        // hasPressHandler has just purged pending removals; removing a handler inside this loop
        // only marks it, so the list is not modified while it is being iterated.
        for (Handler<PressEvent> handler : pressHandlers) {
            handler.handle(event);
        }
    }

    protected void onRelease(ReleaseEvent event) {
        if (!hasReleaseHandler()) {
            return;
        }

        for (Handler<ReleaseEvent> handler : releaseHandlers) {
            handler.handle(event);
        }
    }

    protected void onInteractionStart(InteractionEvent event) {
        manager.onInteractionStart(event);
    }

    protected void onInteractionMove(InteractionEvent event) {
        manager.onInteractionMove(event);
    }

    protected void onInteractionEnd(InteractionEvent event) {
        manager.onInteractionEnd(event);
    }

    protected void onInteractionCancel() {
        manager.onInteractionCancel();
    }

    protected void onInteractionCustomEvent(InteractionEvent event) {
        manager.onInteractionCustomEvent(event);
    }

    protected void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean start) {
        manager.onInteractionTrack(pointer, time, x, y, start);
    }

    public IPoint2D getLastEventPoint() {
        return p;
    }

    protected void transform(Events.Position event) {
        // Copies the raw event coordinates into the shared point; the subclass factories read p
        // immediately afterwards.
        p.set(event.x(), event.y());
    }

    protected void enableTouch(boolean enabled) {
        PlayN.touch().setEnabled(enabled);
    }

    protected void enableMouse(boolean enabled) {
        PlayN.mouse().setEnabled(enabled);
    }

    protected void enablePointer(boolean enabled) {
        PlayN.pointer().setEnabled(enabled);
    }

    // ----------------- Abstract ------------------
    public abstract void register();

    public abstract void unregister();

    protected abstract void reset();
}
