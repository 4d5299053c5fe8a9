/*
 * Holds which kind of reels a game uses, how they animate, and optional orders in which reels
 * start and stop, all filled from a config object by setup. Only keys present in the config change
 * a field. When their keys are missing, type and animation mode keep their REGULAR defaults and
 * both order lists stay null.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class ReelsConfiguration {

    private ReelsType type = ReelsType.REGULAR;
    private ReelsAnimationMode animationMode = ReelsAnimationMode.REGULAR;
    private List<Integer> reelsStartOrder, reelsStopOrder;

    /**
     * Loads configure object
     */
    public void setup(JMObject<JMNode> config) {
        // The text is upper-cased before Enum.valueOf, so "tv" selects TV. A name matching no
        // constant makes valueOf throw IllegalArgumentException, which stops setup before the
        // later keys are read.
        if (config.contains("type")) {
            setType(ReelsType.valueOf(config.getString("type").toUpperCase()));
        }

        if (config.contains("animation_mode")) {
            setAnimationMode(ReelsAnimationMode.valueOf(config.getString("animation_mode").toUpperCase()));
        }

        if (config.contains("start_order")) {
            // Each order is read into a fresh list of integers; nothing here checks its length
            // against the reel count or looks for repeated entries.
            setReelsStartOrder(JMM.intCollection(config.get("start_order"), new ArrayList<>()));
        }

        if (config.contains("stop_order")) {
            setReelsStopOrder(JMM.intCollection(config.get("stop_order"), new ArrayList<>()));
        }
    }

    /**
     * Types of reels
     */
    public enum ReelsType {
        REGULAR, TV, CASCADE
    }

    /**
     * Animation modes for reels
     */
    public enum ReelsAnimationMode {
        REGULAR, RANDOM
    }
    /**
     * Returns type of reels
     * @return type
     */
    public ReelsType getType() {
        return type;
    }

    /**
     * Sets type of reels
     * @param type of reels
     */
    public void setType(ReelsType type) {
        this.type = type;
    }

    public ReelsAnimationMode getAnimationMode() {
        return animationMode;
    }

    public void setAnimationMode(ReelsAnimationMode animationMode) {
        this.animationMode = animationMode;
    }

    public List<Integer> getReelsStartOrder() {
        return reelsStartOrder;
    }

    public void setReelsStartOrder(List<Integer> reelsStartOrder) {
        this.reelsStartOrder = reelsStartOrder;
    }

    public List<Integer> getReelsStopOrder() {
        return reelsStopOrder;
    }

    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }
}
