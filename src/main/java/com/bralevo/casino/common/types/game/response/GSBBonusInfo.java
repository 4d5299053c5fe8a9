/*
 * Describes one GSB bonus: its type code, value, name, marketing text, how many games it covers
 * and which game types it applies to. It is a plain mutable holder with no validation, and every
 * field stays null until it is set.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GSBBonusInfo implements IInfo {
    private Integer bonusType;
    /**
     * Long, so the value can exceed the int range; it is null when unset.
     */
    private Long bonusValue;
    private String bonusName;
    private String marketingText;
    private Integer numberOfGames;
    /**
     * Game type identifiers as strings; the setter keeps the caller's list reference.
     */
    private List<String> gameTypes;

    public GSBBonusInfo() {
        // Explicit call to Object's constructor; it has no effect beyond the implicit default.
        super();
    }

    public Integer getBonusType() {
        return bonusType;
    }

    public void setBonusType(Integer bonusType) {
        this.bonusType = bonusType;
    }

    public Long getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(Long bonusValue) {
        this.bonusValue = bonusValue;
    }

    public String getBonusName() {
        return bonusName;
    }

    public void setBonusName(String bonusName) {
        this.bonusName = bonusName;
    }

    public String getMarketingText() {
        return marketingText;
    }

    public void setMarketingText(String marketingText) {
        this.marketingText = marketingText;
    }

    public Integer getNumberOfGames() {
        return numberOfGames;
    }

    public void setNumberOfGames(Integer numberOfGames) {
        this.numberOfGames = numberOfGames;
    }

    public List<String> getGameTypes() {
        return gameTypes;
    }

    public void setGameTypes(List<String> gameTypes) {
        this.gameTypes = gameTypes;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with the list rendered through its own
        // toString.
        return "GSBBonusInfo [bonusType=" + bonusType + ", bonusValue=" + bonusValue + ", bonusName=" + bonusName + ", marketingText=" + marketingText
                + ", numberOfGames=" + numberOfGames + ", gameTypes=" + gameTypes + "]";
    }

}
