package com.bralevo.ngm.uicore.benchmark.classifier.sets;

import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.utils.MathUtils;

public class Test {

    private Benchmark benchmark;
    /**
     * Default range 0..1e8 with its mid at 5e7; setRanges overwrites these values in place rather
     * than replacing the point.
     */
    private IPoint3D ranges = new Point3D(0, 5e7f, 1e8f);
    protected float[] probs = new float[3];

    public Test(Benchmark benchmark) {
        this.benchmark = benchmark;
    }

    public Benchmark getBenchmark() {
        return benchmark;
    }

    public IPoint3D getRanges() {
        return ranges;
    }

    public void setRanges(IPoint3D range) {
        getRanges().set(range);
    }

    public void setRanges(float min, float mid, float max) {
        getRanges().set(min, mid, max);
    }

    /**
     * The mid is the average of min and max, e.g. 15e3 and 35e3 give 25e3.
     */
    public void setRanges(float min, float max) {
        setRanges(min, (max + min) / 2f, max);
    }

    public float calcProbability() {
        // Uses the benchmark's measured rate, so the benchmark must have run before this is
        // called.
        return easyNorm((float) getBenchmark().iterationsPerSecond(), 1.5f, getRanges());
    }

    /**
     * Fills {@link #probs} with the probability sub-functions:
     * 0 - lower, 1 - mid, 2 - upper.
     * For p = 0 the probabilities are 0,1,0.
     */
    protected float[] getProbabilies(float p, float[] out) {
        if (p >= 0) {
            probs[0] = 0;
            probs[1] = 1 - p;
            probs[2] = p;
        } else {
            probs[0] = -p;
            probs[1] = 1 + p;
            probs[2] = 0;
        }
        return out;
    }

    /**
     * Use interpolator to gain value between minvalue .. midValue .. maxValue.
     * The result value range is -1 .. +1 and mid result value corresponds to midVal input value.
     *
     * @param val   the value to normalize
     * @param power power of acceleration.
     * @param range 3D point: x-min, y-mid, z-max. Must be in non-decreasing order
     */
    protected static float easyNorm(float val, float power, IPoint3D range) {

        // A min equal to max makes rx zero and the divisions below give NaN or infinity.
        float rx = range.z() - range.x();
        float midx = (range.y() - range.x()) / rx;

        final Interpolator interpolator = new Interpolator.InOut(
                new Interpolator.Accelerate(power), new Interpolator.Accelerate(power).setReverse(true), midx
        );
        // Shifts and scales val to 0..1 over min..max and clamps it, so values beyond the range
        // score -1 or +1. E.g. with range 0..100 and mid 50, val 150 is clamped to 1 and gives +1.
        val = (val - range.x()) / rx;
        val = interpolator.interpolate(MathUtils.clamp(val, 0, 1));
        // Maps the interpolated 0..1 onto -1..+1.
        return 2 * val - 1;
    }

    public static void main(String[] args) {

        Point3D range = new Point3D(-15, 0, 15);
        for (float i = -20; i <= 20; i++) {
            System.out.println(i + ": " + easyNorm(i, 1.5f, range));
        }

    }
}
