/*
 * Builds a piecewise-linear volume envelope from an object whose keys are integer percentages and
 * whose entries may carry a "volume". getVolume maps a fraction of the media to a volume by
 * finding the interval that holds it and interpolating within it. Intervals are built in the
 * object's field order.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;

public class ParamsController {

    ArrayList<Interval> intervals = new ArrayList<>();

    public ParamsController(JMObject<JMNode> data) {
        setup(data);
    }

    /**
     * For example, keys "0" {volume 1}, "50" {volume 0.2} and "100" {} give no interval for 0,
     * then an interval at 0 spanning 0.5 from 1 down by 0.8, then one at 0.5 spanning 0.5 that
     * stays flat at 0.2. Intervals are appended without clearing, and a non-numeric key throws
     * NumberFormatException.
     */
    public void setup(JMObject<JMNode> data) {
        int prevEnd = 0;
        float prevValue = 1f;

        for (String key : data.fields()) {
            Float value = null;
            if (JMM.toObject(data.get(key)).contains("volume")) {
                value = JMM.toObject(data.get(key)).getFloat("volume");
            }

            int currEnd = Integer.parseInt(key);
            int delta = currEnd - prevEnd;

            if (delta != 0) {
                Interval interval = new Interval();
                interval.range = delta / 100f;
                interval.start = prevEnd / 100f;
                interval.volumeStart = prevValue;

                if (value != null) {
                    interval.volumeRange = value - prevValue;
                }

                intervals.add(interval);
                prevEnd = currEnd;
            }

            if (value != null) {
                prevValue = value;
            }
        }
    }

    public float getVolume(float val) {
        Interval interval = getInterval(val);
        if (interval != null) {
            // Passes the start value, the change, the time into the interval and the interval
            // length to the linear interpolator; outside every interval the volume is 1.
            return Interpolator.LINEAR.apply(interval.volumeStart, interval.volumeRange, val - interval.start, interval.range);
        }
        return 1f;
    }

    public Interval getInterval(float val) {
        int i = 0, l = intervals.size();
        for (; i < l; i++) {
            Interval interval = intervals.get(i);
            // Both ends are inclusive, so a shared boundary resolves to the earlier interval.
            if (interval.start <= val && interval.start + interval.range >= val) {
                return interval;
            }
        }
        return null;
    }

    class Interval {
        public float range;
        public float start;
        
        public float volumeRange;
        public float volumeStart;
    }
}
