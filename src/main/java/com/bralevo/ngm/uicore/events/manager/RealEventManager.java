/*
 * Concrete dispatcher that routes pointer, key and custom events to registered listeners. A
 * pointer interaction is a start, any number of moves, then an end or a cancel. onInteractionStart
 * hit-tests every registration, orders the hits by priority and freezes the list up to the first
 * non-propagative listener into targets. Later moves, ends and cancels go only to that list while
 * onInteraction is true. onInteractionTrack separately drives hover, the cursor and synthesized
 * moves. Keys go to keyboard-trackable listeners, and custom events go to a recognizer chosen by
 * exact class.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.collections.IdentityHashSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealEventManager extends EventManager {

    /**
     * Identity set, so two listeners that are equal by equals() are still registered separately;
     * it also serves as the lock for registration changes.
     */
    private final Set<InteractionListener> registrations = new IdentityHashSet<>();

    /**
     * Listeners of the current pointer interaction, highest priority first, ending at the first
     * non-propagative one. The list is fixed at start and only shortened afterward.
     */
    private final List<InteractionListener> targets = new ArrayList<>();
    /**
     * Looked up by e.getClass(), so a subclass of ScrollEvent or MouseFocusEvent finds no
     * recognizer.
     */
    private final Map<Class, EventRecognizer> eventRecognizers = new HashMap<>();
    private final PriorityQueue notificationQueue = new PriorityQueue();

    /**
     * True from a start until the matching end or cancel.
     */
    private boolean onInteraction;
    /**
     * Set when a listener registers mid-interaction; onInteractionEnd then rescans for
     * non-propagative listeners that should cancel lower targets.
     */
    boolean isRegistrationsChangedWhileInteration = false;
    private List<InteractionListener> nonPropagativeTargets = new ArrayList<>();
    private final PriorityQueue trackTargets = new PriorityQueue();
    private final PriorityQueue keyTargets = new PriorityQueue();

    public RealEventManager() {
        eventRecognizers.put(ScrollEvent.class, new ScrollRecognizer());
        eventRecognizers.put(MouseFocusEvent.class, new MouseFocusRecognizer());
    }

    @Override
    protected void invalidateDisabled() {
        // Disabling mid-interaction cancels the open targets; re-enabling does nothing until the
        // next start.
        if (isDisabled() && onInteraction) {
            onInteractionCancel();
            onInteraction = false;
        }
    }

    @Override
    public final Collection<InteractionListener> getListeners() {
        return registrations;
    }

    public final boolean hasListeners() {
        return !getListeners().isEmpty();
    }

    @Override
    public final void registerListener(InteractionListener interactionListener) {
        synchronized (registrations) {
            registrations.add(interactionListener);
        }
        // Unregistering does not set this flag; only additions trigger the rescan at end.
        if (onInteraction) {
            isRegistrationsChangedWhileInteration = true;
        }
    }

    @Override
    public final void unregisterListener(InteractionListener interactionListener) {
        synchronized (registrations) {
            registrations.remove(interactionListener);
        }
    }

    @Override
    public final void unregisterAll() {
        synchronized (registrations) {
            registrations.clear();
        }
        targets.clear();
        keyTargets.clear();
        trackTargets.clear();
        notificationQueue.clear();
        // Recognizers are dropped too, so this manager ignores custom events afterward.
        eventRecognizers.clear();
    }

    @Override
    public final void onInteractionStart(InteractionEvent e) {
        if (isDisabled()) {
            return;
        }
        if (logger.isTraceable("events.mgr")) {
            logger.trace("events.mgr", "Interaction started by " + e);
        }
        // A start without a prior end is treated as an abandoned interaction, and its targets are
        // cancelled before new ones are chosen.
        if (onInteraction) {
            logger.warn("Previous interaction wasn't finished. Force cancel. " + e);
            onInteractionCancel();
        }
        onInteraction = true;

        // find listener for interaction event
        processNotificationQueue(e, targets);

        // execute listeners
        isRegistrationsChangedWhileInteration = false;
        Stage.requestFocus(null);
        for (int i = 0, s = targets.size(); i < s; i++) {
            final InteractionListener target = targets.get(i);
            target.onInteractionStart(e);
            // A consumer keeps its place, and the targets after it are dropped without a cancel,
            // since they never saw the start.
            if (e.isConsumed()) {
                targetRemoveAt(i);
                break;
            }
            // Also guards the index: a cancel from inside a handler clears targets, so continuing
            // would read past the end of the list.
            if (!onInteraction){ // If interaction canceled by concurrent cancel call.
                break;
            }
        }
    }

    @Override
    public final void onInteractionMove(InteractionEvent e) {
        if (isDisabled()) {
            return;
        }
        if (!onInteraction) {
            logger.warn("Can't proceed move interaction without start interaction call. Skip.");
            return;
        }
        for (int i = 0, s = targets.size(); i < s; i++) {
            targets.get(i).onInteractionMove(e);
            if (e.isConsumed()){
                // Targets after the consumer have already had start and move, so they are
                // cancelled as they are removed.
                targetCancelAt(i);
                break;
            }
        }
    }

    @Override
    public final void onInteractionEnd(InteractionEvent e) {
        if (isDisabled()) {
            return;
        }
        if (logger.isTraceable("events.mgr")) {
            logger.trace("events.mgr", "Interaction finished by " + e);
        }
        if (!onInteraction) {
            logger.warn("Can't proceed end interaction without start interaction call. Skip.");
            return;
        }
        // Any non-propagative registration hit by the end event counts, not only the one added
        // mid-interaction.
        if (isRegistrationsChangedWhileInteration) {
            // scan for listeners with lower priority than started non-propagative events
            for (InteractionListener registration : getListeners()) {
                if (!registration.isPropagative() && registration.hitTest(e)) {
                    nonPropagativeTargets.add(registration);
                }
            }
        }
        for (int i = 0, s = targets.size(); i < s; i++) {
            final InteractionListener target = targets.get(i);

            boolean canceled = false;
            if (!nonPropagativeTargets.isEmpty()) {
                for (InteractionListener npt : nonPropagativeTargets) {
                    // A target is cancelled instead of ended when a hit non-propagative listener
                    // outranks it. For a Block at Integer.MAX_VALUE and a target at 0, the target
                    // gets onInteractionCancel.
                    if (npt.getPriority() > target.getPriority()) {
                        target.onInteractionCancel();
                        canceled = true;
                        break;
                    }
                }
            }
            if (!canceled) {
                target.onInteractionEnd(e);
            }

            // Targets after the consumer receive a cancel instead of an end.
            if (e.isConsumed()) {
                targetCancelAt(i);
                break;
            }
        }
        nonPropagativeTargets.clear();

        // State is reset whether or not anything consumed the end.
        targets.clear();
        onInteraction = false;
        isRegistrationsChangedWhileInteration = false;
    }

    /**
     * Removes every entry after index i, starting from the tail, and cancels each one; entry i
     * stays. With four targets and i=1, indices 3 and then 2 are cancelled.
     */
    private void targetCancelAt(int i) {
        for (int l = targets.size() - 1; l > i; l--) {
            targets.remove(l).onInteractionCancel();
        }
    }

    /**
     * Same trimming as targetCancelAt, without notifying the removed targets.
     */
    private void targetRemoveAt(int i) {
        for (int l = targets.size() - 1; l > i; l--) {
            targets.remove(l);
        }
        return;
    }

    @Override
    public final void onInteractionCancel() {
        if (logger.isTraceable("events.mgr")) {
            logger.trace("events.mgr", "Interaction cancelled");
        }

        // this code is useful, because when app released listeners do not receives EXIT events.
        // since onIteractionTrack is used to discover exits and entrances, it's important to cancel
        // hovering for all widgets
        for (Object obj :getListeners().toArray()) {
            if (obj instanceof Widget) {
                Widget w = ((Widget) obj);
                if (w.isHovered()) {
                    w.requestHover(HoverEvent.Type.EXIT);
                    // since we can't guarantee nulls acceptance, we reply on mocks in widgets
                    w.onInteractionTrack(null, Project.timer().now(), 0f, 0f, false);
                }
            }
        }


        if (!onInteraction) {
            return;
        }

        for (int i = 0, s = targets.size(); i < s; i++) {
            targets.get(i).onInteractionCancel();
        }
        targets.clear();
        onInteraction = false;
    }

    @Override
    public void onInteractionTrack(Pointer pointer, double time, float stageX, float stageY, boolean pointerMoved) {
        if (isDisabled()) {
            return;
        }
        // This local shadows the targets field, which is why the move part below uses
        // this.targets.
        final Collection<InteractionListener> targets = getListeners();
        final boolean hasTargets = !targets.isEmpty();
        Cursor cursor = null;

        if (hasTargets) {
            for (InteractionListener target : targets) {
                if (target.isInteractionTrackable()) {
                    trackTargets.add(target);
                } else if (target instanceof Widget) {
                    Widget widget = (Widget) target;
                    // A widget is tracked if it is hovered, or if it contains the point and either
                    // has a cursor or is non-propagative. An unhovered propagative widget without
                    // a cursor is skipped.
                    if (!widget.isHovered()
                            && (widget.getCursor() == null && widget.isPropagative() || !widget.hitTest(stageX, stageY))) {
                        continue;
                    }
                    trackTargets.add(target);
                }
            }
            // Once a non-propagative widget under the pointer has been passed, lower targets get
            // no tracking call. Lower widgets that are still hovered get an EXIT request followed
            // by a track call.
            boolean blocked = false;
            for (InteractionListener target : trackTargets) {
                if (!blocked){
                    target.onInteractionTrack(pointer, time, stageX, stageY, pointerMoved);
                }
                if (target instanceof Widget) {
                    Widget widget = (Widget) target;
                    // const hitTest. due to trackTargets can be modified while execution.
                    boolean hit = widget.hitTest(stageX, stageY);
                    Cursor c = widget.getCursor();
                    // The first hit widget with a cursor wins. The blocking widget can still
                    // supply it, because blocked is set only after this check.
                    if (c != null && !blocked && hit && cursor == null){
                        cursor = c;
                    }
                    if (widget.isHovered() && blocked) {
                        widget.requestHover(HoverEvent.Type.EXIT);
                        // should cancel current widget this, due to pointer is out of bounds
                        widget.onInteractionTrack(pointer, time, stageX, stageY, pointerMoved);
                    }
                    if (!widget.isPropagative() && hit) {
                        blocked = true;
                    }
                }
            }
            trackTargets.clear();
        }
        // Passed null when no widget qualified, including when there are no listeners.
        Stage.setCursor(cursor);

        if (!pointerMoved) {
            return;
        }
        if (!onInteraction) {
            logger.warn("Can't proceed move interaction without start interaction call. Skip.");
            return;
        }

        // The synthesized MoveEvent goes to every target; unlike onInteractionMove, consumption is
        // not checked.
        if (!this.targets.isEmpty()) {
            MoveEvent e = new MoveEvent(this, time, pointer, stageX, stageY);
            for (int i = 0, s = this.targets.size(); i < s; i++) {
                this.targets.get(i).onInteractionMove(e);
            }
        }
    }

    @Override
    public void onInteractionKey(KeyEvent e) {
        if (isDisabled()) {
            return;
        }
        // No hit test here: every keyboard-trackable listener is a candidate, notified highest
        // priority first until one consumes the event.
        final Collection<InteractionListener> targets = getListeners();
        if (!targets.isEmpty()) {
            for (InteractionListener target : targets) {
                if (target.isKeyboardTrackable()) {
                    keyTargets.add(target);
                }
            }
            if (!keyTargets.isEmpty()) {
                for (InteractionListener target : keyTargets) {
                    target.onInteractionKey(e);
                    if (e.isConsumed()) break;
                }
                keyTargets.clear();
            }
        }
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent e) {
        if (isDisabled()) {
            return;
        }
        // Run and clear are paired, so each recognizer's target list is empty before the next
        // event.
        EventRecognizer recognizer = eventRecognizers.get(e.getClass());
        if (recognizer != null) {
            recognizer.run(e);
            recognizer.clear();
        }
    }

    @Override
    public boolean isEventReachable(InteractionEvent event, InteractionListener target) {
        // find listener for interaction event
        PriorityQueue queue = new PriorityQueue();
        // Uses the same selection rule as processNotificationQueue but on a private queue, so the
        // shared scratch queue is left untouched. The target is reachable only if it appears at or
        // before the first non-propagative hit listener.
        Collection<InteractionListener> listeners = getListeners();
        // Synchronizes on the registrations set, the same lock used by register and unregister.
        synchronized (listeners) {
            if (!listeners.isEmpty()) {
                for (InteractionListener cTarget : listeners) {
                    if (cTarget.hitTest(event)) {
                        queue.add(cTarget);
                    }
                }
            }
        }

        for (InteractionListener l : queue) {
            if (target == l) return true;
            if (!l.isPropagative()) {
                break;
            }
        }

        return false;
    }

    /**
     * Appends rather than replaces, so callers pass an empty list. With hit listeners at 10
     * (propagative), 5 (non-propagative) and 1, the list becomes [10, 5] and the one at 1 is left
     * out.
     */
    private void processNotificationQueue(InteractionEvent e, List<InteractionListener> targets) {
        final Collection<InteractionListener> registrations = getListeners();
        if (!registrations.isEmpty()) {
            for (InteractionListener cTarget : registrations) {
                if (cTarget.hitTest(e)) {
                    notificationQueue.add(cTarget);
                }
            }
        }

        for (InteractionListener l : notificationQueue) {
            targets.add(l);
            if (!l.isPropagative()) {
                break;
            }
        }
        // Clearing returns the nodes to the shared pool for the next dispatch.
        notificationQueue.clear();
    }

    /**
     * Delivers a scroll to hit listeners in priority order until one consumes it; clear() empties
     * the list after each run.
     */
    class ScrollRecognizer implements EventRecognizer {

        List<InteractionListener> targets = new ArrayList<>();

        @Override
        public void run(InteractionEvent e) {
            processNotificationQueue(e, targets);

            for (InteractionListener target : targets) {
                target.onInteractionCustomEvent(e);
                if (e.isConsumed()) break;
            }
        }

        @Override
        public void clear() {
            targets.clear();
        }
    }

    /**
     * Same delivery rule as ScrollRecognizer, applied to mouse-focus events.
     */
    class MouseFocusRecognizer implements EventRecognizer {

        List<InteractionListener> targets = new ArrayList<>();

        @Override
        public void run(InteractionEvent e) {
            processNotificationQueue(e, targets);

            for (InteractionListener target : targets) {
                target.onInteractionCustomEvent(e);
                if (e.isConsumed()) break;
            }
        }

        @Override
        public void clear() {
            targets.clear();
        }
    }
}
