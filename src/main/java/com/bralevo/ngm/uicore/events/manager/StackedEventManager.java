/*
 * Buffers interaction, track, key and enable/disable calls as command objects and replays them on
 * a wrapped EventManager when execute() runs. Each incoming call becomes a Cmd that push() appends
 * to one of two lists. execute() swaps the lists, replays the filled one on the real manager and
 * clears it, while cancel() discards it. Runs of MOVE commands collapse into the latest one.
 * Listeners flagged impatient bypass the buffer: an event they hit first flushes the queue, then
 * goes straight to the real manager.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StackedEventManager extends EventManager {

    protected static Log logger = Logger.getLogger(StackedEventManager.class);
    /**
     * Keeps the invariant that commands is bufferOne while true and bufferTwo while false;
     * nextList() flips both together.
     */
    private boolean first = true;
    private EventManager real;
    private List<Cmd> bufferOne, bufferTwo;
    /**
     * List that push() appends to; after a swap, execute() drains the other one.
     */
    private List<Cmd> commands;
    /**
     * Last command appended to commands, used to merge MOVE runs; reset when the fill list is
     * recycled after a swap.
     */
    private Cmd prev;
    private boolean switched;
    /**
     * False before the first push and while a push is in progress, true once a push completes;
     * nextList() swaps only when true.
     */
    private boolean canSwitch;
    private Set<InteractionListener> impatients = new HashSet<InteractionListener>();
    /**
     * When false, push() runs commands on the real manager immediately instead of queueing them.
     */
    private boolean stacking = true;

    /**
     * Shared queued command that disables the real manager; interaction() resolves to Cmd.DISABLE,
     * so toString() names it.
     */
    private final Cmd DISABLE = new Cmd() {
        @Override
        public void execute(EventManager em) {
            em.setDisabled(true);
        }

        @Override
        protected int interaction() {
            return DISABLE;
        }
    };

    private final Cmd ENABLE = new Cmd() {
        @Override
        public void execute(EventManager em) {
            em.setDisabled(false);
        }

        @Override
        protected int interaction() {
            return ENABLE;
        }
    };

    public StackedEventManager(EventManager real) {
        this.real = real;
        bufferOne = new ArrayList<Cmd>(10);
        bufferTwo = new ArrayList<Cmd>(10);
        commands = bufferOne;
    }

    /**
     * Picks the list to drain. Without a completed push it returns the current fill list in place.
     * Otherwise it redirects commands to the other buffer and returns the old one: with first
     * true, commands becomes bufferTwo, first becomes false and bufferOne is returned.
     */
    protected List<Cmd> nextList() {
        if (!canSwitch) {
            return first ? bufferOne : bufferTwo;
        }
        boolean swap = first;
        commands = first ? bufferTwo : bufferOne;
        switched = true;
        first = !swap;
        return first ? bufferTwo : bufferOne;
    }

    protected void push(Cmd cmd) {
        if(!isStacking()) {
            cmd.execute(real);
            return;
        }
        // Blocks a swap until this push finishes, so nextList() cannot hand out a list that is
        // being edited.
        canSwitch = false;
        // The first push after a swap empties the new fill list and forgets prev, which belongs to
        // the drained batch; keeping it would make a MOVE call set(-1) on an empty list.
        if (switched) {
            commands.clear();
            prev = null;
            switched = false;
        }
        //try to optimize Move events
        if (prev != null && cmd.interaction() == Cmd.MOVE) {
            // E.g. START, MOVE a, MOVE b queued becomes START, MOVE b; any other command between
            // two moves, such as a TRACK, stops the merge.
            if (prev.interaction() == Cmd.MOVE) {
                //replace moves with one
                commands.set(commands.size() - 1, cmd);
                prev = cmd;
                canSwitch = true;
                return;
            }
        }
        //keep event in queue
        prev = cmd;
        commands.add(cmd);
        canSwitch = true;
    }

    protected final void push(int type, InteractionEvent e) {
        Cmd cmd = new EventCmd(type, e);
        push(cmd);
    }

    /**
     * Replays the drained list on the real manager in queue order, then clears it so the buffer
     * can be reused.
     */
    @Override
    public void execute() {
        //nothing to do
        if (bufferOne.isEmpty() && bufferTwo.isEmpty()) {
            return;
        }
        List<Cmd> src = nextList();
        int size = src.size();
        for (int i = 0; i < size; i++) {
            Cmd cmd = src.get(i);
            cmd.execute(real);
        }
        src.clear();
    }

    /**
     * Drops the pending batch instead of replaying it. Each queued START produces one
     * onInteractionCancel() call on the real manager; all other commands, DISABLE and ENABLE
     * included, are discarded.
     */
    public void cancel() {
        //nothing to do
        if (bufferOne.isEmpty() && bufferTwo.isEmpty()) {
            return;
        }
        List<Cmd> src = nextList();
        for (int i = 0; i < src.size(); i++) {
            Cmd cmd = src.get(i);
            if (cmd.interaction() == Cmd.START) {
                real.onInteractionCancel();
            }
        }
        src.clear();
    }

    @Override
    public Collection<InteractionListener> getListeners() {
        return real.getListeners();
    }

    @Override
    public void registerListener(InteractionListener l) {
        // Impatience is sampled only here, so a later change in isImpatient() does not move the
        // listener into or out of the set.
        if (l.isImpatient()) {
            impatients.add(l);
        }
        real.registerListener(l);
    }

    @Override
    public void unregisterListener(InteractionListener l) {
        impatients.remove(l);
        real.unregisterListener(l);
    }

    @Override
    public void unregisterAll() {
        impatients.clear();
        real.unregisterAll();
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        // Uses this manager's own flag, which is set at once, even if the real manager has not yet
        // run a queued DISABLE.
        if (isDisabled()) {
            return;
        }
        // The first impatient listener the event hits triggers direct mode: pending commands are
        // flushed first to keep their order, then this event goes straight to the real manager and
        // buffering resumes.
        if (!impatients.isEmpty()) {
            for (InteractionListener l : impatients) {
                if (l.hitTest(e)) {
                    setStacking(false);
                    execute();
                    real.onInteractionStart(e);
                    setStacking(true);
                    return;
                }
            }
        }
        push(Cmd.START, e);
    }

    @Override
    public void onInteractionMove(InteractionEvent e) {
        if (isDisabled()) {
            return;
        }
        // Same bypass as onInteractionStart.
        if (!impatients.isEmpty()) {
            for (InteractionListener l : impatients) {
                if (l.hitTest(e)) {
                    setStacking(false);
                    execute();
                    real.onInteractionMove(e);
                    setStacking(true);
                    return;
                }
            }
        }

        push(Cmd.MOVE, e);
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        if (isDisabled()) {
            return;
        }
        if (!impatients.isEmpty()) {
            for (InteractionListener l : impatients) {
                if (l.hitTest(e)) {
                    setStacking(false);
                    execute();
                    real.onInteractionEnd(e);
                    setStacking(true);
                    return;
                }
            }
        }
        push(Cmd.END, e);
    }

    @Override
    public boolean isEventReachable(InteractionEvent e, InteractionListener l) {
        return real.isEventReachable(e, l);
    }

    @Override
    public void onInteractionCancel() {
        if (isDisabled()) {
            return;
        }
        // Cancel has no impatient bypass and is queued with a null event.
        push(Cmd.CANCEL, null);
    }
    
    @Override
    public void onInteractionTrack(Pointer pointer, double stamp, float x, float y, boolean isStart) {
        if (isDisabled()) {
            return;
        }
        // Track calls are queued without an impatient check.
        push(new TrackCmd(pointer, stamp, x, y, isStart));
    }
    
    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        if (isDisabled()) {
            return;
        }
        if (!impatients.isEmpty()) {
            for (InteractionListener l : impatients) {
                if (l.hitTest(event)) {
                    setStacking(false);
                    execute();
                    real.onInteractionCustomEvent(event);
                    setStacking(true);
                    return;
                }
            }
        }
        push(Cmd.CUSTOM, event);
    }
    @Override
    public void onInteractionKey(KeyEvent event) {
        if (isDisabled()) {
            return;
        }
        // A key event has no position, so the bypass fires when any impatient listener is keyboard
        // trackable instead of on a hit test.
        if (!impatients.isEmpty()) {
            for (InteractionListener l : impatients) {
                if (l.isKeyboardTrackable()) {
                    setStacking(false);
                    execute();
                    real.onInteractionKey(event);
                    setStacking(true);
                    return;
                }
            }
        }
        push(new KeyCmd(event));
    }

    /**
     * While stacking, the change reaches the real manager only through the queue: disabling first
     * drops every pending command of the fill list and then queues DISABLE, while enabling queues
     * ENABLE. The local flag changes at once either way.
     */
    @Override
    public void setDisabled(boolean disabled) {
        if (isStacking()) {
            Cmd action;
            if (disabled) {
                //prune every thing 
                commands.clear();
                action = DISABLE;
            } else {
                action = ENABLE;
            }
            push(action);
        }else {
            real.setDisabled(disabled);
        }
        super.setDisabled(disabled);
    }

    private boolean isStacking() {
        return stacking;
    }

    private void setStacking(boolean stacking) {
        this.stacking = stacking;
    }

    /**
     * Queued call that is replayed later against an EventManager; push() reads interaction() to
     * merge MOVE runs and cancel() reads it to count START commands.
     */
    abstract static class Cmd {

        static final int START = 0, END = 1, MOVE = 2, CUSTOM = 3,
            CANCEL = 4, TRACK = 5, KEY = 6, DISABLE = 10, ENABLE = 11;

        public abstract void execute(EventManager manager);

        protected abstract int interaction();

        @Override
        public String toString() {
            switch (interaction()) {
                case START:
                    return "START";
                case END:
                    return "END";
                case MOVE:
                    return "MOVE";
                case CUSTOM:
                    return "CUSTOM";
                case CANCEL:
                    return "CANCEL";
                case TRACK:
                    return "TRACK";
                case KEY:
                    return "KEY";
                case DISABLE:
                    return "DISABLE";
                case ENABLE:
                    return "ENABLE";
                default:
                    return "Cmd #" + interaction() + "}";
            }
        }
    };

    /**
     * Carries one InteractionEvent and its code. execute() maps START, MOVE, END, CUSTOM and
     * CANCEL to the matching manager call, and any other code does nothing; CANCEL ignores the
     * event.
     */
    static class EventCmd extends Cmd {

        private int interaction;
        private InteractionEvent event;

        EventCmd(int interaction, InteractionEvent event) {
            this.interaction = interaction;
            this.event = event;
        }

        @Override
        protected int interaction() {
            return interaction;
        }

        @Override
        public void execute(EventManager manager) {
            switch (interaction) {
                case START:
                    manager.onInteractionStart(event);
                    break;
                case MOVE:
                    manager.onInteractionMove(event);
                    break;
                case END:
                    manager.onInteractionEnd(event);
                    break;
                case CUSTOM:
                    manager.onInteractionCustomEvent(event);
                    break;
                case CANCEL:
                    manager.onInteractionCancel();
                    break;
            }
        }
    }

    static class TrackCmd extends Cmd {

        private Pointer pointer;
        private double time;
        private float x;
        private float y;
        private boolean iStarted;

        TrackCmd(Pointer pointer, double time, float x, float y, boolean iStarted) {
            this.pointer = pointer;
            this.time = time;
            this.x = x;
            this.y = y;
            this.iStarted = iStarted;
        }

        @Override
        public void execute(EventManager manager) {
            manager.onInteractionTrack(pointer, time, x, y, iStarted);
        }

        @Override
        protected int interaction() {
            return TRACK;
        }
    }
    
    static class KeyCmd extends Cmd {

        private KeyEvent event;

        KeyCmd(KeyEvent event) {
            this.event = event;
        }

        @Override
        public void execute(EventManager manager) {
            manager.onInteractionKey(event);
        }

        @Override
        protected int interaction() {
            return KEY;
        }
    }

}
