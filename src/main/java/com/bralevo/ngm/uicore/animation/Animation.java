/*
 * Drives time-based animation as a tree. Leaf kinds (Noop, Action, Delay and the One, Two and Four
 * tweens) compute their time left from their own start. Composites start their children through
 * begin and step them through run, which completes a finished child and hands its then() chain to
 * the child's animator. A negative time left is the overshoot past the end, and composites use it
 * to start the next child at the exact moment the previous one ended rather than at the frame
 * time. The state becomes ACTIVE in begin and INACTIVE again in complete or cancel; only complete
 * calls finish and fires onEnd.
 */
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An animation that an {@link Animator} moves over time (ms). The animator calls
 * {@link #init(float, float)} with the start time and its own time once, then
 * {@link #apply(Animator, float)} with each new time, which runs {@link #apply(float)}: it answers
 * the time left, above zero while it runs, zero or below (the overshoot) once done.
 * Composite kinds ({@link Sequence}, {@link Group}, {@link Repeat}) drive their children the same
 * way. A handler hears start, end and cancel; {@link #then()} holds what starts when this ends.
 */
public abstract class Animation implements IAnimation {

    /**
     * Apart from setState, CANCELED holds only while onCancel runs inside cancel, which then sets
     * INACTIVE; so an animation is otherwise either INACTIVE or ACTIVE.
     */
    public enum State {
        INACTIVE, ACTIVE, CANCELED;

        public boolean isRunning() {
            return this == ACTIVE;
        }

        public boolean isStopped() {
            return this == INACTIVE;
        }

        /** Canceled but not yet taken off its animator. */
        public boolean isStopping() {
            return this == CANCELED;
        }

        /**
         * Always false; no state marks a pause.
         */
        public boolean isPaused() {
            return false;
        }
    }

    /**
     * Set by start and again by begin. Composites pass their own animator to their children, and
     * run adds a finished child's chained animations to it.
     */
    protected Animator animator;
    /**
     * Hears onStart in begin before init, onEnd in complete after finish, and onCancel only when
     * cancel finds the animation ACTIVE.
     */
    protected AnimationHandler animationHandler;
    /** The time the animation started at. */
    protected float _start;
    /** Set while it starts (in init): the animation then ends at once, doing nothing more. */
    protected boolean _canceled;
    /** This animation while it runs (from its start to its end or cancel); null otherwise. */
    protected Animation _current;
    private State state = State.INACTIVE;
    private String id;
    /**
     * Created lazily by then() and drained by complete. stop and cancel leave it alone, so chained
     * animations start only after a normal end.
     */
    private Animator next;

    /** Starts on the stage's animator. */
    @Override
    public void start() {
        start(Stage.animator());
    }

    public void start(Animator animator) {
        this.animator = animator;
        // This only queues the animation; its state stays INACTIVE until begin is called.
        animator.add(this);
    }

    /** Cancels a running or queued animation; its chained animations do not start. */
    @Override
    public void stop() {
        if (animator != null) {
            // An animation that is queued but has not begun is only removed: its state is
            // INACTIVE, so no onCancel fires.
            animator.remove(this);
        }
        if (state == State.ACTIVE) {
            cancel();
        }
    }

    @Override
    public boolean isAnimating() {
        return state == State.ACTIVE;
    }

    public boolean isActive() {
        return state == State.ACTIVE;
    }

    @Override
    public void setAnimationHandler(AnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }

    public State getState() {
        return state;
    }

    protected void setState(State state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public Animation setId(String id) {
        this.id = id;
        return this;
    }

    public Animator getAnimator() {
        return animator;
    }

    /** A handle that cancels this animation. */
    public Handle handle() {
        // Each call makes a new handle. Cancelling a handle again calls stop again, which finds
        // the state INACTIVE and only asks the animator to remove it.
        return new Handle() {
            @Override
            public void cancel() {
                stop();
            }
        };
    }

    public interface Handle {
        void cancel();
    }

    /** What is added here starts when this animation ends. */
    public Animator then() {
        if (next == null) {
            next = new Animator();
        }
        return next;
    }

    /** Called once with the start time. */
    protected void init(float time) {
        // _canceled is reset so a restarted animation runs again. A subclass that overrides this
        // form must call super, or _start is never set.
        _start = time;
        _canceled = false;
    }

    /**
     * Called once when the animation starts: {@code time} is its start time, {@code now} the
     * animator's time (later than the start for one that starts at the exact end of another).
     */
    protected void init(float time, float now) {
        // The base drops now and uses only the start time, so leaf timings count from the exact
        // start rather than from the current frame.
        init(time);
    }

    /** Moves to the given time; answers the time left (zero or below once done). */
    protected abstract float apply(float time);

    /**
     * The animator's step: moves a running animation to the given time and answers its time left;
     * one that is not running (canceled, or canceled in its init) ends at once.
     */
    protected float apply(Animator animator, float time) {
        // _current is null before begin and after complete or cancel. In those cases, or when
        // _canceled was set in init, this returns 0, which callers treat as the end, and the
        // subclass's apply is not reached.
        return _current == null || _canceled ? 0 : apply(time);
    }

    /** Called once when the animation has reached its end. */
    protected void finish() {
    }

    /** Moves the time base (a paused animator does not let time pass). */
    void shift(float dt) {
        // Moving the start later by dt gives every leaf's time-left formula dt more. For example,
        // a Delay of 500 started at 100 and shifted by 40 ends at 640 instead of 600.
        _start += dt;
    }

    // ------------------------------------------------------------------ lifecycle (animator)

    final void begin(Animator animator, float time) {
        // A child begun by a composite takes the composite's animator here, so run can later add
        // the child's chained animations to it.
        this.animator = animator;
        // State and _current are set before onStart and init run, so the handler and an Action's
        // runnable both see the animation as running.
        state = State.ACTIVE;
        _current = this;
        if (animationHandler != null) {
            animationHandler.onStart();
        }
        // Without an animator, now equals the start time.
        init(time, animator != null ? animator.time() : time);
    }

    final List<Animation> complete() {
        // finish runs before the state is cleared, so a tween's target hears its finish while the
        // tween is still ACTIVE; cancel never calls it.
        finish();
        state = State.INACTIVE;
        _current = null;
        if (animationHandler != null) {
            animationHandler.onEnd();
        }
        // Returns the chained animations for the caller to start; an animation with no then()
        // yields an empty list.
        return next == null ? new ArrayList<Animation>() : next.drain();
    }

    void cancel() {
        // _current is cleared first, so any later apply through apply(Animator, float) returns 0
        // at once.
        _current = null;
        // Only an ACTIVE animation fires onCancel, so cancelling one that never began or has
        // already ended is silent.
        if (state == State.ACTIVE) {
            state = State.CANCELED;
            if (animationHandler != null) {
                animationHandler.onCancel();
            }
        }
        state = State.INACTIVE;
    }

    /**
     * Runs a child to the given time inside a composite; answers its time left. Whatever was
     * chained after the child goes to the animator.
     */
    static float run(Animation child, float time) {
        // The child is stepped through apply(Animator, float), so a child whose _current is null
        // returns 0 and is completed here.
        float left = child.apply(child.animator, time);
        // Zero counts as done, just as any overshoot does.
        if (left <= 0) {
            List<Animation> after = child.complete();
            // Without an animator, the chained animations are dropped, since there is nowhere to
            // add them.
            if (child.animator != null) {
                for (Animation a : after) {
                    child.animator.add(a);
                }
            }
        }
        return left;
    }

    // ------------------------------------------------------------------ kinds

    /** Does nothing and ends at once. */
    public static class Noop extends Animation {
        @Override
        protected float apply(float time) {
            // Ends on its first step and reports no overshoot, even if time has passed since its
            // start.
            return 0;
        }
    }

    /** Runs an action once and ends at once. */
    public static class Action extends Animation implements Runnable {
        /**
         * May be null; the Action then runs nothing and still ends on its first step.
         */
        private final Runnable action;

        public Action() {
            this(null);
        }

        public Action(Runnable action) {
            this.action = action;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            // The runnable runs when the Action begins, not on a later step; in a Sequence it runs
            // as soon as the child before it ends.
            run();
        }

        /**
         * Also public through Runnable, so calling it directly runs the action outside any timing.
         */
        @Override
        public void run() {
            if (action != null) {
                action.run();
            }
        }

        @Override
        protected float apply(float time) {
            // Ends on its first step, with an overshoot equal to the time since its start. Begun
            // at 100 and stepped at 116, it returns -16, so the next child in a Sequence begins at
            // 100.
            return _start - time;
        }
    }

    /** Waits the given time. */
    public static class Delay extends Animation {
        /**
         * Not final: apply reads it on every step, so a subclass that changes it moves the end.
         */
        protected float duration;

        protected Handler<Float> progress;

        public Delay(float duration) {
            this.duration = duration;
        }

        /** The handler hears the elapsed share of the duration, 0 to 1, on each frame. */
        public Delay(float duration, Handler<Float> progress) {
            this(duration);
            this.progress = progress;
        }

        public float getDuration() {
            return duration;
        }

        @Override
        protected float apply(float time) {
            if (progress != null) {
                // A zero or negative duration reports 1 at once instead of dividing by zero, and
                // min caps overshoot frames at 1. For example, begun at 100 with a duration of
                // 500, a step at 450 reports 0.7 and returns 150.
                progress.handle(duration <= 0 ? 1f : Math.min(1f, (time - _start) / duration));
            }
            // Continuing that example, a step at 620 returns -20, the overshoot past the end at
            // 600.
            return _start + duration - time;
        }
    }

    /** Runs its children one after another, each from the exact end time of the one before. */
    public static class Sequence extends Animation {
        /**
         * current is an index into this list, so adding or removing entries while the sequence
         * runs changes which child it steps.
         */
        protected final List<Animation> animations = new ArrayList<>();
        /**
         * Index of the child now running; it equals size once every child is done.
         */
        private int current;

        public Sequence(Animation... animations) {
            this.animations.addAll(Arrays.asList(animations));
        }

        public Sequence add(Animation animation) {
            animations.add(animation);
            return this;
        }

        public Sequence add(Animation... animations) {
            this.animations.addAll(Arrays.asList(animations));
            return this;
        }

        public Sequence addAction(Runnable action) {
            return add(new Action(action));
        }

        public Sequence addDelay(float duration) {
            return add(new Delay(duration));
        }

        public boolean remove(Animation animation) {
            return animations.remove(animation);
        }

        public Animation get(int index) {
            return animations.get(index);
        }

        public List<Animation> getAnimations() {
            return animations;
        }

        public int size() {
            return animations.size();
        }

        public boolean isEmpty() {
            return animations.isEmpty();
        }

        public void clear() {
            animations.clear();
        }

        @Override
        protected void init(float time) {
            super.init(time);
            current = 0;
            // An empty sequence begins nothing and ends on its first step, returning 0.
            if (!animations.isEmpty()) {
                animations.get(0).begin(animator, time);
            }
        }

        @Override
        protected float apply(float time) {
            // at tracks the end time of the last child that finished; if none finishes on this
            // step, it stays at time.
            float at = time;
            while (current < animations.size()) {
                // Every child is stepped at the frame time, even one that began earlier in this
                // same call.
                float left = run(animations.get(current), time);
                if (left > 0) {
                    return left;
                }
                // left is zero or negative here, so time + left is the exact moment the child
                // ended.
                at = time + left;
                if (++current < animations.size()) {
                    // The next child starts at that moment, and the loop steps it at once, so one
                    // frame can pass through several short children. For example, with Delay 100
                    // then Delay 200 begun at 0 and stepped at 130, the first returns -30, and the
                    // second begins at 100 and returns 170.
                    animations.get(current).begin(animator, at);
                }
            }
            // Reached once the last child is done, and returns its overshoot: -20 if it ended at
            // 280 on a step at 300, and 0 for an empty sequence.
            return at - time;
        }

        @Override
        void cancel() {
            // Only the running child needs cancelling: later children have not begun, and earlier
            // ones are complete.
            if (current < animations.size()) {
                animations.get(current).cancel();
            }
            super.cancel();
        }

        @Override
        void shift(float dt) {
            super.shift(dt);
            // Only the running child holds a start time to move; later children begin from its
            // end, which moves with it.
            if (current < animations.size()) {
                animations.get(current).shift(dt);
            }
        }
    }

    /** Runs its children together; ends with the last of them. */
    public static class Group extends Animation {
        protected final List<Animation> animations = new ArrayList<>();
        /**
         * The children not yet finished in the current run. init refills it from animations, so
         * stepping never changes the animations list itself.
         */
        private final List<Animation> running = new ArrayList<>();

        public Group(Animation... animations) {
            this.animations.addAll(Arrays.asList(animations));
        }

        public Group add(Animation animation) {
            animations.add(animation);
            return this;
        }

        public Group add(Animation... animations) {
            this.animations.addAll(Arrays.asList(animations));
            return this;
        }

        public Group addAction(Runnable action) {
            return add(new Action(action));
        }

        public boolean remove(Animation animation) {
            return animations.remove(animation);
        }

        public Animation get(int index) {
            return animations.get(index);
        }

        public List<Animation> getAnimations() {
            return animations;
        }

        public int size() {
            return animations.size();
        }

        public boolean isEmpty() {
            return animations.isEmpty();
        }

        public void clear() {
            animations.clear();
        }

        @Override
        protected void init(float time) {
            super.init(time);
            running.clear();
            // Every child begins at the same start time.
            running.addAll(animations);
            for (Animation a : running) {
                a.begin(animator, time);
            }
        }

        @Override
        protected float apply(float time) {
            // maxLeft ends as the longest time left among the children still running.
            float maxLeft = -Float.MAX_VALUE;
            // The floor is minus the time since the group began, so an empty group ends on its
            // first step with its whole elapsed time as overshoot.
            float lastEnd = _start - time;
            for (int i = 0; i < running.size(); i++) {
                Animation a = running.get(i);
                float left = run(a, time);
                // Removing shifts the later children down one place, so i steps back to visit the
                // child that moved into this slot.
                if (left <= 0 && running.remove(a)) {
                    i--;
                    // Of the children finishing on this step, the largest (least negative)
                    // overshoot marks the latest end.
                    lastEnd = Math.max(lastEnd, left);
                } else {
                    maxLeft = Math.max(maxLeft, left);
                }
            }
            // For example, with Delay 100 and Delay 250 begun at 0, a step at 120 returns 130 and
            // a step at 260 returns -10, so the group ended at 250.
            return running.isEmpty() ? lastEnd : maxLeft;
        }

        @Override
        void cancel() {
            // Only unfinished children are cancelled; the finished ones were already completed
            // through run.
            for (Animation a : running) {
                a.cancel();
            }
            // Cleared so that a later step finds nothing to run.
            running.clear();
            super.cancel();
        }

        @Override
        void shift(float dt) {
            super.shift(dt);
            for (Animation a : running) {
                a.shift(dt);
            }
        }
    }

    /** Runs an animation the given number of times, or without end for a count below zero. */
    public static class Repeat extends Animation {
        protected final Animation animation;
        protected final int count;
        /**
         * Counts the runs finished in the current play; it is used only when count is positive.
         */
        private int done;
        /**
         * Start time of the current run, used to detect a run that took no time.
         */
        private float round;

        public Repeat(Animation animation) {
            this(animation, -1);
        }

        public Repeat(Animation animation, int count) {
            this.animation = animation;
            this.count = count;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            done = 0;
            round = time;
            // A count of 0 begins nothing; apply then returns 0 on the first step, so the repeat
            // ends at once.
            if (count != 0) {
                animation.begin(animator, time);
            }
        }

        @Override
        protected float apply(float time) {
            if (count == 0) {
                return 0;
            }
            // For example, three runs of Delay 100 begun at 0 and stepped at 250 end at 100 and
            // 200, and the third returns 50. At 310 the third returns -10, done reaches 3, and the
            // repeat ends at 300.
            while (true) {
                float left = run(animation, time);
                if (left > 0) {
                    return left;
                }
                // A negative count never passes this test, so the repeat runs until it is stopped.
                if (count > 0 && ++done >= count) {
                    return left;
                }
                // The next run begins at the exact end of the last one.
                float at = time + left;
                // If that end is no later than the last run's start, the run took no time, as an
                // Action's run does.
                boolean empty = at <= round;
                round = at;
                animation.begin(animator, at);
                // Float.MIN_VALUE is the smallest positive float, so callers treat the repeat as
                // still running. For example, a repeated Action begun at 0 and stepped at 16
                // returns -16 and ends at 0, which is not after round 0; the Action begins again,
                // which runs it, and the repeat returns. So its runnable runs once per step.
                if (empty) {
                    // a run that takes no time goes on at the next frame, not in a loop here
                    return Float.MIN_VALUE;
                }
            }
        }

        @Override
        void cancel() {
            // The current run is cancelled first, so its handler hears onCancel before the
            // repeat's own handler does.
            animation.cancel();
            super.cancel();
        }

        @Override
        void shift(float dt) {
            super.shift(dt);
            animation.shift(dt);
        }
    }

    // ------------------------------------------------------------------ tweens

    /** What a tween moves: told at start and at end, and set on every frame. */
    public abstract static class Target<T> {
        /**
         * Called from the tween's init when it begins, with the tween and its duration, before any
         * value is set.
         */
        public void init(Animation animation, float duration) {
        }

        /**
         * Called on every step with the value for that moment; on the end step this is the end
         * value whenever the curve ends at 1.
         */
        public abstract void set(T value);

        /**
         * Called only on a normal end through complete; a cancelled tween never calls it, so the
         * target keeps the last value it was given.
         */
        public void finish(Animation animation, float duration) {
        }
    }

    /** A single float that a tween moves. */
    public abstract static class Value {
        /**
         * A float-only form of Target, used by One; it is not a Target subclass.
         */
        public void init(Animation animation, float duration) {
        }

        public abstract void set(float value);

        public void finish(Animation animation, float duration) {
        }
    }

    public abstract static class ValueXY extends Target<IPoint2D> {
    }

    public abstract static class ValueInsets extends Target<Insets> {
    }

    /**
     * A tween: over its duration it moves its values from their start to their end through an
     * interpolator, and sets them on its target; the last frame sets the end values.
     */
    public abstract static class Interped<A extends Interped<A>> extends Animation {
        /**
         * By default a tween uses a linear curve over 1000 ms; the fluent setters below change
         * both.
         */
        protected Interpolator interpolator = Interpolator.LINEAR;
        protected float duration = 1000;
        protected Handler<Float> progress;

        /** The handler hears the elapsed share of the duration, 0 to 1, on each frame. */
        @SuppressWarnings("unchecked")
        public A progress(Handler<Float> progress) {
            this.progress = progress;
            // The cast returns the subclass type, so calls chain, as in new
            // One(v).from(0).to(1).in(300).easeOut().
            return (A) this;
        }

        @SuppressWarnings("unchecked")
        public A using(Interpolator interpolator) {
            this.interpolator = interpolator;
            return (A) this;
        }

        @SuppressWarnings("unchecked")
        public A in(float duration) {
            this.duration = duration;
            return (A) this;
        }

        public A linear() {
            return using(Interpolator.LINEAR);
        }

        public A easeIn() {
            return using(Interpolator.EASE_IN);
        }

        public A easeOut() {
            return using(Interpolator.EASE_OUT);
        }

        public A easeInOut() {
            return using(Interpolator.EASE_INOUT);
        }

        public float getDuration() {
            return duration;
        }

        public Interpolator getInterpolator() {
            return interpolator;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            // onInit tells the target that the tween is starting, before the first step sets any
            // value.
            onInit();
        }

        @Override
        protected float apply(float time) {
            // dt is the time since this tween began. On the end step the value uses dt clamped to
            // duration, so no step goes past the end values.
            float dt = time - _start;
            boolean end = dt >= duration;
            onApply(end ? duration : dt, end);
            if (progress != null) {
                // A zero or negative duration reports 1, avoiding a division by zero.
                progress.handle(end || duration <= 0 ? 1f : dt / duration);
            }
            // For example, with a duration of 1000 begun at 0, a step at 400 sets the value at dt
            // 400 and returns 600; a step at 1020 sets the end value and returns -20.
            return duration - dt;
        }

        @Override
        protected void finish() {
            // Runs only from complete, after the end step, so the target's finish always follows
            // its last set.
            onFinish();
        }

        /** One value at the given time; the end value itself when the curve ends at 1. */
        protected float value(float from, float to, float dt, boolean end) {
            // Returning to itself keeps float error out of the last step; a curve that does not
            // end at 1 is instead evaluated at the full duration.
            if (end && interpolator.interpolate(1) == 1) {
                return to;
            }
            // The interpolator receives the start value, the range, the elapsed time and the
            // duration.
            return interpolator.apply(from, to - from, dt, duration);
        }

        protected abstract void onInit();

        protected abstract void onApply(float dt, boolean end);

        protected abstract void onFinish();
    }

    public static class One extends Interped<One> {
        protected Value _target;
        /**
         * Both ends stay 0 until from and to are called.
         */
        protected float _from;
        protected float _to;

        public One(Value target) {
            this._target = target;
        }

        /** A subclass sets {@code _target} itself. */
        protected One() {
        }

        public One from(float from) {
            _from = from;
            return this;
        }

        public One to(float to) {
            _to = to;
            return this;
        }

        public float getFrom() {
            return _from;
        }

        public float getTo() {
            return _to;
        }

        @Override
        protected void onInit() {
            _target.init(this, duration);
        }

        @Override
        protected void onApply(float dt, boolean end) {
            _target.set(value(_from, _to, dt, end));
        }

        @Override
        protected void onFinish() {
            _target.finish(this, duration);
        }
    }

    public static class Two extends Interped<Two> {
        protected Target<IPoint2D> _target;
        protected float fromX, fromY, toX, toY;
        /**
         * One curve per axis; an axis left null uses the shared interpolator through value.
         */
        protected Interpolator interpX, interpY;
        /**
         * A single point is reused on every step and overwritten in place before it goes to the
         * target, so a target that keeps the reference sees it change on the next step.
         */
        private final Point2D point = new Point2D();

        public Two(Target<IPoint2D> target) {
            this._target = target;
        }

        /** A subclass sets {@code _target} itself. */
        protected Two() {
        }

        /** One interpolator per axis. */
        public Two using(Interpolator x, Interpolator y) {
            // The shared interpolator is unchanged and still drives any axis passed as null.
            interpX = x;
            interpY = y;
            return this;
        }

        private float axis(Interpolator axis, float from, float to, float dt, boolean end) {
            if (axis == null) {
                return value(from, to, dt, end);
            }
            // Same end rule as value, applied to this axis's own curve.
            if (end && axis.interpolate(1) == 1) {
                return to;
            }
            return axis.apply(from, to - from, dt, duration);
        }

        public Two from(float x, float y) {
            fromX = x;
            fromY = y;
            return this;
        }

        public Two from(IPoint2D point) {
            // The coordinates are read now, so later changes to that point do not affect the
            // tween.
            return from(point.x(), point.y());
        }

        public Two to(float x, float y) {
            toX = x;
            toY = y;
            return this;
        }

        public Two to(IPoint2D point) {
            return to(point.x(), point.y());
        }

        @Override
        protected void onInit() {
            _target.init(this, duration);
        }

        @Override
        protected void onApply(float dt, boolean end) {
            // Each axis goes through its own curve, so x and y can ease differently.
            point.set(axis(interpX, fromX, toX, dt, end), axis(interpY, fromY, toY, dt, end));
            _target.set(point);
        }

        @Override
        protected void onFinish() {
            _target.finish(this, duration);
        }
    }

    public static class Four extends Interped<Four> {
        protected final Target<Insets> target;
        protected float fromTop, fromRight, fromBottom, fromLeft;
        protected float toTop, toRight, toBottom, toLeft;
        /**
         * One curve per side; a side left null uses the shared interpolator.
         */
        protected Interpolator top, right, bottom, left;

        public Four(Target<Insets> target) {
            this.target = target;
        }

        /** One interpolator per side. */
        public Four using(Interpolator top, Interpolator right, Interpolator bottom, Interpolator left) {
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.left = left;
            return this;
        }

        private float side(Interpolator side, float from, float to, float dt, boolean end) {
            if (side == null) {
                return value(from, to, dt, end);
            }
            if (end && side.interpolate(1) == 1) {
                return to;
            }
            return side.apply(from, to - from, dt, duration);
        }

        public Four from(float top, float right, float bottom, float left) {
            fromTop = top;
            fromRight = right;
            fromBottom = bottom;
            fromLeft = left;
            return this;
        }

        public Four to(float top, float right, float bottom, float left) {
            toTop = top;
            toRight = right;
            toBottom = bottom;
            toLeft = left;
            return this;
        }

        public Four from(Insets insets) {
            // The four sides are read now, so later changes to those insets do not affect the
            // tween.
            return from(insets.top(), insets.right(), insets.bottom(), insets.left());
        }

        public Four to(Insets insets) {
            return to(insets.top(), insets.right(), insets.bottom(), insets.left());
        }

        @Override
        protected void onInit() {
            target.init(this, duration);
        }

        @Override
        protected void onApply(float dt, boolean end) {
            // A new Insets is built on every step, unlike Two's reused point, so each step's value
            // is a separate object.
            target.set(new Insets(side(top, fromTop, toTop, dt, end), side(right, fromRight, toRight, dt, end),
                    side(bottom, fromBottom, toBottom, dt, end), side(left, fromLeft, toLeft, dt, end)));
        }

        @Override
        protected void onFinish() {
            target.finish(this, duration);
        }
    }
}
