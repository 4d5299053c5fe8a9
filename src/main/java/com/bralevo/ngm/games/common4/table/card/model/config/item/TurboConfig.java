/*
 * Holds four integer delays that init reads from a config object under the keys deal_card_delay,
 * cards_to_pack_delay, bet_animation_delay and loss_animation_delay. Each getter returns the value
 * stored by the last init call, so all four read as zero until init has run.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class TurboConfig implements IConfigItem {

    public static final String TYPE = "turbo";

    protected int dealCardDelay;
    protected int cardsToPackDelay;
    protected int betAnimationDelay;
    protected int lossAnimationDelay;

    @Override
    public void init(JMObject<JMNode> configObject) {
        // Each key is read with getInt and no default value, unlike the optional reads in
        // PlayerConfig.
        this.dealCardDelay = configObject.getInt("deal_card_delay");
        this.cardsToPackDelay = configObject.getInt("cards_to_pack_delay");
        this.betAnimationDelay = configObject.getInt("bet_animation_delay");
        this.lossAnimationDelay = configObject.getInt("loss_animation_delay");
    }

    public int getDealCardDelay() {
        return dealCardDelay;
    }

    public int getCardsToPackDelay() {
        return cardsToPackDelay;
    }

    public int getBetAnimationDelay() {
        return betAnimationDelay;
    }

    public int getLossAnimationDelay() {
        return lossAnimationDelay;
    }
}
