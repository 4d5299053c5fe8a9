/*
 * Holds four rules for golden chips on a bet: a per-bet chip limit, and flags for follow-up bets,
 * mixing with real chips and mixing different bonuses. One constructor derives all four from a
 * numeric bonus type, the other takes each value directly, and the setters allow later changes.
 */
package com.bralevo.ngm.games.common4.table.model.chips;

public class GoldenChipConfig {
    public Integer maxChipsPerBet;
    public Boolean followUpBets;
    public Boolean mixWithRealChips;
    public Boolean mixDifferentBonuses;

    /**
     *     Create GoldenChipConfig object with predefined configuration that matches multi-bonus, single-bonus
     *     and no-bonus mode
     *
     * @param bonusType               if bonusType = 1 - multi-bonus mode, 2 - single-bonus mode, 0 - no-bonus mode
     * @param mixWithRealChipsDefaultValue mixWithRealChips value for single-bonus and no-bonus mode
     */
    public GoldenChipConfig(int bonusType, boolean mixWithRealChipsDefaultValue) {
        // Multi-bonus mode sets maxChipsPerBet to -1 and turns every flag on, ignoring
        // mixWithRealChipsDefaultValue.
        if (bonusType == 1) { // multi-bonus mode
            this.maxChipsPerBet = -1;
            this.followUpBets = true;
            this.mixWithRealChips = true;
            this.mixDifferentBonuses = true;
          // single-bonus mode
        } else if (bonusType == 2){
            this.maxChipsPerBet = 1;
            this.followUpBets = false;
            this.mixWithRealChips = mixWithRealChipsDefaultValue;
            this.mixDifferentBonuses = false;
        } else { // no-bonus
            this.maxChipsPerBet = 1;
            this.followUpBets = false;
            this.mixWithRealChips = mixWithRealChipsDefaultValue;
            this.mixDifferentBonuses = false;
        }
    }

    /**
     * The fields are boxed, so this constructor accepts nulls, and the getters then return null.
     */
    public GoldenChipConfig(Integer maxChipsPerBet, Boolean followUpBets, Boolean mixWithRealChips, Boolean mixDifferentBonuses) {
        this.maxChipsPerBet = maxChipsPerBet;
        this.followUpBets = followUpBets;
        this.mixWithRealChips = mixWithRealChips;
        this.mixDifferentBonuses = mixDifferentBonuses;
    }

    public void setMaxChipsPerBet(Integer maxChipsPerBet) {
        this.maxChipsPerBet = maxChipsPerBet;
    }

    public void setFollowUpBets(Boolean followUpBets) {
        this.followUpBets = followUpBets;
    }

    public void setMixWithRealChips(Boolean mixWithRealChips) {
        this.mixWithRealChips = mixWithRealChips;
    }

    public void setMixDifferentBonuses(Boolean mixDifferentBonuses) {
        this.mixDifferentBonuses = mixDifferentBonuses;
    }

    public Integer getMaxChipsPerBet() {
        return this.maxChipsPerBet;
    }

    public Boolean getFollowUpBets() {
        return this.followUpBets;
    }

    public Boolean getMixWithRealChips() {
        return this.mixWithRealChips;
    }

    public Boolean getMixDifferentBonuses() {
        return this.mixDifferentBonuses;
    }

    @Override
    public String toString() {
        return "GoldenChipConfig{" +
                "maxChipsPerBet=" + maxChipsPerBet +
                ", followUpBets=" + followUpBets +
                ", mixWithRealChips=" + mixWithRealChips +
                ", mixDifferentBonuses=" + mixDifferentBonuses +
                '}';
    }
}
