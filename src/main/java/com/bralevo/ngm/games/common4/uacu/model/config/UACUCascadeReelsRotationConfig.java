/*
 * Extends the cascade reel rotation settings with wave, start, stop, fall and anticipation timings
 * read from a JSON-like node tree. The copy constructor, or setup(ReelsRotationConfig), first
 * takes over base and extended values from another config. setup(JMObject) then overrides only the
 * keys the node contains. A reel order is held either as a list of reel indices or as the shared
 * RANDOM_ORDER marker, which the order getters turn into a fresh shuffle.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class UACUCascadeReelsRotationConfig extends CascadeReelsRotationConfig {

    /**
     * Identity marker for a shuffled order; the getters and copyList test it with ==, not equals.
     */
    public static final List<Integer> RANDOM_ORDER = Collections.emptyList();
    private static final Random random = new Random();

    private int nextWaveDelay = 920;
    private List<Integer> startOrder;
    private List<Integer> stopOrder;
    private List<Integer> fallOrder;
    private int chainBumpDelay;
    /**
     * The single entry of 100 holds until anticipation.next_reel_stop_delay is configured;
     * Arrays.asList gives a fixed-size list.
     */
    private List<Integer> antcpNextReelStopDelay = Arrays.asList(100);
    private List<Integer> antcpFallOrder;

    public UACUCascadeReelsRotationConfig() {
    }

    public UACUCascadeReelsRotationConfig(ReelsRotationConfig config) {
        setup(config);
    }

    /**
     * Sets only the keys that are present, so values copied earlier by setup(ReelsRotationConfig)
     * survive unless the node overrides them.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains("next_wave_delay")) {
            setNextWaveDelay(config.getInt("next_wave_delay", nextWaveDelay));
        }
        if (config.contains("start_order")) {
            setStartOrder(parseReelsOrder(config.get("start_order")));
        }
        if (config.contains("stop_order")) {
            setStopOrder(parseReelsOrder(config.get("stop_order")));
        }
        if (config.contains("fall_order")) {
            setFallOrder(parseReelsOrder(config.get("fall_order")));
        }
        if (config.contains("chain_bump_delay")) {
            setChainBumpDelay(config.getInt("chain_bump_delay"));
        }
        if (config.contains("anticipation.next_reel_stop_delay")) {
            setAntcpNextReelStopDelay(parseDelays(config.get("anticipation.next_reel_stop_delay")));
        }
        if (config.contains("anticipation.fall_order")) {
            setAntcpFallOrder(parseReelsOrder(config.get("anticipation.fall_order")));
        }
    }

    /**
     * A scalar node is read as a flag: 0 yields RANDOM_ORDER and any other number yields null, so
     * no order is set. An array node is read as reel indices, e.g. [2, 0, 1].
     */
    protected List<Integer> parseReelsOrder(JMNode order) {
        JMValue valueNode = JMHelper.asValue(order,null);

        if(valueNode != null) {
            return valueNode.asInt() == 0 ? RANDOM_ORDER : null;
        }

        return JMM.intCollection(order, new ArrayList());
    }

    /**
     * Accepts a delay array or a single number, e.g. 150 becomes [150]; any other node kind gives
     * an empty list.
     */
    protected List<Integer> parseDelays(JMNode node) {
        List<Integer> delays = new ArrayList<>();

        if(JMHelper.isArray(node)) {
            JMM.intCollection(node, delays);
        } else if(JMHelper.isValue(node)){
            delays.add(JMHelper.asValue(node).asInt());
        }

        return delays;
    }

    /**
     * The reel count is the outer length of the reel symbols matrix, or the display width when
     * there is no matrix; a new list is built on each call.
     */
    protected List<Integer> getRandomOrder() {
        int amount = SlotGame.config().getReelSymbolsMatrix() != null?
                SlotGame.config().getReelSymbolsMatrix().length : SlotGame.config().getDisplayWidth();
        List<Integer> order = new ArrayList<>(amount);

        for (int i = 0; i < amount; i++) {
            order.add(i);
        }

        // Fisher–Yates shuffle: for 3 reels it starts from [0, 1, 2], swaps slot 2 with a random
        // slot 0..2, then slot 1 with slot 0..1.
        for (int i = order.size(); i > 1; i--) {
            Collections.swap(order, i - 1, random.nextInt(i));
        }

        return order;
    }

    /**
     * Extended fields are copied only when the source is of this class; otherwise they keep their
     * defaults.
     */
    @Override
    public void setup(ReelsRotationConfig config) {
        super.setup(config);
        if (config instanceof UACUCascadeReelsRotationConfig) {
            UACUCascadeReelsRotationConfig rotationConfig = ((UACUCascadeReelsRotationConfig) config);
            nextWaveDelay = rotationConfig.nextWaveDelay;
            startOrder = copyList(rotationConfig.startOrder);
            stopOrder = copyList(rotationConfig.stopOrder);
            fallOrder = copyList(rotationConfig.fallOrder);
            chainBumpDelay = rotationConfig.chainBumpDelay;
            antcpNextReelStopDelay = copyList(rotationConfig.antcpNextReelStopDelay);
            antcpFallOrder = copyList(rotationConfig.antcpFallOrder);
        }
    }

    /**
     * Null and RANDOM_ORDER pass through as the same reference so the == marker test still holds.
     * Any other list is copied, so later changes to the source's lists do not reach this config.
     */
    private <T> List<T> copyList(List<T> list) {
        return list == null || list == RANDOM_ORDER ? list : new ArrayList<>(list);
    }

    public int getNextWaveDelay() {
        return nextWaveDelay;
    }

    public void setNextWaveDelay(int nextWaveDelay) {
        this.nextWaveDelay = nextWaveDelay;
    }

    /**
     * For a random order, each call returns a new shuffle, so two calls may disagree; a caller
     * that needs the same order twice has to keep the first result.
     */
    public List<Integer> getStartOrder() {
        return startOrder == RANDOM_ORDER ? getRandomOrder() : startOrder;
    }

    public void setStartOrder(List<Integer> startOrder) {
        this.startOrder = startOrder;
    }

    public List<Integer> getStopOrder() {
        return stopOrder == RANDOM_ORDER ? getRandomOrder() : stopOrder;
    }

    public void setStopOrder(List<Integer> stopOrder) {
        this.stopOrder = stopOrder;
    }

    public List<Integer> getFallOrder() {
        return fallOrder == RANDOM_ORDER ? getRandomOrder() : fallOrder;
    }

    public void setFallOrder(List<Integer> fallOrder) {
        this.fallOrder = fallOrder;
    }

    public int getChainBumpDelay() {
        return chainBumpDelay;
    }

    public void setChainBumpDelay(int chainBumpDelay) {
        this.chainBumpDelay = chainBumpDelay;
    }

    public List<Integer> getAntcpNextReelStopDelay() {
        return antcpNextReelStopDelay;
    }

    public void setAntcpNextReelStopDelay(List<Integer> antcpNextReelStopDelay) {
        this.antcpNextReelStopDelay = antcpNextReelStopDelay;
    }

    /**
     * Picks this reel's delay from the anticipation delay list through the inherited getNextDelay.
     */
    public int getAntcpNextReelStopDelay(int reelIndex) {
        return getNextDelay(reelIndex, antcpNextReelStopDelay);
    }

    public List<Integer> getAntcpFallOrder() {
        return antcpFallOrder == RANDOM_ORDER ? getRandomOrder() : antcpFallOrder;
    }

    public void setAntcpFallOrder(List<Integer> antcpFallOrder) {
        this.antcpFallOrder = antcpFallOrder;
    }
}
