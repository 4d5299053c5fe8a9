/*
 * Holds how a reel set is laid out and animated: its type, animation mode, reel start and stop
 * orders, default stop positions, and flags for symbol tracking, the extended animator and rolling
 * back on quick stop. setup reads underscore keys from a JMObject and sets a field only when its
 * key is present. Otherwise type and mode stay REGULAR, the lists stay null and the flags stay
 * false. Enum names are uppercased before lookup, so the config may write them in any letter case.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class ReelsConfiguration {

    private ReelsType type = ReelsType.REGULAR;
    private ReelsAnimationMode animationMode = ReelsAnimationMode.REGULAR;
    /**
     * Null until the matching key is configured, so readers must handle a missing order or stop
     * list.
     */
    private List<Integer> reelsStartOrder;
    private List<Integer> reelsStopOrder;
    private List<Integer> defaultStops;
    private boolean trackSymbols;
    private boolean extendedAnimator;
    private boolean rollBackOnQuickStop;

    /**
     * Chosen by "type"; "cascade" becomes CASCADE after uppercasing.
     */
    public enum ReelsType {
        REGULAR, TV, CASCADE
    }

    public enum ReelsAnimationMode {
        REGULAR, RANDOM
    }

    public void setup(JMObject<JMNode> source) {
        if (source.contains("type")) {
            // Enum.valueOf throws IllegalArgumentException for a name that is not a constant, so a
            // misspelt type stops the rest of setup from running.
            setType(ReelsType.valueOf(source.getString("type").toUpperCase()));
        }
        if (source.contains("animation_mode")) {
            setAnimationMode(ReelsAnimationMode.valueOf(source.getString("animation_mode").toUpperCase()));
        }
        if (source.contains("start_order")) {
            // Each list is built fresh from the node, so a second setup replaces the order instead
            // of adding to it.
            setReelsStartOrder(JMM.intCollection(source.get("start_order"), new ArrayList<>()));
        }
        if (source.contains("stop_order")) {
            setReelsStopOrder(JMM.intCollection(source.get("stop_order"), new ArrayList<>()));
        }
        if (source.contains("default_stops")) {
            setDefaultStops(JMM.intCollection(source.get("default_stops"), new ArrayList<>()));
        }
        if (source.contains("track_symbols")) {
            // Flags are only overwritten when present, so a later partial setup keeps earlier true
            // values.
            setTrackSymbols(source.getBoolean("track_symbols", false));
        }
        if (source.contains("extended_animator")) {
            setExtendedAnimator(source.getBoolean("extended_animator", false));
        }
        if (source.contains("roll_back_on_quick_stop")) {
            setRollBackOnQuickStop(source.getBoolean("roll_back_on_quick_stop", false));
        }
    }

    public ReelsType getType() {
        return type;
    }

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

    public List<Integer> getDefaultStops() {
        return defaultStops;
    }

    public void setDefaultStops(List<Integer> defaultStops) {
        this.defaultStops = defaultStops;
    }

    public boolean isTrackSymbols() {
        return trackSymbols;
    }

    public void setTrackSymbols(boolean trackSymbols) {
        this.trackSymbols = trackSymbols;
    }

    public boolean isExtendedAnimator() {
        return extendedAnimator;
    }

    public void setExtendedAnimator(boolean extendedAnimator) {
        this.extendedAnimator = extendedAnimator;
    }

    public boolean isRollBackOnQuickStop() {
        return rollBackOnQuickStop;
    }

    public void setRollBackOnQuickStop(boolean rollBackOnQuickStop) {
        this.rollBackOnQuickStop = rollBackOnQuickStop;
    }

}
