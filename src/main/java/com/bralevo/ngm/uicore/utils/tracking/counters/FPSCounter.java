/*
 * Keeps the last 30 gaps between frames in a ring buffer, with a running sum, so the average needs
 * no loop. tick is called once per frame, and the first tick only records the time.
 */
package com.bralevo.ngm.uicore.utils.tracking.counters;

/** Counts frames: the time (ms) between the last two ticks, and its average over recent frames. */
public class FPSCounter {

    private static final int FRAMES = 30;

    private final long[] latencies = new long[FRAMES];
    private int count;
    private long last = -1;
    private long sum;

    public void tick() {
        long now = System.currentTimeMillis();
        if (last >= 0) {
            long latency = now - last;
            int i = count % FRAMES;
            // The new gap replaces the oldest slot, so the sum adds the new gap and subtracts what
            // that slot held; before 30 gaps, the slots still hold 0 and subtract nothing.
            sum += latency - latencies[i];
            latencies[i] = latency;
            count++;
        }
        last = now;
    }

    /** Milliseconds between the last two ticks. */
    public int getLatency() {
        return count == 0 ? 0 : (int) latencies[(count - 1) % FRAMES];
    }

    /** Average milliseconds per frame over the recent frames. */
    public int getAverage() {
        int n = Math.min(count, FRAMES);
        return n == 0 ? 0 : (int) (sum / n);
    }

    /** Frames per second by the average. */
    public float getFPS() {
        int avg = getAverage();
        return avg == 0 ? 0 : 1000f / avg;
    }
}
