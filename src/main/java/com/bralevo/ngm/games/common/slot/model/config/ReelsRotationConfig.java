/*
 * Holds the timing and motion settings for spinning reels, loaded from one config object by setup.
 * Until setup runs, numeric fields hold Java defaults and the list fields are null. Every field
 * except id and directions has a built-in default for an absent key, and directions stays null
 * when its key is missing. Per-reel start and stop delays are read through getNextDelay, which
 * turns a reel index into a delay from the configured list. CascadeReelsRotationConfig and
 * RandomReelsRotationConfig build on this by extending setup or overriding getters.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class ReelsRotationConfig {
    /**
     * Reels config ID
     */
    private String id;

    /**
     * Regular speed of reels animation
     */
    private float speed;

    /**
     * Duration of the first reel rotation
     */
    private int firstReelDuration;

    /**
     * Delays after starts of each next reel (in millis)
     */
    private List<Integer> nextReelStartDelay;

    /**
     * Delays before stops of each next reel (in millis)
     */
    private List<Integer> nextReelStopDelay;

    /**
     * Directions of reels. Index in collection means index of reel
     */
    private List<Dir> directions;

    /**
     * Amount of frames with blurring effect
     */
    private int blurringLevel;

    /**
     * Start tilt duration
     */
    private int startTiltDuration;

    /**
     * Start tilt delay
     */
    private int startTiltDelay;

    /**
     * Start tilt size
     */
    private float startTiltSize;

    /**
     * End tilt duration
     */
    private int endTiltDuration;

    /**
     * End tilt size
     */
    private float endTiltSize;

    /**
     * End tilt speed
     */
    private float endTiltSpeed;

    /**
     * Anticipation start speed
     */
    private int anticipationStartSpeed;

    /**
     * Anticipation end speed
     */
    private int anticipationEndSpeed;

    /**
     * Anticipation acceleration duration
     */
    private int anticipationAccDuration;

    /**
     * Duration of anticipation animation for each anticipation reel
     */
    private int anticipationTime;

    /**
     * Loads configure object
     */
    public void setup(JMObject<JMNode> config) {
        setId(config.getString("id"));

        // The cast expects directions, when present, to be an array; when it is absent the field
        // stays null. Each entry goes through Dir.parse with DOWN passed as the fallback, and its
        // list position is the reel index.
        JMArray directions = (JMArray) config.get("directions");
        if (directions != null) {
            List<Dir> dirs = new ArrayList<>();
            for (int i = 0; i < directions.size(); i++) {
                dirs.add(Dir.parse(directions.getString(i), Dir.DOWN()));
            }
            setDirections(dirs);
        }

        // Speed defaults to 20 and the first reel's duration to 500 when their keys are absent.
        setSpeed(config.getFloat("speed", 20f));
        setFirstReelDuration(config.getInt("first_reel_duration", 500));

        // next_reel_start_delay may be one number or an array. A single number, or the default 0
        // when the key is absent, becomes a one-element list, which getNextDelay then repeats for
        // every reel after the first.
        List<Integer> reelDelays = new ArrayList<>();
        if (config.isArray("next_reel_start_delay")) {
            JMM.intCollection(config.get("next_reel_start_delay"), reelDelays);
        } else {
            reelDelays.add(config.getInt("next_reel_start_delay", 0));
        }
        setNextReelStartDelay(reelDelays);

        reelDelays = new ArrayList<>();
        // Stop delays follow the same rule, with a default of 500 ms.
        if (config.isArray("next_reel_stop_delay")) {
            JMM.intCollection(config.get("next_reel_stop_delay"), reelDelays);
        } else {
            reelDelays.add(config.getInt("next_reel_stop_delay", 500));
        }
        setNextReelStopDelay(reelDelays);

        setStartTiltDelay(config.getInt("start_tilt_delay", 0));

        // tilt_duration and tilt_size are read as two-element arrays, where element 0 sets the
        // start tilt and element 1 the end tilt. A missing array or element falls back to 300 for
        // each duration, 0.333 for the start size and 0.5 for the end size.
        JMArray duration = (JMArray)config.get("tilt_duration");
        JMArray size = (JMArray)config.get("tilt_size");

        setStartTiltDuration(duration != null ? duration.getInt(0, 300) : 300);
        setEndTiltDuration(duration != null ? duration.getInt(1, 300) : 300);
        setStartTiltSize(size != null ? size.getFloat(0, 0.333f) : 0.333f);
        setEndTiltSize(size != null ? size.getFloat(1, 0.5f) : 0.5f);

        setEndTiltSpeed(config.getFloat("end_tilt_speed", 5f));

        // Anticipation values come from a nested anticipation_param object. Without it, or for a
        // key it lacks, start speed is 1, end speed 2, acceleration duration 250 and duration
        // 2000.
        JMObject anticipationParams = (JMObject) config.get("anticipation_param");

        setAnticipationStartSpeed(anticipationParams != null ? anticipationParams.getInt("start_speed", 1): 1);
        setAnticipationEndSpeed(anticipationParams != null ? anticipationParams.getInt("end_speed", 2): 2);
        setAnticipationAccDuration(anticipationParams != null ? anticipationParams.getInt("acc_duration", 250): 250);
        setAnticipationTime(anticipationParams != null ? anticipationParams.getInt("duration", 2000): 2000);

        setBlurringLevel(config.getInt("blurring_level", 0));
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

    /**
     * Returns the stored list itself, so changes made through it alter this config.
     */
    public List<Integer> getNextReelStartDelay() {
        return nextReelStartDelay;
    }

    public void setNextReelStartDelay(List<Integer> nextReelDelay) {
        this.nextReelStartDelay = nextReelDelay;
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
     * Reel 0 starts at once; later reels take their delay from the start list as getNextDelay
     * resolves it.
     */
    public int getNextReelStartDelay(int index) {
        return getNextDelay(index, nextReelStartDelay);
    }

    public int getNextReelStopDelay(int index) {
        return getNextDelay(index, nextReelStopDelay);
    }

    /**
     * Reel index 0 always gets 0, reel i uses element i - 1, and indexes past the end reuse the
     * last element. Example: delays [100, 200] give 0, 100, 200 and 200 for reels 0 to 3. For any
     * index above 0 the list must hold at least one element. A scalar or an absent key guarantees
     * this, but an empty array does not.
     */
    protected int getNextDelay(int index, List<Integer> delays) {
        if (index == 0)
            return 0;
        if (index - 1 < delays.size())
            return delays.get(index - 1);
        return delays.get(delays.size() - 1);
    }

    public int getAnticipationTime() {
        return anticipationTime;
    }

    public void setAnticipationTime(int anticipationTime) {
        this.anticipationTime = anticipationTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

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

    /**
     * Dynamic config ID
     */
    public enum ReelConfig {
        DEFAULT, RESPIN, TURBO;

        /**
         * Lower-cases with Locale.ROOT, so TURBO prints as "turbo" whatever the default locale is.
         */
        @Override
        public String toString() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
