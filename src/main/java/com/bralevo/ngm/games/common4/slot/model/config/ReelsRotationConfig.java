/*
 * Holds reel spin timing and appearance settings: speed, per-reel start and stop delays, start and
 * end tilt, anticipation, blur and stop order. They are filled either from a config object through
 * setup(JMObject) or copied from another instance through setup(ReelsRotationConfig). Scalar
 * fields keep their current values unless a present key overwrites them. The start-delay,
 * stop-delay and anticipation-time lists are rebuilt on every config-object setup. Callers read
 * per-reel values through getNextReelStartDelay(int), getNextReelStopDelay(int) and
 * getAnticipationTime(int), which reuse the last list entry for an index past the end, so setup
 * must run before those reads.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

public class ReelsRotationConfig implements Configurable<JMObject<JMNode>> {

    public enum ReelConfig {
        DEFAULT,
        RESPIN,
        TURBO;

        @Override
        public String toString() {
            // Returns the lower-cased constant name using Locale.ROOT, so TURBO gives "turbo"
            // whatever the default locale is.
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    protected String id;
    protected int firstReelDuration = 500;
    /**
     * Delays before each reel after the first starts; entry i-1 serves reel i, and the last entry
     * repeats for any further reels.
     */
    protected List<Integer> nextReelStartDelay;
    protected int startTiltDelay;
    protected int startTiltDuration = 300;
    protected float startTiltSize = 0.333f;
    protected int endTiltDuration = 300;
    protected float endTiltSize = 0.5f;
    protected float endTiltSpeed = 5;
    protected boolean forceEndTilt;
    protected int anticipationStartSpeed = 1;
    protected int anticipationEndSpeed = 2;
    protected int anticipationAccDuration = 250;
    /**
     * Same layout as nextReelStartDelay, but for stopping: entry i-1 serves reel i and the last
     * entry repeats.
     */
    protected List<Integer> nextReelStopDelay;
    /**
     * Per-index anticipation durations; an index past the end reuses the last entry, so the list
     * needs at least one element before it is read.
     */
    protected List<Integer> anticipationTime;
    protected float speed = 20;
    protected List<Dir> directions;
    protected int blurringLevel;
    protected int blurringOffDelay;
    /**
     * Stays null unless the config holds stop_order or a setter or copy provides a list.
     */
    private List<Integer> reelsStopOrder;

    public ReelsRotationConfig() {
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // Each scalar key is applied only when present, so an absent key keeps the field's current
        // value, which is the declared default on a fresh object.
        if (config.contains("id")) {
            setId(config.getString("id"));
        }
        // The cast requires "directions" to be an array when present, and each entry goes through
        // Dir.parse with Dir.DOWN() as its second argument.
        JMArray directions = (JMArray) config.get("directions");
        if (directions != null) {
            List<Dir> dirs = new ArrayList<>();
            for (int i = 0; i < directions.size(); i++) {
                dirs.add(Dir.parse(directions.getString(i), Dir.DOWN()));
            }
            setDirections(dirs);
        }
        if (config.contains("speed")) {
            setSpeed(config.getFloat("speed", speed));
        }
        if (config.contains("first_reel_duration")) {
            setFirstReelDuration(config.getInt("first_reel_duration", firstReelDuration));
        }
        // Rebuilt on every call, even when the key is absent: an array value is copied element by
        // element, a single number becomes a one-element list, and a missing key yields [0] from
        // the default passed to getInt.
        List<Integer> nextReelStartDelay = new ArrayList<>();
        if (config.isArray("next_reel_start_delay")) {
            JMM.intCollection(config.get("next_reel_start_delay"), nextReelStartDelay);
        } else {
            nextReelStartDelay.add(config.getInt("next_reel_start_delay", 0));
        }
        setNextReelStartDelay(nextReelStartDelay);
        // Same shape as the start delays, but a missing key yields [500], so getNextReelStopDelay
        // then returns 500 for every index above 0.
        List<Integer> nextReelStopDelay = new ArrayList<>();
        if (config.isArray("next_reel_stop_delay")) {
            JMM.intCollection(config.get("next_reel_stop_delay"), nextReelStopDelay);
        } else {
            nextReelStopDelay.add(config.getInt("next_reel_stop_delay", 500));
        }
        setNextReelStopDelay(nextReelStopDelay);
        if (config.contains("start_tilt_delay")) {
            setStartTiltDelay(config.getInt("start_tilt_delay", startTiltDelay));
        }
        // tilt_duration and tilt_size are read as two-element arrays: index 0 feeds the start tilt
        // and index 1 the end tilt, each with the current field value passed as the default.
        JMArray tiltDuration = (JMArray) config.get("tilt_duration");
        if (tiltDuration != null) {
            setStartTiltDuration(tiltDuration.getInt(0, startTiltDuration));
            setEndTiltDuration(tiltDuration.getInt(1, endTiltDuration));
        }
        JMArray tiltSize = (JMArray) config.get("tilt_size");
        if (tiltSize != null) {
            setStartTiltSize(tiltSize.getFloat(0, startTiltSize));
            setEndTiltSize(tiltSize.getFloat(1, endTiltSize));
        }
        if (config.contains("end_tilt_speed")) {
            setEndTiltSpeed(config.getFloat("end_tilt_speed", endTiltSpeed));
        }
        if (config.contains("force_end_tilt")) {
            setForceEndTilt(config.getBoolean("force_end_tilt", forceEndTilt));
        }
        // Anticipation settings come from a nested object; without it only the duration list is
        // reset to [2000], while the start speed, end speed and acceleration duration keep their
        // values.
        JMObject<JMNode> anticipation = (JMObject<JMNode>) config.get("anticipation");
        List<Integer> anticipationTime = new ArrayList<>();
        if (anticipation != null) {
            setAnticipationStartSpeed(anticipation.getInt("start_speed", anticipationStartSpeed));
            setAnticipationEndSpeed(anticipation.getInt("end_speed", anticipationEndSpeed));
            setAnticipationAccDuration(anticipation.getInt("acc_duration", anticipationAccDuration));
            // duration may be an array with one entry per index or a single number; a missing
            // duration inside the object yields [2000].
            if (anticipation.isArray("duration")) {
                JMM.intCollection(anticipation.get("duration"), anticipationTime);
            } else {
                anticipationTime.add(anticipation.getInt("duration", 2000));
            }
        } else {
            anticipationTime.add(2000);
        }
        setAnticipationTime(anticipationTime);
        if (config.contains("blurring_level")) {
            setBlurringLevel(config.getInt("blurring_level", blurringLevel));
        }
        if (config.contains("blurring_off_delay")) {
            setBlurringOffDelay(config.getInt("blurring_off_delay", blurringOffDelay));
        }
        // Read as an integer list only when present; otherwise reelsStopOrder keeps whatever it
        // held before.
        if (config.contains("stop_order")) {
            setReelsStopOrder(JMM.intCollection(config.get("stop_order"), new ArrayList<>()));
        }
    }

    /**
     * Copies every field from other. The start-delay, stop-delay and direction lists are
     * duplicated, so editing them here leaves other untouched. anticipationTime and reelsStopOrder
     * are taken by reference and stay shared with other.
     */
    public void setup(ReelsRotationConfig other) {
        id = other.id;
        firstReelDuration = other.firstReelDuration;
        nextReelStartDelay = other.nextReelStartDelay == null ? null : new ArrayList<>(other.nextReelStartDelay);
        startTiltDelay = other.startTiltDelay;
        startTiltDuration = other.startTiltDuration;
        startTiltSize = other.startTiltSize;
        endTiltDuration = other.endTiltDuration;
        endTiltSize = other.endTiltSize;
        endTiltSpeed = other.endTiltSpeed;
        forceEndTilt = other.forceEndTilt;
        anticipationStartSpeed = other.anticipationStartSpeed;
        anticipationEndSpeed = other.anticipationEndSpeed;
        anticipationAccDuration = other.anticipationAccDuration;
        nextReelStopDelay = other.nextReelStopDelay == null ? null : new ArrayList<>(other.nextReelStopDelay);
        anticipationTime = other.anticipationTime;
        speed = other.speed;
        directions = other.directions == null ? null : new ArrayList<>(other.directions);
        blurringLevel = other.blurringLevel;
        blurringOffDelay = other.blurringOffDelay;
        reelsStopOrder = other.reelsStopOrder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFirstReelDuration() {
        return firstReelDuration;
    }

    public void setFirstReelDuration(int firstReelDuration) {
        this.firstReelDuration = firstReelDuration;
    }

    public List<Integer> getNextReelStartDelay() {
        return nextReelStartDelay;
    }

    public void setNextReelStartDelay(List<Integer> nextReelStartDelay) {
        this.nextReelStartDelay = nextReelStartDelay;
    }

    public int getStartTiltDelay() {
        return startTiltDelay;
    }

    public void setStartTiltDelay(int startTiltDelay) {
        this.startTiltDelay = startTiltDelay;
    }

    public int getStartTiltDuration() {
        return startTiltDuration;
    }

    public void setStartTiltDuration(int startTiltDuration) {
        this.startTiltDuration = startTiltDuration;
    }

    public float getStartTiltSize() {
        return startTiltSize;
    }

    public void setStartTiltSize(float startTiltSize) {
        this.startTiltSize = startTiltSize;
    }

    public int getEndTiltDuration() {
        return endTiltDuration;
    }

    public void setEndTiltDuration(int endTiltDuration) {
        this.endTiltDuration = endTiltDuration;
    }

    public float getEndTiltSize() {
        return endTiltSize;
    }

    public void setEndTiltSize(float endTiltSize) {
        this.endTiltSize = endTiltSize;
    }

    public float getEndTiltSpeed() {
        return endTiltSpeed;
    }

    public void setEndTiltSpeed(float endTiltSpeed) {
        this.endTiltSpeed = endTiltSpeed;
    }

    public boolean isForceEndTilt() {
        return forceEndTilt;
    }

    public void setForceEndTilt(boolean forceEndTilt) {
        this.forceEndTilt = forceEndTilt;
    }

    public int getAnticipationStartSpeed() {
        return anticipationStartSpeed;
    }

    public void setAnticipationStartSpeed(int anticipationStartSpeed) {
        this.anticipationStartSpeed = anticipationStartSpeed;
    }

    public int getAnticipationEndSpeed() {
        return anticipationEndSpeed;
    }

    public void setAnticipationEndSpeed(int anticipationEndSpeed) {
        this.anticipationEndSpeed = anticipationEndSpeed;
    }

    public int getAnticipationAccDuration() {
        return anticipationAccDuration;
    }

    public void setAnticipationAccDuration(int anticipationAccDuration) {
        this.anticipationAccDuration = anticipationAccDuration;
    }

    public List<Integer> getNextReelStopDelay() {
        return nextReelStopDelay;
    }

    public void setNextReelStopDelay(List<Integer> nextReelStopDelay) {
        this.nextReelStopDelay = nextReelStopDelay;
    }

    /**
     * Example with [100, 200]: index 0 gives 0, index 1 gives 100, index 2 gives 200 and index 5
     * also gives 200.
     */
    public int getNextReelStartDelay(int index) {
        return getNextDelay(index, nextReelStartDelay);
    }

    public int getNextReelStopDelay(int index) {
        return getNextDelay(index, nextReelStopDelay);
    }

    // The first reel has no delay; reels beyond the configured list reuse its last value.
    protected int getNextDelay(int index, List<Integer> delays) {
        if (index == 0) {
            return 0;
        } else if ((index - 1) < delays.size()) {
            return delays.get(index - 1);
        } else {
            return delays.get(delays.size() - 1);
        }
    }

    /**
     * Returns the first anticipation duration, the same value getAnticipationTime(0) gives; it
     * throws if the list is empty.
     */
    public int getAnticipationTime() {
        return anticipationTime.get(0);
    }

    public void setAnticipationTime(List<Integer> anticipationTime) {
        this.anticipationTime = anticipationTime;
    }

    /**
     * With [1500, 3000], index 0 gives 1500, index 1 gives 3000 and index 4 also gives 3000.
     */
    public int getAnticipationTime(int index) {
        return index < anticipationTime.size() ? anticipationTime.get(index) : anticipationTime.get(anticipationTime.size() - 1);
    }

    /**
     * Returns the stored list itself, so changes made through it alter this config and any copy
     * sharing it.
     */
    public List<Integer> getAnticipationTimes() {
        return anticipationTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Null until the config provides "directions" or setDirections is called.
     */
    public List<Dir> getDirections() {
        return directions;
    }

    public void setDirections(List<Dir> directions) {
        this.directions = directions;
    }

    public int getBlurringLevel() {
        return blurringLevel;
    }

    public void setBlurringLevel(int blurringLevel) {
        this.blurringLevel = blurringLevel;
    }

    public int getBlurringOffDelay() {
        return blurringOffDelay;
    }

    public void setBlurringOffDelay(int blurringOffDelay) {
        this.blurringOffDelay = blurringOffDelay;
    }

    public List<Integer> getReelsStopOrder() {
        return reelsStopOrder;
    }

    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }
}
