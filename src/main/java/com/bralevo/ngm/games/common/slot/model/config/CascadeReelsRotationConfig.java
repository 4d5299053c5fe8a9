/*
 * Extends the reel rotation settings with an acceleration and a delay before the next symbol
 * starts. Both are read in setup after the base fields.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class CascadeReelsRotationConfig extends ReelsRotationConfig {
    private float acceleration;
    private int nextSymbolStartDelay;

    @Override
    public void setup(JMObject<JMNode> config) {
        // Base setup runs first. Acceleration then defaults to 25 and next_symbol_start_delay to
        // 80 when their keys are absent.
        super.setup(config);
        setAcceleration(config.getFloat("acceleration", 25f));
        setNextSymbolStartDelay(config.getInt("next_symbol_start_delay", 80));
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public int getNextSymbolStartDelay() {
        return nextSymbolStartDelay;
    }

    public void setNextSymbolStartDelay(int nextSymbolStartDelay) {
        this.nextSymbolStartDelay = nextSymbolStartDelay;
    }

}
