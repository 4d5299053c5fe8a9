/*
 * Contract for objects that receive interactions from an event manager, plus ready-made
 * implementations. A manager hit-tests listeners, orders them by getPriority with the highest
 * first, and delivers to them up to the first one that is not propagative. The trackable flags opt
 * a listener into pointer tracking and key delivery. Stub supplies neutral defaults, and the other
 * two classes adjust them.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

import java.util.Comparator;

public interface InteractionListener extends InteractionHandler {

    /**
     * Sits just below Integer.MAX_VALUE, so a Block still outranks a PointerTracker at its default
     * priority.
     */
    int TOP_INTERACTION_PRIORITY = 0x7FFFFF00;

    Comparator<InteractionListener> PRIORITY_COMPARATOR = new Comparator<InteractionListener>() {
        @Override
        public int compare(InteractionListener o1, InteractionListener o2) {
            int p1 = o1.getPriority();
            int p2 = o2.getPriority();
            // Orders descending: priorities 7 and 3 give -1, so the listener with 7 comes first,
            // and equal priorities compare as 0.
            return p1 < p2 ? 1 : p1 == p2 ? 0 : -1;
        }
    };

    int getPriority();

    boolean hitTest(InteractionEvent e);

    /**
     * If target is not propagative, all interaction event will be canceled for everyone, registered after this target
     * even if target's listeners canceled it.
     * @return as described above
     */
    boolean isPropagative();

    boolean isInteractionTrackable();

    boolean isImpatient();

    boolean isKeyboardTrackable();

    void onInteractionTrack(Pointer pointer, double timestamp, float stageX, float stageY, boolean pointerMoved);

    /**
     * Matches every event at the highest possible priority and does not propagate, so in a
     * priority-ordered dispatch nothing ranked below it receives the event.
     */
    class Block extends InteractionListener.Stub {
        @Override public int getPriority() {
            return Integer.MAX_VALUE;
        }
        @Override public boolean hitTest(InteractionEvent e) {
            return true;
        }
        @Override public boolean isPropagative() {
            return false;
        }
    }

    /**
     * Neutral listener: it hits everything, has priority 0, is propagative, is not tracked for
     * pointer or keys, and every callback does nothing, so subclasses override only what they
     * need.
     */
    class Stub implements InteractionListener {
        @Override
        public boolean isImpatient() {
            return false;
        }
        @Override
        public boolean hitTest(InteractionEvent e) {
            return true;
        }
        @Override
        public int getPriority() {
            return 0;
        }
        @Override
        public boolean isPropagative() {
            return true;
        }
        @Override
        public boolean isInteractionTrackable() {
            return false;
        }
        @Override
        public boolean isKeyboardTrackable() {
            return false;
        }
        @Override
        public void onInteractionTrack(Pointer pointer, double timestamp, float stageX, float stageY, boolean pointerMoved) {

        }
        @Override
        public void onInteractionStart(InteractionEvent e) {

        }
        @Override
        public void onInteractionMove(InteractionEvent e) {

        }
        @Override
        public void onInteractionEnd(InteractionEvent e) {

        }
        @Override
        public void onInteractionCancel() {

        }
        @Override
        public void onInteractionKey(KeyEvent e) {

        }

        @Override
        public void onInteractionCustomEvent(InteractionEvent e) {

        }
    }

    /**
     * Listener that asks only for pointer tracking; setActive(false) withdraws it from tracking
     * without unregistering it.
     */
    class PointerTracker extends Stub {

        private boolean active = true;
        private int priority = TOP_INTERACTION_PRIORITY;

        public PointerTracker() {
        }

        public PointerTracker(int priority) {
            this.priority = priority;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public boolean isInteractionTrackable() {
            return active;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public boolean isPropagative() {
            return true;
        }
    }
}
