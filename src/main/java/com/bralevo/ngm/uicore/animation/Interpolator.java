/*
 * Turns a fraction of elapsed time into a fraction of a value's range: apply clamps elapsed over
 * total into 0..1, interpolate mirrors it when reverse is set, and a subclass's interpolateForward
 * supplies the curve. The public constants are shared instances, and setReverse and setup change
 * an instance in place, so customise a new instance rather than a constant. setup reads optional
 * config keys, each falling back to the current value; subclasses read their own key after the
 * base reads reverse.
 */
package com.bralevo.ngm.uicore.animation;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Maps the elapsed fraction of an animation (0..1) onto the fraction of its value range. A
 * subclass gives the forward ("in") curve; {@link #setReverse} mirrors it into the "out" curve.
 */
public abstract class Interpolator {

    public static final Interpolator LINEAR = new Interpolator() {
        @Override
        public float interpolateForward(float v) {
            return v;
        }
    };

    /** No blending: the value stays at its start and jumps to its end when the time is up. */
    public static final Interpolator NOOP = new Interpolator() {
        @Override
        public float interpolateForward(float v) {
            // Example: 0.99 gives 0 and 1 gives 1, so the value changes only once the time is
            // fully up.
            return v < 1 ? 0 : 1;
        }
    };

    public static final Interpolator EASE_IN = new Accelerate(2);
    /**
     * Mirrored square, 1 - (1 - v)^2: 0.5 gives 0.75, fast at first and slow at the end.
     */
    public static final Interpolator EASE_OUT = new Accelerate(2).setReverse(true);
    /**
     * Eases in over the first half and out over the second, meeting at (0.5, 0.5).
     */
    public static final Interpolator EASE_INOUT = new InOut(EASE_IN, EASE_OUT, 0.5f);

    public static final Interpolator ANTICIPATE_IN = new Anticipate();
    public static final Interpolator ANTICIPATE_OUT = new Anticipate().setReverse(true);
    public static final Interpolator ANTICIPATE_INOUT = new InOut(ANTICIPATE_IN, ANTICIPATE_OUT, 0.5f);

    public static final Interpolator BOUNCE_IN = new Bounce();
    public static final Interpolator BOUNCE_OUT = new Bounce().setReverse(true);
    public static final Interpolator BOUNCE_INOUT = new InOut(BOUNCE_IN, BOUNCE_OUT, 0.5f);

    public static final Interpolator ELASTIC_IN = new Elastic();
    public static final Interpolator ELASTIC_OUT = new Elastic().setReverse(true);
    public static final Interpolator ELASTIC_INOUT = new InOut(ELASTIC_IN, ELASTIC_OUT, 0.5f);

    /**
     * Whole cycles return to the start value, so the range acts as the swing's amplitude.
     */
    public static final Interpolator CYCLE_1 = new Cycle(1);
    public static final Interpolator CYCLE_2 = new Cycle(2);
    public static final Interpolator CYCLE_3 = new Cycle(3);
    public static final Interpolator CYCLE_4 = new Cycle(4);
    public static final Interpolator CYCLE_5 = new Cycle(5);
    public static final Interpolator CYCLE_6 = new Cycle(6);
    public static final Interpolator CYCLE_7 = new Cycle(7);
    public static final Interpolator CYCLE_8 = new Cycle(8);
    public static final Interpolator CYCLE_9 = new Cycle(9);
    public static final Interpolator CYCLE_10 = new Cycle(10);

    protected boolean reverse;

    /** The forward curve: 0 at 0, 1 at 1 for a curve that ends at its target. */
    public abstract float interpolateForward(float v);

    public float interpolate(float v) {
        // Reverse mirrors the curve about (0.5, 0.5): for Accelerate(2), 0.25 gives 1 - 0.75^2 =
        // 0.4375.
        return reverse ? 1 - interpolateForward(1 - v) : interpolateForward(v);
    }

    /**
     * The value after dt of t: start plus range scaled by the curve; at or past t (or with no
     * time at all) the curve's end.
     */
    public float apply(float start, float range, float dt, float t) {
        // Example: dt 150 of t 600 gives 0.25; dt past t or below 0 clamps to 1 or 0, and a zero
        // or negative t jumps straight to the end.
        float v = t <= 0 ? 1 : Math.max(0, Math.min(1, dt / t));
        return start + range * interpolate(v);
    }

    public boolean isReverse() {
        return reverse;
    }

    @SuppressWarnings("unchecked")
    public <T extends Interpolator> T setReverse(boolean reverse) {
        this.reverse = reverse;
        // The cast is unchecked: the T the caller picks must match this instance's class.
        return (T) this;
    }

    /** Reads the settings of a config object ({"type": ..., "reverse": ...}). */
    public void setup(JMObject<JMNode> cfg) {
        reverse = cfg.getBoolean("reverse", reverse);
    }

    /** v^power */
    public static class Accelerate extends Interpolator {
        protected float power;

        public Accelerate() {
            this(2);
        }

        public Accelerate(float power) {
            this.power = power;
        }

        @Override
        public float interpolateForward(float v) {
            // Example: power 2 at 0.5 gives 0.25; power 1 is linear.
            return (float) Math.pow(v, power);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            power = cfg.getFloat("power", power);
        }
    }

    /** Backs off first, then goes to the target. */
    public static class Anticipate extends Interpolator {
        protected float tension;

        public Anticipate() {
            this(2);
        }

        public Anticipate(float tension) {
            this.tension = tension;
        }

        @Override
        public float interpolateForward(float v) {
            // With tension 2 this is v^2 (3v - 2): 0.5 gives -0.125, below the start, before it
            // reaches 1 at 1.
            return v * v * ((tension + 1) * v - tension);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            tension = cfg.getFloat("tension", tension);
        }
    }

    /** Bounces off the start before it leaves (reverse: bounces at the end). */
    public static class Bounce extends Interpolator {
        @Override
        public float interpolateForward(float v) {
            // out climbs from 0 to 1 in four parabolic arcs with shrinking bounces; mirroring
            // moves the bounces to the start.
            return 1 - out(1 - v);
        }

        private static float out(float v) {
            // Each branch is one arc; the offsets make every arc meet the previous one at 1, and
            // out(1) comes to exactly 1.
            if (v < 1 / 2.75f) {
                return 7.5625f * v * v;
            } else if (v < 2 / 2.75f) {
                v -= 1.5f / 2.75f;
                return 7.5625f * v * v + 0.75f;
            } else if (v < 2.5 / 2.75) {
                v -= 2.25f / 2.75f;
                return 7.5625f * v * v + 0.9375f;
            }
            v -= 2.625f / 2.75f;
            return 7.5625f * v * v + 0.984375f;
        }
    }

    /** A growing spring swing into the target. */
    public static class Elastic extends Interpolator {
        protected float period = 0.3f;

        @Override
        public float interpolateForward(float v) {
            // Ends are pinned because the formula at 0 is not exactly 0; inputs outside 0..1 are
            // clamped too.
            if (v <= 0 || v >= 1) {
                return v <= 0 ? 0 : 1;
            }
            // The quarter-period phase makes the sine term -1 at v = 1, so the result there is
            // exactly 1.
            float s = period / 4;
            v -= 1;
            // The amplitude 2^(10(v - 1)) grows from about 0.001 at v = 0 to 1 at v = 1.
            return (float) (-Math.pow(2, 10 * v) * Math.sin((v - s) * 2 * Math.PI / period));
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            period = cfg.getFloat("period", period);
        }
    }

    /** Swings around the start a number of whole cycles and comes back to it. */
    public static class Cycle extends Interpolator {
        protected float cycles;

        public Cycle() {
            this(1);
        }

        public Cycle(float cycles) {
            this.cycles = cycles;
        }

        @Override
        public float interpolateForward(float v) {
            // Example: one cycle at 0.25 gives 1, the full range, and at 0.75 gives -1, the range
            // mirrored below the start.
            return (float) Math.sin(2 * Math.PI * cycles * v);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            cycles = cfg.getFloat("cycles", cycles);
        }
    }

    /** One curve up to midx, another after it, joined at (midx, midx). */
    public static class InOut extends Interpolator {
        protected Interpolator in;
        protected Interpolator out;
        protected float midx;

        public InOut() {
            this(EASE_IN, EASE_OUT, 0.5f);
        }

        public InOut(Interpolator in, Interpolator out, float midx) {
            this.in = in;
            this.out = out;
            this.midx = midx;
        }

        @Override
        public float interpolateForward(float v) {
            if (v < midx) {
                // Each half rescales its piece into 0..1; with midx 0.5 and the ease pair, 0.25
                // gives 0.5 * 0.25 = 0.125.
                return midx * in.interpolate(v / midx);
            }
            // Likewise 0.75 gives 0.5 + 0.5 * 0.75 = 0.875.
            return midx + (1 - midx) * out.interpolate((v - midx) / (1 - midx));
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // Only midx is read; both curves stay as constructed.
            midx = cfg.getFloat("midx", midx);
        }
    }

    /** Straight lines through the given values, spread evenly over the time. */
    public static class Set extends Interpolator {
        protected float[] values;

        public Set() {
            this(new float[]{0, 1});
        }

        public Set(float... values) {
            this.values = values;
        }

        public Set(JMArray<?> values) {
            read(values);
        }

        protected void read(JMArray<?> array) {
            values = new float[array.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getFloat(i);
            }
        }

        @Override
        public float interpolateForward(float v) {
            if (values.length == 1) {
                // A single value gives a constant curve.
                return values[0];
            }
            // pos runs from 0 to length - 1, and capping i at length - 2 makes v = 1 use the last
            // segment at fraction 1. Example: values {0, 1, 0.5} at 0.75 give pos 1.5, i 1 and
            // result 0.75.
            float pos = Math.max(0, Math.min(1, v)) * (values.length - 1);
            int i = Math.min((int) pos, values.length - 2);
            return values[i] + (values[i + 1] - values[i]) * (pos - i);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.isArray("values")) {
                // Values are replaced only when the config holds an array under that key.
                read((JMArray<?>) cfg.get("values"));
            }
        }
    }

    /** A {@link Set} read from a config's "values" trace. */
    public static class Trace extends Set {
    }
}
