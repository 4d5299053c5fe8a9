/*
 * Works out how long a win amount ticks up and how the counter progresses over that time. Once the
 * base resolver has parsed the ranges, the top one is held apart as maxWin. Each remaining
 * threshold pairs with the duration at the same index. getWinDuration maps an amount to a time,
 * and getTickupInterpolator turns the same pairs into an easing curve.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.ngm.games.common4.slot.model.config.JmmWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.config.WinRange;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.utils.MathUtils;

import java.util.List;

public class UACUWinRangeResolver extends JmmWinRangeResolver {

    protected List<Integer> durations;
    protected List<Integer> cuePoints;
    protected WinRange maxWin;

    @Override
    public void setRangesConfig(List<String> config) {
        super.setRangesConfig(config);
        // From here on, ranges holds only the thresholds below the maximum.
        if (!ranges.isEmpty()) {
            maxWin = ranges.remove(ranges.size() - 1);
        }
    }

    public int getWinDuration(long amount) {
        if (getDurations() == null || getDurations().isEmpty()) {
            return 0;
        }

        int range = getWinRange(amount);

        if (range <= 0) {
            return 0;
        }

        // True when the amount is past every remaining threshold. This top band is timed
        // logarithmically up to maxWin, or up to the amount when it exceeds maxWin.
        boolean last = range - 1 == ranges.size();

        long winEnd = last ? Math.max(maxWin.getValue(), amount) : ranges.get(range - 1).getValue();
        long winStart = range > 1 ? ranges.get(range - 2).getValue() : 0;

        long timeEnd = getDurations().get(range - 1);
        long timeStart = range > 1 ? getDurations().get(range - 2) : 0;

        float duration;

        if (last) {
            duration = (float) (timeStart + (timeEnd - timeStart) * Math.log(amount - winStart + 1) / Math.log(winEnd - winStart + 1));
        } else {
            // Linear within a band, in long integer arithmetic: with thresholds [100, 500],
            // durations [1000, 2000] and band 2, an amount of 300 gives 1000 + 1000 × 200 / 400 =
            // 1500.
            duration = (timeStart + (timeEnd - timeStart) * (amount - winStart) / (winEnd - winStart));
        }

        // Cue points snap the duration up to the first cue point not below it, or else to the last
        // one: 1500 with [1000, 3000] gives 3000. Without cue points, the duration is rounded up
        // to whole seconds, so 1500 becomes 2000.
        if (getCuePoints() != null && !getCuePoints().isEmpty()) {
            int index = 0;
            while (index < getCuePoints().size() && duration > getCuePoints().get(index)) {
                index++;
            }
            return index < getCuePoints().size() ? getCuePoints().get(index) : getCuePoints().get(getCuePoints().size() - 1);
        }

        return MathUtils.iceil(duration / 1000f) * 1000;
    }

    /**
     * Takes the durations shorter than the given one. Each becomes a time fraction, and its
     * matching threshold (maxWin beyond the last range) becomes a fraction of the amount, so the
     * counter reaches each threshold at its duration. With no shorter durations the curve stays
     * linear.
     */
    public Interpolator getTickupInterpolator(long amount, int duration) {
        int durationIndex = 0;

        while (durationIndex < getDurations().size() && getDurations().get(durationIndex) < duration) durationIndex++;

        if (durationIndex == 0) {
            return Interpolator.LINEAR;
        }

        float[] intervals = new float[durationIndex];
        float[] values = new float[durationIndex];

        for (int i = 0; i < durationIndex; i++) {
            intervals[i] = (float) getDurations().get(i) / duration;
            values[i] = (float) ((double) (i < ranges.size() ? ranges.get(i) : maxWin).getValue() / amount);
        }

        return new TickupInterpolator(intervals, values);
    }

    public List<Integer> getDurations() {
        return durations;
    }

    public void setDurations(List<Integer> durations) {
        this.durations = durations;
    }

    public List<Integer> getCuePoints() {
        return cuePoints;
    }

    public void setCuePoints(List<Integer> cuePoints) {
        this.cuePoints = cuePoints;
    }

    public WinRange getMaxWin() {
        return maxWin;
    }

    public void setMaxWin(WinRange maxWin) {
        this.maxWin = maxWin;
    }

    private static class TickupInterpolator extends Interpolator {

        private float[] intervals;
        private float[] values;

        public TickupInterpolator(float[] intervals, float[] values) {
            this.intervals = intervals;
            this.values = values;

            if(intervals == null || values == null || intervals.length != values.length) {
                throw new IllegalArgumentException("[TickupInterpolator] invalid arguments specified");
            }
        }

        /**
         * Piecewise linear through (0,0), the given points and (1,1): with intervals [0.5] and
         * values [0.2], a = 0.75 gives 0.2 + 0.8 × 0.5 = 0.6.
         */
        @Override
        public float interpolateForward(float a) {
            int i = 0;

            while (i < intervals.length && a > intervals[i]) {
                i++;
            }

            float section0 = i == 0 ? 0 : intervals[i - 1];
            float value0 = i == 0 ? 0 : values[i - 1];

            float section1 = i == intervals.length ? 1 : intervals[i];
            float value1 = i == values.length ? 1 : values[i];

            float delta = value0 + (value1 - value0) * ((a - section0) / (section1 - section0));

            return delta;
        }
    }
}
