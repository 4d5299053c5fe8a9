/*
 * Recognizes a swipe from the start and end events of one interaction by checking elapsed time,
 * travel along the dominant axis and drift across it against limits from a SwipeConfig. Distances
 * are scaled once by the display pixel ratio at construction. The minimum distance is picked at
 * recognition time from the current stage orientation. Callers get a SwipeEvent or null, and the
 * disabled flag turns every result into null.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.ngm.games.common4.table.roulette.model.config.SwipeConfig;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Stage;

public class RouletteSwipeRecognizer extends SwipeGestureRecognizer {

    /**
     * Pixel-scaled at construction: a config value of 50 with pixel ratio 2 becomes 100.
     */
    protected final float minDistanceLandscape;
    protected final float minDistancePortrait;
    protected final float maxDeviation;
    /**
     * Not scaled; it is compared directly with the difference of the two event times.
     */
    protected final long maxTime;
    protected boolean disabled;

    public RouletteSwipeRecognizer(SwipeConfig config) {
        // The superclass receives the unscaled landscape distance; the checks in this class use
        // the scaled fields below.
        super(config.getMinDistanceLandscape());

        float pixelRatio = Device.getDisplay().getPixelRatio();
        minDistanceLandscape = config.getMinDistanceLandscape() * pixelRatio;
        minDistancePortrait = config.getMinDistancePortrait() * pixelRatio;
        maxDeviation = config.getMaxDeviation() * pixelRatio;
        maxTime = config.getMaxTime();
        disabled = false;
    }

    public boolean isNotSwipe(InteractionEvent start, InteractionEvent end) {
        return recognize(start, end) == null;
    }

    /**
     * Returns null when disabled or when either event is null, so a missing start event never
     * yields a swipe.
     */
    public SwipeEvent recognize(InteractionEvent start, InteractionEvent end) {
        if (!disabled && start != null && end != null) {
            float x = end.x() - start.x();
            float y = end.y() - start.y();
            // When |x| equals |y| the move counts as vertical, matching the tie rule in
            // getDirection.
            boolean horizontal = Math.abs(x) > Math.abs(y);

            float distance = Math.abs(horizontal ? x : y);
            float deviation = Math.abs(horizontal ? y : x);

            // All three tests are strict. Example: a move of (120, 30) is horizontal with distance
            // 120 and deviation 30. With a minimum distance of 100, a maximum deviation of 40 and
            // time under maxTime, it gives an E swipe. A move of exactly 100 would fail.
            return getTimeDelta(start, end) < maxTime && distance > getMinDistance() && deviation < maxDeviation
                    ? new SwipeEvent(this, x, y, getDirection(x, y), distance)
                    : null;
        }
        return null;
    }

    protected float getMinDistance() {
        // Read on every call, so rotating the device between gestures changes the threshold
        // without rebuilding the recognizer.
        return Stage.orientation().isLandscape() ? minDistanceLandscape : minDistancePortrait;
    }

    protected double getTimeDelta(InteractionEvent start, InteractionEvent end) {
        return end.time() - start.time();
    }

    protected Dir getDirection(float x, float y) {
        // A positive x gives E and a positive y gives S. For example, (-5, 40) is vertical with y
        // > 0, so it gives S.
        return Math.abs(x) > Math.abs(y)
                ? (x > 0) ? Dir.E : Dir.W
                : (y > 0) ? Dir.S : Dir.N;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
