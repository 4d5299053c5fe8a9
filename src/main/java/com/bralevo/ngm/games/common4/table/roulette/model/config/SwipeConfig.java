/*
 * Holds the swipe gesture thresholds, read once from a config node and fixed afterwards.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.IConfigItem;

public class SwipeConfig implements IConfigItem {

    protected final int minDistanceLandscape;
    protected final int minDistancePortrait;
    protected final int maxDeviation;
    protected final long maxTime;

    /**
     * Keys that are absent take defaults: 150 for landscape minimum distance, 100 for portrait
     * minimum distance, 50 for maximum deviation, and 250 for maximum time.
     */
    public SwipeConfig(JMObject<JMNode> node) {
        this.minDistanceLandscape = node.getInt("min_distance_landscape", 150);
        this.minDistancePortrait = node.getInt("min_distance_portrait", 100);
        this.maxDeviation = node.getInt("max_deviation", 50);
        this.maxTime = node.getLong("max_time", 250L);
    }

    public int getMinDistanceLandscape() {
        return minDistanceLandscape;
    }

    public int getMinDistancePortrait() {
        return minDistancePortrait;
    }

    public int getMaxDeviation() {
        return maxDeviation;
    }

    public long getMaxTime() {
        return maxTime;
    }
}
