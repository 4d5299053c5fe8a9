/*
 * Drives animations from a clock: added animations wait in a pending list, and each update begins
 * them at that update's time, moves them to the running list and applies every running one at that
 * time. An animation whose apply reports no time left is removed, and its completion successors
 * begin at its computed end and are applied in the same pass. While paused, updates only move the
 * running animations' time base forward; drain lets another animator take over the pending list.
 */
package com.bralevo.ngm.uicore.animation;

import playn.core.util.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs animations over time. Each paint (or {@link #update}) moves every running animation to
 * the given time; an animation added since the last update starts at that update's time, and
 * when it ends, whatever was chained after it ({@link Animation#then()}) starts at its exact end
 * time. An animator that is itself chained after an animation only holds what it is given until
 * that animation ends.
 */
public class Animator {

    /**
     * Animations queued but not yet begun; add and remove keep an animation in at most one of the
     * two lists.
     */
    private final List<Animation> pending = new ArrayList<>();
    private final List<Animation> running = new ArrayList<>();
    /**
     * Time of the latest update, also kept while paused so that the next paused update can shift
     * by the gap.
     */
    private float time;
    /**
     * False until the first update after creation or reset, so no shift is ever computed from a
     * stale time.
     */
    private boolean started;
    private boolean paused;

    /** Queues an animation to start at the next update; returns it for chaining. */
    public <T extends Animation> T add(T animation) {
        // Removing first keeps one entry per animation; re-adding a running one takes it out of
        // the run and begins it again at the next update.
        pending.remove(animation);
        running.remove(animation);
        pending.add(animation);
        return animation;
    }

    public Animation.Action action(Runnable action) {
        return add(new Animation.Action(action));
    }

    public Animation.Delay delay(float duration) {
        return add(new Animation.Delay(duration));
    }

    public void remove(Animation animation) {
        pending.remove(animation);
        running.remove(animation);
    }

    public boolean contains(Animation animation) {
        return pending.contains(animation) || running.contains(animation);
    }

    public boolean isEmpty() {
        return pending.isEmpty() && running.isEmpty();
    }

    /** Stops every animation that runs or waits here. */
    public void clear() {
        // Snapshot, then empty both lists before cancelling, so cancel callbacks can add or remove
        // here without disturbing the loop; running ones are cancelled before pending ones.
        List<Animation> all = new ArrayList<>(running);
        all.addAll(pending);
        running.clear();
        pending.clear();
        for (Animation a : all) {
            a.cancel();
        }
    }

    /** Drops everything without callbacks and forgets the time. */
    public void reset() {
        running.clear();
        pending.clear();
        started = false;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public float time() {
        return time;
    }

    public void paint(Clock clock) {
        update(clock.time());
    }

    /** Moves every animation to the given time (ms). */
    public void update(float now) {
        if (paused) {
            // the paused span does not count: the time base moves with the clock
            if (started) {
                // Example: last update at 1000 and this paused one at 1016 shift running
                // animations by 16 ms, so they keep their progress; pending ones are not shifted
                // because they begin at the first unpaused update.
                shift(now - time);
            }
            time = now;
            started = true;
            return;
        }
        time = now;
        started = true;
        // begin is handed this animator and may queue more; looping begins those in the same
        // update as well.
        while (!pending.isEmpty()) {
            List<Animation> starting = new ArrayList<>(pending);
            pending.clear();
            for (Animation a : starting) {
                a.begin(this, now);
                running.add(a);
            }
        }
        List<Animation> todo = new ArrayList<>(running);
        for (int i = 0; i < todo.size(); i++) {
            Animation a = todo.get(i);
            // Skips animations removed by an earlier step of this same pass.
            if (!running.contains(a)) {
                continue;
            }
            float left = a.apply(this, now);
            // Zero or negative left means finished, with -left ms of overshoot; remove returning
            // false keeps an animation from completing twice.
            if (left <= 0 && running.remove(a)) {
                // the chained animations start at this one's exact end
                float end = now + left;
                List<Animation> next = a.complete();
                for (Animation n : next) {
                    n.begin(this, end);
                    running.add(n);
                    todo.add(n);
                }
            }
        }
    }

    private void shift(float dt) {
        for (Animation a : running) {
            a.shift(dt);
        }
    }

    /** Hands the queued animations over (used by a chained animator). */
    List<Animation> drain() {
        // Copies and clears only the pending list; running animations stay with this animator.
        List<Animation> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }
}
