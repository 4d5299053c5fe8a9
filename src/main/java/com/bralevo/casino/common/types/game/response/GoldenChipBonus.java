/*
 * Describes one golden chip bonus: its id, chip count, display name, marketing text, winnings, the
 * game codes it covers and the chip value. toString formats the game codes with a private list
 * formatter instead of the list's own toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

public class GoldenChipBonus implements IData {

    private String bonusId;

    private Integer goldenChipCount;

    private String displayName;

    private String marketingText;

    private Double winnings;

    /**
     * Declared as ArrayList, so the getter and setter expose that concrete type and callers must
     * pass an ArrayList.
     */
    private ArrayList<String> gameCodes;

    private Double goldenChipValue;

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public Integer getGoldenChipCount() {
        return goldenChipCount;
    }

    public void setGoldenChipCount(Integer goldenChipCount) {
        this.goldenChipCount = goldenChipCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMarketingText() {
        return marketingText;
    }

    public void setMarketingText(String marketingText) {
        this.marketingText = marketingText;
    }

    public Double getWinnings() {
        return winnings;
    }

    public void setWinnings(Double winnings) {
        this.winnings = winnings;
    }

    public ArrayList<String> getGameCodes() {
        return gameCodes;
    }

    public void setGameCodes(ArrayList<String> gameCodes) {
        this.gameCodes = gameCodes;
    }

    public Double getGoldenChipValue() {
        return goldenChipValue;
    }

    public void setGoldenChipValue(Double goldenChipValue) {
        this.goldenChipValue = goldenChipValue;
    }

    @Override
    public String toString() {
        // The fields print in a different order from their declarations, starting with
        // displayName.
        return "GoldenChipBonus [displayName=" + displayName + ", marketingText=" + marketingText + ", bonusId=" + bonusId + ", goldenChipCount=" + goldenChipCount + ", winnings="
                + winnings + ", gameCodes=" + toString(gameCodes) + ", goldenChipValue=" + goldenChipValue + "]";
    }

    // Each element is followed by a comma, including the last one.
    private String toString(List<String> list) {
        // A null list prints as the word null rather than throwing.
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // For codes "a" and "b" the loop yields [a,b,], and an empty list yields [].
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(",");
        }
        return sb.append("]").toString();
    }

}
