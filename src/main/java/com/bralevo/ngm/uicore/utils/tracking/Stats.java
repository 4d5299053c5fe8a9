/*
 * Keeps one record per object in a static identity map, and only while tracking is active.
 * paintStart and paintStop bracket a paint to time it, computeSize counts size computations, and
 * startFrameCount moves on a frame number that marks which records were touched most recently.
 * report and reportFrame filter the records and sort them with the comparators here. reset clears
 * the records and times but leaves the active flag as it is.
 */
package com.bralevo.ngm.uicore.utils.tracking;

import com.bralevo.utils.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paint and size statistics per object (an image, a canvas, a widget), kept only while active:
 * how often it was painted and how long that took, and how often each of its sizes was computed.
 */
public class Stats {

    /**
     * An identity map, so objects that are equal by equals still get separate records. It holds
     * its keys strongly, so tracked objects stay reachable until reset.
     */
    private static final Map<Object, Stats> stats = new IdentityHashMap<>();
    private static boolean active;
    /**
     * Start (ms) of the active period now running; reset also sets it.
     */
    private static long activated;
    /**
     * Summed length (ms) of past active periods. The running period is added by activate(false),
     * or on the fly in getDuration.
     */
    private static int duration;
    private static int frame;

    /**
     * Every comparator compares b before a, so sorting puts the largest first.
     */
    public static final Comparator<Stats> paintAvg = new Comparator<Stats>() {
        @Override
        public int compare(Stats a, Stats b) {
            return Float.compare(b.metrics.avg(), a.metrics.avg());
        }
    };
    public static final Comparator<Stats> paintTMDelta = new Comparator<Stats>() {
        @Override
        public int compare(Stats a, Stats b) {
            return Float.compare(b.metrics.tmDelta(), a.metrics.tmDelta());
        }
    };
    public static final Comparator<Stats> paintSize = new Comparator<Stats>() {
        @Override
        public int compare(Stats a, Stats b) {
            // Only PlayN images have an area here; every other object counts as 0 and sorts after
            // all images.
            return Float.compare(area(b.value), area(a.value));
        }
    };
    public static final Comparator<Stats> paintCalls = new Comparator<Stats>() {
        @Override
        public int compare(Stats a, Stats b) {
            return b.metrics.calls() - a.metrics.calls();
        }
    };
    public static final Comparator<Stats> paintMax = new Comparator<Stats>() {
        @Override
        public int compare(Stats a, Stats b) {
            return b.metrics.max() - a.metrics.max();
        }
    };
    public static final Comparator<Stats> paintTotal = new Comparator<Stats>() {
        @Override
        public int compare(Stats a, Stats b) {
            return b.metrics.time() - a.metrics.time();
        }
    };

    private final Object value;
    private final Metrics metrics = new Metrics();
    private final Map<SizeType, Integer> sizes = new EnumMap<>(SizeType.class);
    /**
     * nanoTime of the open paint, or 0 when none is open; paintStop uses the 0 to ignore a stop
     * that had no start.
     */
    private long paintStarted;
    /**
     * Frame number at the last paintStart or computeSize; reportFrame compares it with the current
     * frame.
     */
    private int lastFrame = -1;

    private Stats(Object value) {
        this.value = value;
    }

    public static boolean isActive() {
        return active;
    }

    public static void activate(boolean on) {
        // Only a real change of state counts: activating twice does not restart the period, and
        // deactivating twice adds no time. E.g. active from 1000 ms to 1600 ms adds 600.
        if (on && !active) {
            activated = System.currentTimeMillis();
        } else if (!on && active) {
            duration += (int) (System.currentTimeMillis() - activated);
        }
        active = on;
    }

    /** Forgets every record and the time measured so far. */
    public static void reset() {
        stats.clear();
        duration = 0;
        frame = 0;
        // Restarts the running period from now, so while tracking is active getDuration counts
        // from this call.
        activated = System.currentTimeMillis();
    }

