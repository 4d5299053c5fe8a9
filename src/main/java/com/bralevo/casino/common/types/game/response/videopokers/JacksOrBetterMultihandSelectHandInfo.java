/*
 * Game info response for a multihand selection: the hand count, which hands have an option
 * enabled, client display flags, game limits and a double bet multiplier. Every field is boxed or
 * an object reference that starts as null, and the setters store values without checks or copies.
 * toString lists each field and then appends the base info text.
 */
package com.bralevo.casino.common.types.game.response.videopokers;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.ArrayList;

public class JacksOrBetterMultihandSelectHandInfo extends AbstractCasinoGameInfo {
    private Integer handCount;
    /**
     * Declared as the concrete ArrayList type, so the setter accepts only ArrayList instances and
     * not other List types.
     */
    private ArrayList<Integer> optionEnabledHands;
    private Boolean showLimitsInClient;
    private Boolean disableHalfDoubleMode;
    private GameLimitsInfo gameLimits;
    /**
     * A Long, unlike the Integer hand count, and null until set.
     */
    private Long doubleBetMultiplier;

    public Integer getHandCount() {
        return handCount;
    }

    public void setHandCount(Integer handCount) {
        this.handCount = handCount;
    }

    /**
     * Returns the stored list itself, so edits made through the returned reference change this
     * object's state.
     */
    public ArrayList<Integer> getOptionEnabledHands() {
        return optionEnabledHands;
    }

    public void setOptionEnabledHands(ArrayList<Integer> optionEnabledHands) {
        this.optionEnabledHands = optionEnabledHands;
    }

    public Boolean getShowLimitsInClient() {
        return showLimitsInClient;
    }

    public void setShowLimitsInClient(Boolean showLimitsInClient) {
        this.showLimitsInClient = showLimitsInClient;
    }

    public Boolean getDisableHalfDoubleMode() {
        return disableHalfDoubleMode;
    }

    public void setDisableHalfDoubleMode(Boolean disableHalfDoubleMode) {
        this.disableHalfDoubleMode = disableHalfDoubleMode;
    }

    public GameLimitsInfo getGameLimits() {
        return gameLimits;
    }

    /**
     * Keeps the given limits object by reference; later changes to it by the caller are reflected
     * here.
     */
    public void setGameLimits(GameLimitsInfo gameLimits) {
        this.gameLimits = gameLimits;
    }

    public Long getDoubleBetMultiplier() {
        return doubleBetMultiplier;
    }

    public void setDoubleBetMultiplier(Long doubleBetMultiplier) {
        this.doubleBetMultiplier = doubleBetMultiplier;
    }

    /**
     * Field values are written in declaration order, each followed by ", ", before the base class
     * text and the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("JacksOrBetterMultihandSelectHandInfo [");
        builder.append("handCount=").append(handCount).append(", ");
        builder.append("optionEnabledHands=").append(optionEnabledHands).append(", ");
        builder.append("showLimitsInClient=").append(showLimitsInClient).append(", ");
        builder.append("disableHalfDoubleMode=").append(disableHalfDoubleMode).append(", ");
        builder.append("gameLimits=").append(gameLimits).append(", ");
        builder.append("doubleBetMultiplier=").append(doubleBetMultiplier).append(", ");
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
