/*
 * Builds tween animation prototypes, filled from a configuration object or fluent setters, into
 * runtime Animation objects that drive a widget. Each createAnimation(widget) call works on a
 * fresh copy, so per-run state (widget, parent, root and the resolved floats) lives on that copy
 * and the prototype can be reused. Interped adds a duration and interpolators; One, Two and Four
 * animate a single number, an x/y point or four inset sides. Each built Animation runs from 0 to 1
 * and calls back init, set and finish through an anonymous value object: init resolves the
 * configured units into floats, and set hands every frame to onApply, mapped through a keyframe
 * list when one is configured.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

/**
 * Base of the tween prototypes: holds the id, the repeat count and the parent, root and widget
 * links that a copy receives when an animation is built. Subclasses supply copy(),
 * createAnimation() and duration().
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class TweenAnimation implements ConfigurableResource {

    protected static Log log = Logger.getLogger(TweenAnimation.class);
    private String id;
    /**
     * How many times the built animation plays. A value of 0 yields Animation.Noop, 1 yields the
     * bare animation, and any other value wraps it in Animation.Repeat.
     */
    private int repeat = 1;

    /**
     * parent is the node this one was built under, and root is the top of that chain. Both are
     * assigned only by setParent, and getWidget reads the widget from root.
     */
    protected TweenAnimation parent;
    protected TweenAnimation root;
    /**
     * Assigned only on the top-level copy by createAnimation(Widget, Integer). Nested nodes reach
     * it through getRoot() rather than holding their own.
     */
    protected Widget widget;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // An absent key leaves the current id or repeat unchanged, so setup layers over anything
        // already set through setters or setProto.
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        if (cfg.contains(CFG.REPEATS)) {
            repeat = cfg.getInt(CFG.REPEATS, 1);
        }
    }

    /**
     * Carries over only the configured id and repeat. Parent, root and widget are not copied
     * because createAnimation assigns them on each build. The subclass overloads chain into this
     * one through super.setProto.
     */
    protected TweenAnimation setProto(TweenAnimation proto) {
        setId(proto.getId());
        setRepeat(proto.getRepeat());
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * The unchecked cast lets chained calls keep the caller's subclass type. T is taken from the
     * call site, so assigning the result to the wrong subclass fails there with a
     * ClassCastException.
     */
    public <T extends TweenAnimation> T setId(String id) {
        this.id = id;
        return (T) this;
    }

    public int getRepeat() {
        return repeat;
    }

    public <T extends TweenAnimation> T setRepeat(int repeat) {
        this.repeat = repeat;
        return (T) this;
    }

    /**
     * A null repeat override keeps the prototype's own repeat count.
     */
    public Animation createAnimation(Widget widget) {
        return createAnimation(widget, null);
    }

    /**
     * Never builds on the prototype itself. The widget and an optional repeat override go onto a
     * copy, and that copy then builds with itself as parent, so setParent makes it the root unless
     * it already has one.
     */
    public Animation createAnimation(Widget widget, Integer repeat) {
        TweenAnimation copy = copy();
        copy.widget = widget;
        if (repeat != null) {
            copy.setRepeat(repeat);
        }
        // The id is read from the prototype, not the copy, and is stamped onto the returned
        // Animation so callers can identify it.
        return copy.createAnimation(copy).setId(getId());
    }

    /**
     * The node is linked into the tree first because createAnimation() and the init callbacks read
     * the widget through the root. Example: repeat 3 gives Repeat(anim, 3), repeat 1 gives anim
     * unchanged, and repeat 0 returns Animation.Noop without calling createAnimation() at all.
     */
    protected Animation createAnimation(TweenAnimation parent) {
        setParent(parent);
        if (repeat == 0) {
            return new Animation.Noop();
        } else {
            Animation anim = createAnimation();
            return repeat != 1 ? new Animation.Repeat(anim, repeat) : anim;
        }
    }

    /**
     * Every node in a chain ends up pointing at the same top node. Example: A built with itself as
     * parent gets root A; B built under A sees A.root is A and takes A; C built under B takes
     * B.root, which is A again.
     */
    protected <T extends TweenAnimation> T setParent(TweenAnimation parent) {
        this.parent = parent;
        this.root = parent.root != null ? parent.root : parent;
        return (T) this;
    }

    /**
     * createAnimation writes widget, repeat, parent, root and the resolved floats onto the
     * returned object, so it must be a separate instance for the prototype to stay reusable.
     */
    public abstract TweenAnimation copy();

    /**
     * Reached only through createAnimation(TweenAnimation) after setParent, so implementations can
     * call getWidget().
     */
    protected abstract Animation createAnimation();

    /**
     * Read by child nodes whose own duration is given as a percentage; Interped returns the
     * milliseconds resolved by init.
     */
    protected abstract float duration();

    public TweenAnimation getRoot() {
        return root;
    }

    /**
     * Usable only after setParent has run; before that root is null and the call throws
     * NullPointerException.
     */
    public Widget getWidget() {
        return getRoot().widget;
    }

    /**
     * Shared by subclasses that write into the widget's transform, resolved through the root's
     * widget.
     */
    protected Transform2D transform() {
        return getWidget().transform();
    }

    /**
     * Key names read by setup. Each nested CFG in the subclasses extends this one, so inside a
     * subclass the simple name CFG resolves to that subclass's interface with ID and REPEATS still
     * reachable.
     */
    public interface CFG {
        String ID = "id";
        String REPEATS = "repeat";
    }

    public interface CFG_DURATION {
        String DURATION = "duration";
    }

    /**
     * Pivot keys, mixed into the CFG interfaces of One, Two and Four and parsed in their setup
     * methods.
     */
    public interface CFG_PIVOT {
        String PIVOT_X = "pivot.x";
        String PIVOT_Y = "pivot.y";
    }

    public interface CFG_XFORM {
        String XFORM_AFTER = "xform.after";
        String XFORM_BEFORE = "xform.before";
    }

    /**
     * Adds timing to the base. The duration is either an absolute time or a percentage of the
     * parent's duration. The main interpolator shapes progress, and the values interpolator blends
     * between keyframes when a keyframe list is given.
     */
    public static abstract class Interped extends TweenAnimation {

        protected Interpolator interpolator = Interpolator.LINEAR;
        /**
         * Left as NOOP, keyframes are stepped rather than blended; interpolateValues checks for
         * exactly this value.
         */
        protected Interpolator valuesInterpolator = Interpolator.NOOP;
        /**
         * 100 percent by default, so an unconfigured node resolves against its parent's full
         * duration when init runs.
         */
        protected UnitValue duration = new UnitValue<Float>(100f, Unit.PERCENT);
        /**
         * Milliseconds resolved by init and returned by duration(). It stays 0 until init runs,
         * and init also leaves it unchanged for units that are neither time units nor percent with
         * a parent present.
         */
        protected float _duration;

        protected Interped() {
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            // The base setup runs first so id and repeat are applied before the timing keys.
            // Inside this class, CFG means Interped.CFG, which still carries those base keys.
            super.setup(cfg);
            if (cfg.contains(CFG.DURATION)) {
                // Unit.MS is passed as the unit argument when the duration string is parsed.
                duration = UnitValue.parse(cfg.getString(CFG.DURATION), Unit.MS);
            }
            if (cfg.contains(CFG.INTERPOLATOR)) {
                // Interpolators are resolved by Animations from the raw config node, so the node
                // may hold whatever forms Animations accepts.
                interpolator = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERPOLATOR));
            }
            if (cfg.contains(CFG.VALUES_INTERPOLATOR)) {
                valuesInterpolator = Animations.getInterpolator((JMNode) cfg.get(CFG.VALUES_INTERPOLATOR));
            }
        }

        /**
         * Must run before duration() is read; each subclass's createAnimation() calls it first.
         * Time units are converted to milliseconds. A percent duration multiplies the parent's
         * duration() by the percent figure that value(0, Unit.PERCENT) returns.
         */
        public void init() {
            Unit unit = duration.getUnit();
            if (Unit.Type.TIME.equals(unit.getType())) {
                _duration = duration.value(0, Unit.MS);
            } else if (unit.equals(Unit.PERCENT) && parent != null) {
                _duration = parent.duration() * duration.value(0, Unit.PERCENT);
            }
        }

        @Override
        protected float duration() {
            return _duration;
        }

        /**
         * Unit passed to parse and value() for from, to, delta and keyframes. The One, Two and
         * Four instance initializers call it while the object is being constructed, before
         * subclass field initializers run, so an override must not depend on instance fields.
         */
        protected Unit configUnit() {
            return Unit.PX;
        }

        /**
         * The proto's UnitValue and interpolator objects are shared by reference, not duplicated,
         * so the copy and the proto point at the same instances.
         */
        protected Interped setProto(Interped proto) {
            super.setProto(proto);
            interpolator = proto.interpolator;
            duration = proto.duration;
            valuesInterpolator = proto.valuesInterpolator;
            return this;
        }

        public UnitValue getDuration() {
            return duration;
        }

        /**
         * Example: setDuration(250) stores a UnitValue of 250.0 in milliseconds, an absolute time
         * that init passes through unchanged.
         */
        public <T extends Interped> T setDuration(int duration) {
            return setDuration(new UnitValue<>(Float.valueOf(duration), Unit.MS));
        }

        @SuppressWarnings("unchecked")
        public <T extends Interped> T setDuration(UnitValue duration) {
            this.duration = duration;
            return (T) this;
        }

        /**
         * Unlike the int overload, the string may carry its own unit, such as a percentage;
         * Unit.MS is the unit argument passed to parse.
         */
        public <T extends Interped> T setDuration(String duration) {
            this.duration = UnitValue.parse(duration, Unit.MS);
            return (T) this;
        }

        public Interpolator getInterpolator() {
            return interpolator;
        }

        @SuppressWarnings("unchecked")
        public <T extends Interped> T setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return (T) this;
        }

        public Interpolator getValuesInterpolator() {
            return valuesInterpolator;
        }

        @SuppressWarnings("unchecked")
        public <T extends Interped> T setValuesInterpolator(Interpolator valuesInterpolator) {
            this.valuesInterpolator = valuesInterpolator;
            return (T) this;
        }

        /**
         * Maps a progress position onto a keyframe list. The position is expected in the 0..1
         * range, because the keyframe animations run from 0 to 1, and values must hold at least
         * one entry. The result is either the nearest keyframe (NOOP) or a blend of the two
         * keyframes that surround the position.
         */
        protected float interpolateValues(float[] values, float position) {
            float value;
            if (Interpolator.NOOP.equals(valuesInterpolator)) {
                // Step mode picks the nearest keyframe. Example: with 3 keyframes and position
                // 0.6, (3 - 1) * 0.6 = 1.2 rounds to 1, so values[1] is returned; position 0.75
                // gives 1.5, which rounds to 2, the last keyframe.
                return values[Math.round((values.length - 1) * position)];
            }
            // Blend mode scales the position to keyframe index space. Example: with 3 keyframes,
            // position 0.6 becomes 1.2, so index 1 and the segment values[1]..values[2] are used,
            // with fraction 0.2 after the modulo.
            position = (values.length - 1) * position;
            int index = (int) position;
            // At position 1 the index equals the last slot, where there is no next keyframe, so
            // the else branch returns the last value unchanged.
            if (index < values.length - 1) {
                float f0 = values[index];
                float f1 = values[index + 1];
                float diff = f1 - f0;
                position %= 1;
                // The interpolator gets the segment start, the change across the segment, the
                // fraction within it and a total of 1, so the fraction itself serves as the
                // normalized time.
                value = valuesInterpolator.apply(f0, diff, position, 1);
            } else {
                value = values[index];
            }
            return value;
        }


        /**
         * Keys shared by every interpolated tween. It also pulls in DURATION and the base ID and
         * REPEATS keys, so One, Two and Four inherit all of them through their own CFG.
         */
        public interface CFG extends TweenAnimation.CFG, CFG_DURATION {
            String INTERPOLATOR = "interpolator";
            String VALUES = "values";
            String VALUES_INTERPOLATOR = "values.interpolator";
        }

    }

    /**
     * Animates one float, either between from and to (or from plus delta) or through a keyframe
     * list, and hands each frame's number to onApply.
     */
    public static abstract class One extends Interped {

        /**
         * Pixel zero by default; setup and the string setters parse pivots with Unit.PX as the
         * unit argument.
         */
        protected UnitValue pivotX = UnitValue.PX_ZERO;
        protected UnitValue pivotY = UnitValue.PX_ZERO;

        /**
         * An unset endpoint is a UnitValue whose number is null, not a null reference. onInit
         * tells set from unset by testing getValue() != null.
         */
        protected UnitValue from;
        protected UnitValue to;
        protected UnitValue delta;

        /**
         * Keyframes. When non-null they take over completely: onInit resolves only these and
         * ignores from, to and delta.
         */
        protected UnitValue[] values;

        /**
         * Resolved numbers, rewritten by onInit each time the animation initializes.
         */
        protected float _from;
        protected float _to;
        protected float[] _values;

        {
            // The endpoints start as null-valued UnitValues in configUnit(), so onInit can call
            // getValue() on them without a null check.
            from = new UnitValue<>(null, configUnit());
            to = new UnitValue<>(null, configUnit());
            delta = new UnitValue<>(null, configUnit());
        }

        /**
         * The values array is shared with the proto, not copied, so changing its elements affects
         * both. setValues replaces the array instead of editing it.
         */
        protected <T extends One> T setProto(One proto) {
            super.setProto(proto);
            pivotX = proto.pivotX;
            pivotY = proto.pivotY;
            from = proto.from;
            to = proto.to;
            delta = proto.delta;
            values = proto.values;
            return (T) this;
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            // Runs the base setups first so duration and interpolators are in place. Under this
            // class, CFG resolves to One.CFG, which includes the pivot keys.
            super.setup(cfg);
            if (cfg.contains(CFG.FROM)) {
                from = UnitValue.parse(cfg.getString(CFG.FROM), configUnit());
            }
            if (cfg.contains(CFG.TO)) {
                to = UnitValue.parse(cfg.getString(CFG.TO), configUnit());
            }
            if (cfg.contains(CFG.DELTA)) {
                delta = UnitValue.parse(cfg.getString(CFG.DELTA), configUnit());
            }
            if (cfg.contains(CFG.PIVOT_X)) {
                pivotX = UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX);
            }
            if (cfg.contains(CFG.PIVOT_Y)) {
                pivotY = UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX);
            }
            if (cfg.contains(CFG.VALUES)) {
                // Each keyframe is a plain string in the config array, parsed with configUnit() as
                // the unit argument.
                JMArray<JMObject<JMNode>> values = cfg.get(CFG.VALUES);
                this.values = new UnitValue[values.size()];
                for (int i = 0; i < values.size(); ++i) {
                    this.values[i] = UnitValue.parse(values.getString(i), configUnit());
                }
            }
        }

        /**
         * The references are moved into a fresh array, so later changes to the caller's array do
         * not reach this animation; the UnitValue elements themselves stay shared.
         */
        @SuppressWarnings("unchecked")
        public <T extends One> T setValues(UnitValue... values) {
            this.values = new UnitValue[values.length];
            for (int i = 0; i < values.length; ++i) {
                this.values[i] = values[i];
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setValues(List<UnitValue> values) {
            this.values = new UnitValue[values.size()];
            for (int i = 0; i < values.size(); ++i) {
                this.values[i] = values.get(i);
            }
            return (T) this;
        }

        /**
         * The widget's current width is the reference passed to pixels(), so the result follows
         * the widget's size at the moment of the call, not at setup time.
         */
        protected float pivotX() {
            return pivotX.pixels(getWidget().width());
        }

        /**
         * Same as pivotX(), but measured against the widget's height.
         */
        protected float pivotY() {
            return pivotY.pixels(getWidget().height());
        }

        public UnitValue getFrom() {
            return from;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setFrom(UnitValue from) {
            this.from = from;
            return (T) this;
        }

        public <T extends One> T setFrom(String from) {
            this.from = UnitValue.parse(from, configUnit());
            return (T) this;
        }

        public UnitValue getTo() {
            return to;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setTo(UnitValue to) {
            this.to = to;
            return (T) this;
        }

        public <T extends One> T setTo(String to) {
            this.to = UnitValue.parse(to, configUnit());
            return (T) this;
        }

        public UnitValue getDelta() {
            return delta;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setDelta(UnitValue delta) {
            this.delta = delta;
            return (T) this;
        }

        public <T extends One> T setDelta(String delta) {
            this.delta = UnitValue.parse(delta, configUnit());
            return (T) this;
        }

        public UnitValue getPivotX() {
            return pivotX;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setPivotX(UnitValue pivotX) {
            this.pivotX = pivotX;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setPivotX(String pivotX) {
            this.pivotX = UnitValue.parse(pivotX, Unit.PX);
            return (T) this;
        }

        public UnitValue getPivotY() {
            return pivotY;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setPivotY(UnitValue pivotY) {
            this.pivotY = pivotY;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setPivotY(String pivotY) {
            this.pivotY = UnitValue.parse(pivotY, Unit.PX);
            return (T) this;
        }

        /**
         * Builds a new UnitPoint on every call; changing it does not change this animation's pivot
         * fields.
         */
        public UnitPoint getPivot() {
            return new UnitPoint(pivotX, pivotY);
        }

        @SuppressWarnings("unchecked")
        public <T extends One> T setPivot(UnitPoint pivot) {
            this.pivotX = pivot.x();
            this.pivotY = pivot.y();
            return (T) this;
        }

        /**
         * Receives each frame's number: the value between _from and _to produced by the animation,
         * or the keyframe value from interpolateValues when keyframes are set.
         */
        protected abstract void onApply(float value);


        @Override
        protected Animation createAnimation() {
            super.init();
            return new Animation.One(createValue())
                    .using(interpolator).in(duration()).from(0).to(1);
        }

        /**
         * Scale passed to every value() call in onInit; subclasses override it to rescale the
         * resolved numbers.
         */
        protected float multiplier() {
            return 1;
        }

        /**
         * Its number is passed as the first value() argument for from, to and the keyframes, and
         * its unit as the unit argument for from and to.
         */
        protected UnitValue getDefaultValue() {
            return new UnitValue<>(0f, configUnit());
        }

        /**
         * Runs when the animation initializes, not when it is built, so pixel sizes and the
         * multiplier are read at that moment. Keyframe mode returns early and leaves the
         * animation's 0..1 bounds in place.
         */
        protected void onInit(Animation.One anim, float duration) {
            UnitValue def = getDefaultValue();
            float scale = multiplier();
            if (values != null) {
                _values = new float[values.length];
                for (int i = 0; i < values.length; ++i) {
                    _values[i] = values[i].value(def.getValue().floatValue(), scale, configUnit());
                }
                return;
            }
            // The start value is written into the animation straight away; the end value is
            // computed after it because a delta is measured from it.
            _from = from.value(def.getValue().floatValue(), scale, def.getUnit());
            anim.from(_from);
            boolean deltaDefined = delta.getValue() != null;
            boolean toDefined = to.getValue() != null;
            // A delta is used only when to is unset. Example: from resolving to 10 and delta
            // resolving to 30 give _to 40. If to is set, the delta is ignored. If neither is set,
            // to is resolved from its null number with the default argument.
            if (!toDefined && deltaDefined) {
                _to = _from + delta.value(0, scale, configUnit());
            } else {
                _to = to.value(def.getValue().floatValue(), scale, def.getUnit());
            }
            anim.to(_to);
        }

        protected void onFinish(Animation.One anim, float duration) {
        }

        /**
         * The anonymous Value reads values and _values from this node on every call, so set()
         * relies on onInit having filled _values whenever values is non-null.
         */
        protected Animation.Value createValue() {
            return new Animation.Value() {
                @Override
                public void init(Animation a, float duration) {
                    onInit((Animation.One) a, duration);
                }

                @Override
                public void set(float value) {
                    // In keyframe mode the incoming value is the 0..1 progress, which
                    // interpolateValues turns into a keyframe number.
                    if (values != null) {
                        onApply(interpolateValues(_values, value));
                    } else {
                        onApply(value);
                    }
                }

                @Override
                public void finish(Animation a, float duration) {
                    // Forwards to the overridable onFinish hook; the base version does nothing.
                    onFinish((Animation.One) a, duration);
                }
            };
        }

        /**
         * Adds FROM, TO and DELTA on top of the interpolated keys, plus the pivot keys.
         */
        public interface CFG extends TweenAnimation.Interped.CFG, CFG_PIVOT {
            String FROM = "from";
            String TO = "to";
            String DELTA = "delta";
        }
    }

    /**
     * Two-axis counterpart of One. It animates an x/y point, either between from and to (or from
     * plus delta) per axis or through a list of keyframe points, with an optional separate
     * interpolator for each axis.
     */
    public static abstract class Two extends Interped {

        protected UnitValue pivotX = UnitValue.PX_ZERO;
        protected UnitValue pivotY = UnitValue.PX_ZERO;

        protected UnitValue fromX;
        protected UnitValue fromY;

        protected UnitValue toX;
        protected UnitValue toY;

        protected UnitValue deltaX;
        protected UnitValue deltaY;

        /**
         * Null means "use the main interpolator"; createAnimation fills in any that are missing.
         */
        protected Interpolator interpX;
        protected Interpolator interpY;

        /**
         * Keyframe points. When non-null, only these are resolved and the from, to and delta
         * fields are ignored.
         */
        protected UnitPoint[] values;
        /**
         * Per-axis keyframe numbers split out of values by onInit, so each axis can be
         * interpolated on its own.
         */
        float[] _xValues;
        float[] _yValues;

        float _fromX;
        float _fromY;
        float _toX;
        float _toY;

        {
            // Every endpoint starts as a null-valued UnitValue in configUnit(), which marks it as
            // unset for the null checks in onInit.
            fromX = new UnitValue<>(null, configUnit());
            fromY = new UnitValue<>(null, configUnit());
            toX = new UnitValue<>(null, configUnit());
            toY = new UnitValue<>(null, configUnit());
            deltaX = new UnitValue<>(null, configUnit());
            deltaY = new UnitValue<>(null, configUnit());
        }

        protected Two() {
        }

        /**
         * Shares the proto's UnitValue objects, interpolators and values array by reference, as
         * One.setProto does.
         */
        protected <T extends Two> T setProto(Two proto) {
            super.setProto(proto);
            interpX = proto.interpX;
            interpY = proto.interpY;
            pivotX = proto.pivotX;
            pivotY = proto.pivotY;
            fromX = proto.fromX;
            fromY = proto.fromY;
            toX = proto.toX;
            toY = proto.toY;
            deltaX = proto.deltaX;
            deltaY = proto.deltaY;
            values = proto.values;
            return (T) this;
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // Per-axis interpolators are read here but only defaulted to the main interpolator
            // later, in createAnimation, so a missing key stays null until then.
            if (cfg.contains(CFG.INTERP_X)) {
                interpX = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_X));
            }
            if (cfg.contains(CFG.INTERP_Y)) {
                interpY = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_Y));
            }
            if (cfg.contains(CFG.FROM_X)) {
                fromX = UnitValue.parse(cfg.getString(CFG.FROM_X), configUnit());
            }
            if (cfg.contains(CFG.FROM_Y)) {
                fromY = UnitValue.parse(cfg.getString(CFG.FROM_Y), configUnit());
            }
            if (cfg.contains(CFG.TO_X)) {
                toX = UnitValue.parse(cfg.getString(CFG.TO_X), configUnit());
            }
            if (cfg.contains(CFG.TO_Y)) {
                toY = UnitValue.parse(cfg.getString(CFG.TO_Y), configUnit());
            }
            if (cfg.contains(CFG.PIVOT_X)) {
                pivotX = UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX);
            }
            if (cfg.contains(CFG.PIVOT_Y)) {
                pivotY = UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX);
            }
            if (cfg.contains(CFG.DELTA_X)) {
                // The delta keys are parsed with Unit.PX as the unit argument.
                deltaX = UnitValue.parse(cfg.getString(CFG.DELTA_X), Unit.PX);
            }
            if (cfg.contains(CFG.DELTA_Y)) {
                deltaY = UnitValue.parse(cfg.getString(CFG.DELTA_Y), Unit.PX);
            }
            if (cfg.contains(CFG.VALUES)) {
                // Each keyframe is an object with x and y keys, and each coordinate is parsed
                // separately with configUnit().
                JMArray<JMObject<JMNode>> values = cfg.get(CFG.VALUES);
                this.values = new UnitPoint[values.size()];
                for (int i = 0; i < values.size(); ++i) {
                    UnitValue x = UnitValue.parse(values.get(i).getString(CFG.X), configUnit());
                    UnitValue y = UnitValue.parse(values.get(i).getString(CFG.Y), configUnit());
                    this.values[i] = new UnitPoint(x, y);
                }
            }
        }

        /**
         * The references are moved into a fresh array; the UnitPoint elements themselves stay
         * shared with the caller.
         */
        @SuppressWarnings("unchecked")
        public <T extends Two> T setValues(UnitPoint... values) {
            this.values = new UnitPoint[values.length];
            for (int i = 0; i < values.length; ++i) {
                this.values[i] = values[i];
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setValues(List<UnitPoint> values) {
            this.values = new UnitPoint[values.size()];
            for (int i = 0; i < values.size(); ++i) {
                this.values[i] = values.get(i);
            }
            return (T) this;
        }

        /**
         * The widget's current width is the reference passed to pixels(), read at call time.
         */
        protected float pivotX() {
            return pivotX.pixels(getWidget().width());
        }

        protected float pivotY() {
            return pivotY.pixels(getWidget().height());
        }

        public UnitValue getFromX() {
            return fromX;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setFromX(UnitValue fromX) {
            this.fromX = fromX;
            return (T) this;
        }

        public <T extends Two> T setFromX(String fromX) {
            this.fromX = UnitValue.parse(fromX, configUnit());
            return (T) this;
        }

        public UnitValue getFromY() {
            return fromY;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setFromY(UnitValue fromY) {
            this.fromY = fromY;
            return (T) this;
        }

        public <T extends Two> T setFromY(String fromY) {
            this.fromY = UnitValue.parse(fromY, configUnit());
            return (T) this;
        }

        public UnitValue getToX() {
            return toX;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setToX(UnitValue toX) {
            this.toX = toX;
            return (T) this;
        }

        public <T extends Two> T setToX(String toX) {
            this.toX = UnitValue.parse(toX, configUnit());
            return (T) this;
        }

        public UnitValue getToY() {
            return toY;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setToY(UnitValue toY) {
            this.toY = toY;
            return (T) this;
        }

        public <T extends Two> T setToY(String toY) {
            this.toY = UnitValue.parse(toY, configUnit());
            return (T) this;
        }

        public Interpolator getInterpX() {
            return interpX;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setInterpX(Interpolator interpX) {
            this.interpX = interpX;
            return (T) this;
        }

        public Interpolator getInterpY() {
            return interpY;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setInterpY(Interpolator interpY) {
            this.interpY = interpY;
            return (T) this;
        }
        public UnitValue getPivotX() {
            return pivotX;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setPivotX(UnitValue pivotX) {
            this.pivotX = pivotX;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setPivotX(String pivotX) {
            this.pivotX = UnitValue.parse(pivotX, Unit.PX);
            return (T) this;
        }

        public UnitValue getPivotY() {
            return pivotY;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setPivotY(UnitValue pivotY) {
            this.pivotY = pivotY;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setPivotY(String pivotY) {
            this.pivotY = UnitValue.parse(pivotY, Unit.PX);
            return (T) this;
        }

        public UnitValue getDeltaX() {
            return deltaX;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setDeltaX(UnitValue deltaX) {
            this.deltaX = deltaX;
            return (T) this;
        }

        public <T extends Two> T setDeltaX(String deltaX) {
            this.deltaX = UnitValue.parse(deltaX, configUnit());
            return (T) this;
        }

        public UnitValue getDeltaY() {
            return deltaY;
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setDeltaY(UnitValue deltaY) {
            this.deltaY = deltaY;
            return (T) this;
        }

        public <T extends Two> T setDeltaY(String deltaY) {
            this.deltaY = UnitValue.parse(deltaY, configUnit());
            return (T) this;
        }

        /**
         * Builds a new UnitPoint from the two delta fields on each call; changing it does not
         * change this animation.
         */
        public UnitPoint getDelta() {
            return new UnitPoint(deltaX, deltaY);
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setDelta(UnitPoint delta) {
            this.deltaX = delta.x();
            this.deltaY = delta.y();
            return (T) this;
        }

        public UnitPoint getPivot() {
            return new UnitPoint(pivotX, pivotY);
        }

        @SuppressWarnings("unchecked")
        public <T extends Two> T setPivot(UnitPoint pivot) {
            this.pivotX = pivot.x();
            this.pivotY = pivot.y();
            return (T) this;
        }

        /**
         * Receives each frame's point, either straight from the animation or rebuilt from the two
         * keyframe lists.
         */
        protected abstract void onApply(IPoint2D value);

        /**
         * Per-axis scales passed to value() in onInit; both default to 1.
         */
        protected float multiplierX() {
            return 1;
        }

        protected float multiplierY() {
            return 1;
        }

        /**
         * Their numbers are passed as the first value() argument for each axis, and their units as
         * the unit argument for from and to.
         */
        protected UnitValue getDefaultX() {
            return new UnitValue<>(0f, configUnit());
        }

        protected UnitValue getDefaultY() {
            return new UnitValue<>(0f, configUnit());
        }


        @Override
        protected Animation createAnimation() {
            // The duration is resolved first because in() reads it on this same line of calls.
            super.init();
            // Missing axis interpolators are filled in on this copy only, so the prototype keeps
            // its nulls and can still follow a later change to its main interpolator.
            if (interpX == null) {
                interpX = interpolator;
            }
            if (interpY == null) {
                interpY = interpolator;
            }
            // Unit bounds on both axes are placeholders, replaced by the resolved points in onInit
            // unless keyframes are used.
            return new Animation.Two(createValue())
                    .using(interpX, interpY).in(duration()).from(0, 0).to(1, 1);
        }

        protected void onInit(Animation.Two anim, float duration) {
            UnitValue defaultX = getDefaultX();
            UnitValue defaultY = getDefaultY();
            float scaleX = multiplierX();
            float scaleY = multiplierY();
            // Keyframe mode resolves both coordinate lists and returns early, leaving the
            // animation's 0..1 bounds in place so set() receives progress values.
            if (values != null) {
                _xValues = new float[values.length];
                _yValues = new float[values.length];
                for (int i = 0; i < values.length; ++i) {
                    _xValues[i] = values[i].x().value(defaultX.getValue().floatValue(), scaleX, configUnit());
                    _yValues[i] = values[i].y().value(defaultY.getValue().floatValue(), scaleY, configUnit());
                }
                return;
            }
            _fromX = fromX.value(defaultX.getValue().floatValue(), scaleX, defaultX.getUnit());
            _fromY = fromY.value(defaultY.getValue().floatValue(), scaleY, defaultY.getUnit());
            boolean toXDefined = toX.getValue() != null;
            boolean toYDefined = toY.getValue() != null;
            boolean deltaXDefined = deltaX.getValue() != null;
            boolean deltaYDefined = deltaY.getValue() != null;
            // Each axis chooses independently. Example: toX unset with deltaX resolving to 20 and
            // _fromX 5 gives _toX 25, while a set toY on the same animation ignores deltaY.
            if (!toXDefined && deltaXDefined) {
                _toX = _fromX + deltaX.value(0, scaleX, defaultX.getUnit());
            } else {
                _toX = toX.value(defaultX.getValue().floatValue(), scaleX, defaultX.getUnit());
            }
            if (!toYDefined && deltaYDefined) {
                _toY = _fromY + deltaY.value(0, scaleY, defaultY.getUnit());
            } else {
                _toY = toY.value(defaultY.getValue().floatValue(), scaleY, defaultY.getUnit());
            }
            // Both endpoints are written together after both axes are resolved.
            anim.from(_fromX, _fromY).to(_toX, _toY);
        }

        /**
         * The anonymous value reads values, _xValues and _yValues on every call, so it depends on
         * onInit having run before set().
         */
        protected Animation.ValueXY createValue() {
            return new Animation.ValueXY() {
                @Override
                public void init(Animation a, float duration) {
                    onInit((Animation.Two) a, duration);
                }

                @Override
                public void set(IPoint2D value) {
                    // Each axis's progress indexes its own list, so different interpolators for x
                    // and y move through the keyframes at different rates.
                    if (values != null) {
                        float x = interpolateValues(_xValues, value.x());
                        float y = interpolateValues(_yValues, value.y());
                        // A new Point2D is created on every frame in keyframe mode.
                        onApply(new Point2D(x, y));
                    } else {
                        onApply(value);
                    }
                }

                @Override
                public void finish(Animation a, float duration) {
                    onFinish((Animation.Two) a, duration);
                }
            };
        }

        protected void onFinish(Animation.Two anim, float duration) {
        }

        /**
         * X and Y name the coordinates inside each keyframe object; the remaining keys are the
         * per-axis from, to, delta and interpolator.
         */
        public interface CFG extends TweenAnimation.Interped.CFG, CFG_PIVOT {
            String X = "x";
            String Y = "y";
            String FROM_X = "from.x";
            String FROM_Y = "from.y";
            String TO_X = "to.x";
            String TO_Y = "to.y";
            String DELTA_X = "delta.x";
            String DELTA_Y = "delta.y";
            String INTERP_X = "interpolator.x";
            String INTERP_Y = "interpolator.y";
        }
    }

    /**
     * Four-sided counterpart of One and Two. It animates a set of insets, either per side between
     * from and to (or from plus delta) or through a list of keyframe insets, with an optional
     * interpolator for each side.
     */
    public static abstract class Four extends Interped {

        protected UnitValue pivotX = UnitValue.PX_ZERO;
        protected UnitValue pivotY = UnitValue.PX_ZERO;

        protected UnitValue fromTop;
        protected UnitValue fromRight;
        protected UnitValue fromBottom;
        protected UnitValue fromLeft;

        protected UnitValue toTop;
        protected UnitValue toRight;
        protected UnitValue toBottom;
        protected UnitValue toLeft;

        protected UnitValue deltaTop;
        protected UnitValue deltaRight;
        protected UnitValue deltaBottom;
        protected UnitValue deltaLeft;

        /**
         * Null means "use the main interpolator"; createAnimation fills in any that are missing on
         * the copy.
         */
        protected Interpolator interpTop;
        protected Interpolator interpRight;
        protected Interpolator interpBottom;
        protected Interpolator interpLeft;

        /**
         * Keyframe insets. When non-null, onInit resolves only these into the four per-side arrays
         * below.
         */
        protected UnitInsets[] values;
        float[] _topValues;
        float[] _rightValues;
        float[] _bottomValues;
        float[] _leftValues;

        float _fromTop;
        float _fromRight;
        float _fromBottom;
        float _fromLeft;

        float _toTop;
        float _toRight;
        float _toBottom;
        float _toLeft;

        {
            // Each endpoint starts as a null-valued UnitValue in configUnit(), marking it as unset
            // for the null checks in onInit.
            fromTop = new UnitValue<>(null, configUnit());
            fromRight = new UnitValue<>(null, configUnit());
            fromBottom = new UnitValue<>(null, configUnit());
            fromLeft = new UnitValue<>(null, configUnit());
            toTop = new UnitValue<>(null, configUnit());
            toRight = new UnitValue<>(null, configUnit());
            toBottom = new UnitValue<>(null, configUnit());
            toLeft = new UnitValue<>(null, configUnit());
            deltaTop = new UnitValue<>(null, configUnit());
            deltaRight = new UnitValue<>(null, configUnit());
            deltaBottom = new UnitValue<>(null, configUnit());
            deltaLeft = new UnitValue<>(null, configUnit());
        }

        /**
         * Shares every UnitValue, interpolator and the values array with the proto by reference.
         */
        protected <T extends Four> T setProto(Four proto) {
            super.setProto(proto);
            interpTop = proto.interpTop;
            interpRight = proto.interpRight;
            interpBottom = proto.interpBottom;
            interpLeft = proto.interpLeft;
            pivotX = proto.pivotX;
            pivotY = proto.pivotY;
            fromTop = proto.fromTop;
            fromRight = proto.fromRight;
            fromBottom = proto.fromBottom;
            fromLeft = proto.fromLeft;
            toTop = proto.toTop;
            toRight = proto.toRight;
            toBottom = proto.toBottom;
            toLeft = proto.toLeft;
            deltaTop = proto.deltaTop;
            deltaRight = proto.deltaRight;
            deltaBottom = proto.deltaBottom;
            deltaLeft = proto.deltaLeft;
            values = proto.values;
            return (T) this;
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.contains(CFG.INTERP_TOP)) {
                interpTop = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_TOP));
            }
            if (cfg.contains(CFG.INTERP_RIGHT)) {
                interpRight = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_RIGHT));
            }
            if (cfg.contains(CFG.INTERP_BOTTOM)) {
                interpBottom = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_BOTTOM));
            }
            if (cfg.contains(CFG.INTERP_LEFT)) {
                interpLeft = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_LEFT));
            }
            if (cfg.contains(CFG.FROM_TOP)) {
                fromTop = UnitValue.parse(cfg.getString(CFG.FROM_TOP), configUnit());
            }
            if (cfg.contains(CFG.FROM_RIGHT)) {
                fromRight = UnitValue.parse(cfg.getString(CFG.FROM_RIGHT), configUnit());
            }
            if (cfg.contains(CFG.FROM_BOTTOM)) {
                fromBottom = UnitValue.parse(cfg.getString(CFG.FROM_BOTTOM), configUnit());
            }
            if (cfg.contains(CFG.FROM_LEFT)) {
                fromLeft = UnitValue.parse(cfg.getString(CFG.FROM_LEFT), configUnit());
            }
            if (cfg.contains(CFG.TO_TOP)) {
                toTop = UnitValue.parse(cfg.getString(CFG.TO_TOP), configUnit());
            }
            if (cfg.contains(CFG.TO_RIGHT)) {
                toRight = UnitValue.parse(cfg.getString(CFG.TO_RIGHT), configUnit());
            }
            if (cfg.contains(CFG.TO_BOTTOM)) {
                toBottom = UnitValue.parse(cfg.getString(CFG.TO_BOTTOM), configUnit());
            }
            if (cfg.contains(CFG.TO_LEFT)) {
                toLeft = UnitValue.parse(cfg.getString(CFG.TO_LEFT), configUnit());
            }
            if (cfg.contains(CFG.PIVOT_X)) {
                pivotX = UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX);
            }
            if (cfg.contains(CFG.PIVOT_Y)) {
                pivotY = UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX);
            }
            if (cfg.contains(CFG.DELTA_TOP)) {
                // The delta keys are parsed with Unit.PX as the unit argument.
                deltaTop = UnitValue.parse(cfg.getString(CFG.DELTA_TOP), Unit.PX);
            }
            if (cfg.contains(CFG.DELTA_RIGHT)) {
                deltaRight = UnitValue.parse(cfg.getString(CFG.DELTA_RIGHT), Unit.PX);
            }
            if (cfg.contains(CFG.DELTA_BOTTOM)) {
                deltaBottom = UnitValue.parse(cfg.getString(CFG.DELTA_BOTTOM), Unit.PX);
            }
            if (cfg.contains(CFG.DELTA_LEFT)) {
                deltaLeft = UnitValue.parse(cfg.getString(CFG.DELTA_LEFT), Unit.PX);
            }
            if (cfg.contains(CFG.VALUES)) {
                // Each keyframe is an object with top, right, bottom and left keys, and each side
                // is parsed with configUnit().
                JMArray<JMObject<JMNode>> values = cfg.get(CFG.VALUES);
                this.values = new UnitInsets[values.size()];
                for (int i = 0; i < values.size(); ++i) {
                    UnitValue top = UnitValue.parse(values.get(i).getString(CFG.TOP), configUnit());
                    UnitValue right = UnitValue.parse(values.get(i).getString(CFG.RIGHT), configUnit());
                    UnitValue bottom = UnitValue.parse(values.get(i).getString(CFG.BOTTOM), configUnit());
                    UnitValue left = UnitValue.parse(values.get(i).getString(CFG.LEFT), configUnit());
                    this.values[i] = new UnitInsets(top, right, bottom, left);
                }
            }
        }

        /**
         * The references are moved into a fresh array; the UnitInsets elements themselves stay
         * shared with the caller.
         */
        @SuppressWarnings("unchecked")
        public <T extends Four> T setValues(UnitInsets... values) {
            this.values = new UnitInsets[values.length];
            for (int i = 0; i < values.length; ++i) {
                this.values[i] = values[i];
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setValues(List<UnitInsets> values) {
            this.values = new UnitInsets[values.size()];
            for (int i = 0; i < values.size(); ++i) {
                this.values[i] = values.get(i);
            }
            return (T) this;
        }

        /**
         * The widget's current width is the reference passed to pixels(), read at call time.
         */
        protected float pivotX() {
            return pivotX.pixels(getWidget().width());
        }

        protected float pivotY() {
            return pivotY.pixels(getWidget().height());
        }

        public UnitValue getFromTop() {
            return fromTop;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setFromTop(UnitValue fromTop) {
            this.fromTop = fromTop;
            return (T) this;
        }

        public <T extends Four> T setFromTop(String fromTop) {
            this.fromTop = UnitValue.parse(fromTop, configUnit());
            return (T) this;
        }

        public UnitValue getFromRight() {
            return fromRight;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setFromRight(UnitValue fromRight) {
            this.fromRight = fromRight;
            return (T) this;
        }

        public <T extends Four> T setFromRight(String fromRight) {
            this.fromRight = UnitValue.parse(fromRight, configUnit());
            return (T) this;
        }

        public UnitValue getFromBottom() {
            return fromBottom;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setFromBottom(UnitValue fromBottom) {
            this.fromBottom = fromBottom;
            return (T) this;
        }

        public <T extends Four> T setFromBottom(String fromBottom) {
            this.fromBottom = UnitValue.parse(fromBottom, configUnit());
            return (T) this;
        }

        public UnitValue getFromLeft() {
            return fromLeft;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setFromLeft(UnitValue fromLeft) {
            this.fromLeft = fromLeft;
            return (T) this;
        }

        public <T extends Four> T setFromLeft(String fromLeft) {
            this.fromLeft = UnitValue.parse(fromLeft, configUnit());
            return (T) this;
        }

        public UnitValue getToTop() {
            return toTop;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setToTop(UnitValue toTop) {
            this.toTop = toTop;
            return (T) this;
        }

        public <T extends Four> T setToTop(String toTop) {
            this.toTop = UnitValue.parse(toTop, configUnit());
            return (T) this;
        }

        public UnitValue getToRight() {
            return toRight;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setToRight(UnitValue toRight) {
            this.toRight = toRight;
            return (T) this;
        }

        public <T extends Four> T setToRight(String toRight) {
            this.toRight = UnitValue.parse(toRight, configUnit());
            return (T) this;
        }

        public UnitValue getToBottom() {
            return toBottom;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setToBottom(UnitValue toBottom) {
            this.toBottom = toBottom;
            return (T) this;
        }

        public <T extends Four> T setToBottom(String toBottom) {
            this.toBottom = UnitValue.parse(toBottom, configUnit());
            return (T) this;
        }

        public UnitValue getToLeft() {
            return toLeft;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setToLeft(UnitValue toLeft) {
            this.toLeft = toLeft;
            return (T) this;
        }

        public <T extends Four> T setToLeft(String toLeft) {
            this.toLeft = UnitValue.parse(toLeft, configUnit());
            return (T) this;
        }

        public Interpolator getInterpTop() {
            return interpTop;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setInterpTop(Interpolator interpTop) {
            this.interpTop = interpTop;
            return (T) this;
        }

        public Interpolator getInterpRight() {
            return interpRight;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setInterpRight(Interpolator interpRight) {
            this.interpRight = interpRight;
            return (T) this;
        }

        public Interpolator getInterpBottom() {
            return interpBottom;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setInterpBottom(Interpolator interpBottom) {
            this.interpBottom = interpBottom;
            return (T) this;
        }

        public Interpolator getInterpLeft() {
            return interpLeft;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setInterpLeft(Interpolator interpLeft) {
            this.interpLeft = interpLeft;
            return (T) this;
        }
        public UnitValue getPivotX() {
            return pivotX;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setPivotX(UnitValue pivotX) {
            this.pivotX = pivotX;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setPivotX(String pivotX) {
            this.pivotX = UnitValue.parse(pivotX, Unit.PX);
            return (T) this;
        }

        public UnitValue getPivotY() {
            return pivotY;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setPivotY(UnitValue pivotY) {
            this.pivotY = pivotY;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setPivotY(String pivotY) {
            this.pivotY = UnitValue.parse(pivotY, Unit.PX);
            return (T) this;
        }

        /**
         * Builds a new UnitPoint from the pivot fields on each call.
         */
        public UnitPoint getPivot() {
            return new UnitPoint(pivotX, pivotY);
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setPivot(UnitPoint pivot) {
            this.pivotX = pivot.x();
            this.pivotY = pivot.y();
            return (T) this;
        }
        public UnitValue getDeltaTop() {
            return deltaTop;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setDeltaTop(UnitValue deltaTop) {
            this.deltaTop = deltaTop;
            return (T) this;
        }

        public <T extends Four> T setDeltaTop(String deltaTop) {
            this.deltaTop = UnitValue.parse(deltaTop, configUnit());
            return (T) this;
        }

        public UnitValue getDeltaRight() {
            return deltaRight;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setDeltaRight(UnitValue deltaRight) {
            this.deltaRight = deltaRight;
            return (T) this;
        }

        public <T extends Four> T setDeltaRight(String deltaRight) {
            this.deltaRight = UnitValue.parse(deltaRight, configUnit());
            return (T) this;
        }

        public UnitValue getDeltaBottom() {
            return deltaBottom;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setDeltaBottom(UnitValue deltaBottom) {
            this.deltaBottom = deltaBottom;
            return (T) this;
        }

        public <T extends Four> T setDeltaBottom(String deltaBottom) {
            this.deltaBottom = UnitValue.parse(deltaBottom, configUnit());
            return (T) this;
        }

        public UnitValue getDeltaLeft() {
            return deltaLeft;
        }

        @SuppressWarnings("unchecked")
        public <T extends Four> T setDeltaLeft(UnitValue deltaLeft) {
            this.deltaLeft = deltaLeft;
            return (T) this;
        }

        public <T extends Four> T setDeltaLeft(String deltaLeft) {
            this.deltaLeft = UnitValue.parse(deltaLeft, configUnit());
            return (T) this;
        }

        /**
         * Per-side scales passed to value() in onInit; all of them default to 1.
         */
        protected float multiplierTop() {
            return 1;
        }

        protected float multiplierRight() {
            return 1;
        }

        protected float multiplierBottom() {
            return 1;
        }

        protected float multiplierLeft() {
            return 1;
        }

        /**
         * Receives each frame's insets, either straight from the animation or rebuilt from the
         * four keyframe lists.
         */
        protected abstract void onApply(Insets value);

        /**
         * Their numbers are passed as the first value() argument for from and the keyframes, and
         * their units as the unit argument for from.
         */
        protected UnitValue getDefaultTop() {
            return new UnitValue<>(0f, configUnit());
        }
        
        protected UnitValue getDefaultRight() {
            return new UnitValue<>(0f, configUnit());
        }

        protected UnitValue getDefaultBottom() {
            return new UnitValue<>(0f, configUnit());
        }

        protected UnitValue getDefaultLeft() {
            return new UnitValue<>(0f, configUnit());
        }


        @Override
        protected Animation createAnimation() {
            // The duration is resolved first because in() reads it when the animation is built.
            super.init();
            // Missing side interpolators are filled in on this copy only, leaving the prototype's
            // nulls untouched.
            if (interpTop == null) {
                interpTop = interpolator;
            }
            if (interpRight == null) {
                interpRight = interpolator;
            }
            if (interpBottom == null) {
                interpBottom = interpolator;
            }
            if (interpLeft == null) {
                interpLeft = interpolator;
            }
            // The arguments follow top, right, bottom, left order in using, from and to, the same
            // order the Insets constructor and onInit use.
            return new Animation.Four(createValue())
                    .using(interpTop, interpRight, interpBottom, interpLeft).in(duration())
                    .from(0, 0, 0, 0).to(1, 1, 1, 1);
        }

        protected void onInit(Animation.Four anim, float duration) {
            UnitValue defaultTop = getDefaultTop();
            UnitValue defaultRight = getDefaultRight();
            UnitValue defaultBottom = getDefaultBottom();
            UnitValue defaultLeft = getDefaultLeft();
            float scaleTop = multiplierTop();
            float scaleRight = multiplierRight();
            float scaleBottom = multiplierBottom();
            float scaleLeft = multiplierLeft();
            // Keyframe mode resolves all four lists and returns early, so set() receives 0..1
            // progress per side.
            if (values != null) {
                _topValues = new float[values.length];
                _rightValues = new float[values.length];
                _bottomValues = new float[values.length];
                _leftValues = new float[values.length];
                for (int i = 0; i < values.length; ++i) {
                    UnitInsets uInsets = values[i];
                    _topValues[i] = uInsets.top().value(defaultTop.getValue().floatValue(), scaleTop, configUnit());
                    _rightValues[i] = uInsets.right().value(defaultRight.getValue().floatValue(), scaleRight, configUnit());
                    _bottomValues[i] = uInsets.bottom().value(defaultBottom.getValue().floatValue(), scaleBottom, configUnit());
                    _leftValues[i] = uInsets.left().value(defaultLeft.getValue().floatValue(), scaleLeft, configUnit());
                }
                return;
            }
            // The four sides are independent, so the order of these lines does not matter.
            _fromLeft = fromLeft.value(defaultLeft.getValue().floatValue(), scaleLeft, defaultLeft.getUnit());
            _fromTop = fromTop.value(defaultTop.getValue().floatValue(), scaleTop, defaultTop.getUnit());
            _fromRight = fromRight.value(defaultRight.getValue().floatValue(), scaleRight, defaultRight.getUnit());
            _fromBottom = fromBottom.value(defaultBottom.getValue().floatValue(), scaleBottom, defaultBottom.getUnit());
            boolean toLeftDefined = toLeft.getValue() != null;
            boolean toTopDefined = toTop.getValue() != null;
            boolean toRightDefined = toRight.getValue() != null;
            boolean toBottomDefined = toBottom.getValue() != null;
            boolean deltaLeftDefined = deltaLeft.getValue() != null;
            boolean deltaTopDefined = deltaTop.getValue() != null;
            boolean deltaRightDefined = deltaRight.getValue() != null;
            boolean deltaBottomDefined = deltaBottom.getValue() != null;
            // Example: toLeft unset with _fromLeft 5 and deltaLeft resolving to 10 gives _toLeft
            // 15. A set toLeft is resolved with 0 as the first argument and configUnit() as the
            // unit argument.
            if (!toLeftDefined && deltaLeftDefined) {
                _toLeft = _fromLeft + deltaLeft.value(0, scaleLeft, configUnit());
            } else {
                _toLeft = toLeft.value(0, scaleLeft, configUnit());
            }
            if (!toTopDefined && deltaTopDefined) {
                _toTop = _fromTop + deltaTop.value(0, scaleTop, configUnit());
            } else {
                _toTop = toTop.value(0, scaleTop, configUnit());
            }
            if (!toRightDefined && deltaRightDefined) {
                _toRight = _fromRight + deltaRight.value(0, scaleRight, configUnit());
            } else {
                _toRight = toRight.value(0, scaleRight, configUnit());
            }
            if (!toBottomDefined && deltaBottomDefined) {
                _toBottom = _fromBottom + deltaBottom.value(0, scaleBottom, configUnit());
            } else {
                _toBottom = toBottom.value(0, scaleBottom, configUnit());
            }
            // Both endpoint sets are written only after all four sides are resolved.
            anim.from(_fromTop, _fromRight, _fromBottom, _fromLeft).to(_toTop, _toRight, _toBottom, _toLeft);
        }

        /**
         * The anonymous value reads values and the four per-side arrays on every call, so it
         * depends on onInit having run before set().
         */
        protected Animation.ValueInsets createValue() {
            return new Animation.ValueInsets() {
                @Override
                public void init(Animation a, float duration) {
                    onInit((Animation.Four) a, duration);
                }

                @Override
                public void set(Insets value) {
                    // Each side's progress indexes its own list, so different interpolators move
                    // each side through the keyframes at its own rate.
                    if (values != null) {
                        float top = interpolateValues(_topValues, value.top());
                        float right = interpolateValues(_rightValues, value.right());
                        float bottom = interpolateValues(_bottomValues, value.bottom());
                        float left = interpolateValues(_leftValues, value.left());
                        // A new Insets is built on every frame in keyframe mode.
                        onApply(new Insets(top, right, bottom, left));
                    } else {
                        onApply(value);
                    }
                }

                @Override
                public void finish(Animation a, float duration) {
                    onFinish((Animation.Four) a, duration);
                }
            };
        }

        protected void onFinish(Animation.Four anim, float duration) {
        }

        /**
         * TOP, RIGHT, BOTTOM and LEFT name the sides inside each keyframe object; the other keys
         * are the per-side from, to, delta and interpolator.
         */
        public interface CFG extends TweenAnimation.Interped.CFG, CFG_PIVOT {
            String TOP = "top";
            String RIGHT = "right";
            String BOTTOM = "bottom";
            String LEFT = "left";
            String FROM_TOP = "from.top";
            String FROM_RIGHT = "from.right";
            String FROM_BOTTOM = "from.bottom";
            String FROM_LEFT = "from.left";
            String TO_TOP = "to.top";
            String TO_RIGHT = "to.right";
            String TO_BOTTOM = "to.bottom";
            String TO_LEFT = "to.left";
            String DELTA_TOP = "delta.top";
            String DELTA_RIGHT = "delta.right";
            String DELTA_BOTTOM = "delta.bottom";
            String DELTA_LEFT = "delta.left";
            String INTERP_TOP = "interpolator.top";
            String INTERP_RIGHT = "interpolator.right";
            String INTERP_BOTTOM = "interpolator.bottom";
            String INTERP_LEFT = "interpolator.left";
        }
    }
}