    /** The time (ms) the statistics have been collected. */
    public static int getDuration() {
        // E.g. 600 ms from earlier periods plus 5000 ms since activation gives 5600.
        return active ? (int) (duration + System.currentTimeMillis() - activated) : duration;
    }

    /** Marks the start of a new frame; {@link #reportFrame} reports what was touched in it. */
    public static void startFrameCount() {
        frame++;
    }

    public static void paintStart(Object value) {
        if (active) {
            Stats st = get(value);
            st.paintStarted = System.nanoTime();
            st.lastFrame = frame;
        }
    }

    public static void paintStop(Object value) {
        if (active) {
            // Reads the map directly instead of calling get, so a stop for an object that was
            // never started creates no record.
            Stats st = stats.get(value);
            if (st != null && st.paintStarted != 0) {
                // Elapsed nanoseconds cut to whole milliseconds, so a paint under 1 ms adds a call
                // of 0 ms.
                st.metrics.add((int) ((System.nanoTime() - st.paintStarted) / 1000000));
                st.paintStarted = 0;
            }
        }
    }

    public static void computeSize(Object value, SizeType type) {
        if (active) {
            Stats st = get(value);
            Integer count = st.sizes.get(type);
            // The first computation of a type stores 1; each later one adds 1.
            st.sizes.put(type, count == null ? 1 : count + 1);
            st.lastFrame = frame;
        }
    }

    /** Every record the filter accepts, in the comparator's order. */
    public static List<Stats> report(Comparator<Stats> order, Filter<Stats> filter) {
        return collect(order, filter, false);
    }

    /** The records of the current frame that the filter accepts, in the comparator's order. */
    public static List<Stats> reportFrame(Comparator<Stats> order, Filter<Stats> filter) {
        return collect(order, filter, true);
    }

    private static List<Stats> collect(Comparator<Stats> order, Filter<Stats> filter, boolean frameOnly) {
        List<Stats> out = new ArrayList<>();
        for (Stats st : stats.values()) {
            // A null filter accepts every record. A null comparator leaves the records in the
            // identity map's iteration order, which is unspecified.
            if ((!frameOnly || st.lastFrame == frame) && (filter == null || filter.accept(st))) {
                out.add(st);
            }
        }
        if (order != null) {
            Collections.sort(out, order);
        }
        return out;
    }

    private static Stats get(Object value) {
        Stats st = stats.get(value);
        if (st == null) {
            st = new Stats(value);
            stats.put(value, st);
        }
        return st;
    }

    private static float area(Object value) {
        if (value instanceof playn.core.Image) {
            playn.core.Image img = (playn.core.Image) value;
            return img.width() * img.height();
        }
        return 0;
    }

    public Object value() {
        return value;
    }

    public Metrics metrics() {
        return metrics;
    }

    /** How often the given size was computed. */
    public int sizeCount(SizeType type) {
        Integer count = sizes.get(type);
        return count == null ? 0 : count;
    }

    /** Paint calls and times (ms). */
    public static class Metrics {
        private int calls;
        private int time;
        private int max;

        public void add(int ms) {
            calls++;
            time += ms;
            max = Math.max(max, ms);
        }

        /** Adds another record's counts to this one. */
        public void sumWith(Metrics other) {
            calls += other.calls;
            time += other.time;
            // max keeps the larger of the two maxima, the longest single call across both records.
            max = Math.max(max, other.max);
        }

        public int calls() {
            return calls;
        }

        public int time() {
            return time;
        }

        public int max() {
            return max;
        }

        public float avg() {
            return calls == 0 ? 0 : (float) time / calls;
        }

        /** The share of the total time that is not the single longest call (0..1). */
        public float tmDelta() {
            // E.g. calls of 2, 3 and 15 ms: time 20 and max 15 give (20 - 15) / 20 = 0.25. A value
            // near 0 means one call took almost all the time.
            return time == 0 ? 0 : (float) (time - max) / time;
        }
    }
}
