/*
 * Reads the game-specific part of the slot configuration and writes much of it back into the
 * shared SlotGame configuration. setup works in a fixed order: paylines first, then tickup
 * durations and cue points, timeouts, cascade rotation configs, win-level overrides and
 * line-drawing options. Rotation configs already registered by id are replaced by
 * UACUCascadeReelsRotationConfig copies that carry the extra keys. Default win levels are replaced
 * by UACUWinLevel copies that hold free-spins animations. Everything else stays in this object's
 * fields.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration.WinLevel;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UACUConfiguration implements Configurable<JMObject<JMNode>> {

    /**
     * Maps a stage name to its tickup duration list; the deprecated accessors work on the
     * "regular" entry only.
     */
    private Map<String, List<Integer>> winTickupDurations = new HashMap<>();
    protected Map<String, List<Integer>> winTickupCuePoints = new HashMap<>();
    private int anticipationTimeout;
    private boolean playFeatureInsideRound;
    private boolean syncReelStopWithAnticipation;
    private boolean collapsingBehavior;
    private float angleSplitterBetweenLines;
    private boolean dynamicWinlines;

    @Override
    public void setup(JMObject<JMNode> config) {
        parseLines(config);

        if (config.contains("win_durations")) {
            setupCuePointDuration(config);
        }
        if (config.contains("win_cue_points")) {
            setupCuePoints(config);
        }
        // When the keys are absent, the anticipation timeout defaults to 1000 and playing features
        // inside the round defaults to true.
        setAnticipationTimeout(config.getInt("anticipation_timeout", 1000));
        setPlayFeatureInsideRound(config.getBoolean("play_feature_inside_round", true));

        // Only rotation ids the base config already registered are replaced; entries with an
        // unknown id are skipped.
        if (SlotGame.config().getReelsConfig().getType() == ReelsConfiguration.ReelsType.CASCADE) {
            // replace the known cascade rotation configs with extended ones

            JMArray<JMObject> reelsRotations = (JMArray<JMObject>) config.get("reels.rotation");

            if (reelsRotations != null) {
                for (JMObject rotation : reelsRotations) {
                    JMObject<JMNode> jmRotationConfig = JMM.toObject(rotation);
                    String rotationId = jmRotationConfig.getString("id");
                    CascadeReelsRotationConfig rotationConfig =
                            (CascadeReelsRotationConfig) SlotGame.config().getReelsRotationConfigurations().get(rotationId);

                    if (rotationConfig != null) {
                        UACUCascadeReelsRotationConfig uacuRotationConfig = new UACUCascadeReelsRotationConfig(rotationConfig);
                        // The constructor's copy comes first and the node's keys then override it,
                        // so a node with only fall_order keeps every other timing from the
                        // registered config.
                        uacuRotationConfig.setup(jmRotationConfig);

                        SlotGame.config().getReelsRotationConfigurations().put(rotationId, uacuRotationConfig);
                    }
                }
            }

            // Read only for cascade reels; otherwise collapsingBehavior stays false.
            if (config.contains("collapsing_behavior")) {
                setCollapsingBehavior(config.getBoolean("collapsing_behavior"));
            }
        }

        if (config.contains("animations")) {
            setupAnimationsConfig((JMObject<JMNode>) config.get("animations"));
        }

        if (config.contains("dynamic_winlines")) {
            setDynamicWinlines(config.getBoolean("dynamic_winlines"));
        }

        // Parsed with degrees as the unit passed to UnitValue.parse and stored in radians, e.g.
        // "90" gives about 1.5708.
        if (config.contains("angle_splitter_between_lines_segments")) {
            setAngleSplitterBetweenLines(MathUtils.toRadians(
                    UnitValue.parse(config.getString("angle_splitter_between_lines_segments"), Unit.DEG).getValue()));
            if (getAngleSplitterBetweenLines() == 0) {
                Logger.warn("\"angle_splitter_between_lines_segments\" - is 0. Please set that parameter more than 0 !!!");
            }
        }
    }

    /**
     * Gives an empty list when the field is missing or is not an array, so a scalar stage entry
     * becomes an empty list.
     */
    private List<Integer> extractArray(String name, JMObject<JMNode> config) {
        if (config.contains(name) && config.isArray(name)) {
            return JMM.intCollection(config.get(name), new ArrayList<>());
        }
        return new ArrayList<>();
    }

    private void setupCuePointDuration(JMObject<JMNode> config) {
        setFeaturedWinTickupDurations(extractConfiguration(config, "win_durations"));
    }

    private void setupCuePoints(JMObject<JMNode> config) {
        setFeaturedWinTickupCuePoints(extractConfiguration(config, "win_cue_points"));
    }

    /**
     * An object node maps each field to its int list, e.g. {"regular": [1000, 3000], "free":
     * [2000]} gives two entries. Any other node is read whole as the "regular" list, so [1000,
     * 3000] gives {"regular": [1000, 3000]}.
     */
    private Map<String, List<Integer>> extractConfiguration(JMObject<JMNode> config, String arrayName) {
        Map<String, List<Integer>> configuration = new HashMap<>();
        if (config.isObject(arrayName)) {
            JMObject<JMNode> node = (JMObject<JMNode>) config.get(arrayName);
            for (String stageName : node.fields()) {
                List<Integer> durations = extractArray(stageName, node);
                configuration.put(stageName, durations);
            }
        } else {
            configuration.put("regular", JMM.intCollection(config.get(arrayName), new ArrayList<>()));
        }
        return configuration;
    }

    /**
     * A missing reel_stop block is replaced by an empty object, so the flag lookup simply finds
     * nothing.
     */
    protected void setupAnimationsConfig(JMObject<JMNode> animations) {
        {
            JMObject<JMNode> reelStopConfig = (JMObject<JMNode>) animations.get("reel_stop");

            if (reelStopConfig == null) {
                reelStopConfig = new JMBasicObject<>();
            }

            if (reelStopConfig.contains("sync_with_anticipation")) {
                setSyncReelStopWithAnticipation(reelStopConfig.getBoolean("sync_with_anticipation"));
            }
        }

        // Each default level's integer key is used as the index into win_panel.levels. There the
        // override keys are "free.spins." plus the lower-cased animation name.
        Map<Integer, WinLevel> defaultWinLevels = SlotGame.config().getAnimationsConfig().getWinLevels();
        JMArray<JMObject<JMNode>> winPanelLevels = JMM.toArray(animations.get("win_panel.levels"));
        Map<Integer, WinLevel> winLevels = new HashMap<>();

        for (Map.Entry<Integer, WinLevel> entry : defaultWinLevels.entrySet()) {
            UACUWinLevel level = new UACUWinLevel(entry.getValue());

            Map<WinLevel.Animation, JMNode> freeSpinsAnimation = new EnumMap<>(WinLevel.Animation.class);

            for (WinLevel.Animation animation : WinLevel.Animation.values()) {
                String key = "free.spins." + animation.name().toLowerCase(java.util.Locale.ROOT);
                if (winPanelLevels.get(entry.getKey()).contains(key)) {
                    freeSpinsAnimation.put(animation, winPanelLevels.get(entry.getKey()).get(key));
                }
            }

            level.setFreeSpinsAnimation(freeSpinsAnimation);

            winLevels.put(entry.getKey(), level);
        }

        // The map is empty only when there are no default levels; in that case the existing win
        // levels are left untouched.
        if (!winLevels.isEmpty()) {
            SlotGame.config().getAnimationsConfig().setWinLevels(winLevels);
        }
    }

    /**
     * Runs on every setup, so a config without "lines" leaves SlotGame with an empty payline list;
     * each entry becomes a MultiOffsetedPayline.
     */
    protected void parseLines(JMObject<JMNode> config) {
        List<Payline> paylines = new ArrayList<>();
        JMArray<JMObject> lines = (JMArray<JMObject>) config.get("lines");

        if (lines != null) {
            for (JMObject line : lines) {
                paylines.add(new MultiOffsetedPayline(line));
            }
        }

        SlotGame.config().setPaylines(paylines);
    }

    public Map<String, List<Integer>> getFeaturedWinTickupDurations() {
        return winTickupDurations;
    }

    public void setFeaturedWinTickupDurations(Map<String, List<Integer>> tickupDurations) {
        this.winTickupDurations = tickupDurations;
    }

    public Map<String, List<Integer>> getFeaturedWinTickupCuePoints() {
        return winTickupCuePoints;
    }

    public void setFeaturedWinTickupCuePoints(Map<String, List<Integer>> tickupCuePoints) {
        this.winTickupCuePoints = tickupCuePoints;
    }

    /**
     * Reads the "regular" stage only; a missing entry yields a new empty list that is not stored
     * in the map.
     */
    @Deprecated
    public List<Integer> getWinTickupDurations() {
        return winTickupDurations.get("regular") == null ? new ArrayList<>() : winTickupDurations.get("regular");
    }

    @Deprecated
    public void setWinTickupDurations(List<Integer> tickupDurations) {
        // Writes into the current map, so a later setFeaturedWinTickupDurations call replaces the
        // map and discards this entry.
        this.winTickupDurations.put("regular", tickupDurations);
    }

    @Deprecated
    public List<Integer> getWinTickupCuePoints() {
        return winTickupCuePoints.get("regular") == null ? new ArrayList<>() : winTickupCuePoints.get("regular");
    }

    @Deprecated
    public void setWinTickupCuePoints(List<Integer> tickupCuePoints) {
        this.winTickupCuePoints.put("regular", tickupCuePoints);
    }

    public int getAnticipationTimeout() {
        return anticipationTimeout;
    }

    public void setAnticipationTimeout(int anticipationTimeout) {
        this.anticipationTimeout = anticipationTimeout;
    }

    public boolean isPlayFeatureInsideRound() {
        return playFeatureInsideRound;
    }

    public void setPlayFeatureInsideRound(boolean playFeatureInsideRound) {
        this.playFeatureInsideRound = playFeatureInsideRound;
    }

    public boolean isSyncReelStopWithAnticipation() {
        return syncReelStopWithAnticipation;
    }

    public void setSyncReelStopWithAnticipation(boolean syncReelStopWithAnticipation) {
        this.syncReelStopWithAnticipation = syncReelStopWithAnticipation;
    }

    public boolean isCollapsingBehavior() {
        return collapsingBehavior;
    }

    public void setCollapsingBehavior(boolean collapsingBehavior) {
        this.collapsingBehavior = collapsingBehavior;
    }

    public float getAngleSplitterBetweenLines() {
        return angleSplitterBetweenLines;
    }

    public void setAngleSplitterBetweenLines(float angleSplitterBetweenLines) {
        this.angleSplitterBetweenLines = angleSplitterBetweenLines;
    }

    public boolean isDynamicWinlines() {
        return dynamicWinlines;
    }

    public void setDynamicWinlines(boolean dynamicWinlines) {
        this.dynamicWinlines = dynamicWinlines;
    }
}
