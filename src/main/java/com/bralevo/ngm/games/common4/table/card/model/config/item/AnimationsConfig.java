/*
 * Holds animation timings and Bezier curve coefficients for card and chip animations, read once
 * from a config section by init.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class AnimationsConfig implements IConfigItem {

    public static final String TYPE = "animations";

    /**
     * Read from card_deal_duration. All duration and delay fields are taken as they are from
     * config, with no range checks.
     */
    protected int cardDealDuration;
    protected float cardFlipDuration;
    protected int splitDuration;
    protected int gatherCardsDuration;
    protected int cardToPackDuration;
    protected int sideBetLossDelay;
    protected float pathBezierCoefficient;
    protected float splitPathBezierCoefficient;
    /**
     * Unlike the protected fields, these three private fields cannot be reached by subclasses, and
     * they are the only fields with defaults.
     */
    private int chipsAnimationDuration;
    private float bezierCoefficient;
    private int delayBeforeHideLostLabel;


    @Override
    public void init(JMObject<JMNode> node) {
        // The first eight reads pass no default, so the section must provide those keys; the last
        // three fall back to 500, 0 and 700.
        cardFlipDuration = node.getInt("card_flip_duration");
        cardDealDuration = node.getInt("card_deal_duration");
        splitDuration = node.getInt("split_duration");
        // Here the config key differs from the field name: collect_cards_duration feeds
        // gatherCardsDuration.
        gatherCardsDuration = node.getInt("collect_cards_duration");
        cardToPackDuration = node.getInt("card_to_pack_duration");
        sideBetLossDelay = node.getInt("side_bet_loss_delay");
        pathBezierCoefficient = node.getFloat("path_bezier_coefficient");
        // Likewise, split_bezier_coefficient feeds splitPathBezierCoefficient, which is separate
        // from the bezier_coefficient read below.
        splitPathBezierCoefficient = node.getFloat("split_bezier_coefficient");
        chipsAnimationDuration = node.getInt("chips_animation_duration", 500);
        bezierCoefficient = node.getFloat("bezier_coefficient", 0f);
        delayBeforeHideLostLabel = node.getInt("delay_before_hide_lost_label", 700);
    }


    public int getCardDealDuration() {
        return cardDealDuration;
    }

    public float getCardFlipDuration() {
        return cardFlipDuration;
    }

    public int getSplitDuration() {
        return splitDuration;
    }

    public int getGatherCardsDuration() {
        return gatherCardsDuration;
    }

    public int getCardToPackDuration() {
        return cardToPackDuration;
    }

    public int getSideBetLossDelay() {
        return sideBetLossDelay;
    }

    public float getPathBezierCoefficient() {
        return pathBezierCoefficient;
    }

    public float getSplitPathBezierCoefficient() {
        return splitPathBezierCoefficient;
    }

    public int getChipsAnimationDuration() {
        return chipsAnimationDuration;
    }

    public float getBezierCoefficient() {
        return bezierCoefficient;
    }

    public int getDelayBeforeHideLostLabel() {
        return delayBeforeHideLostLabel;
    }
}
