/*
 * Pairs the nested golden-chip list with four optional settings: a per-bet chip cap and three
 * Boolean switches. Only the list is set by the constructor. The other fields start as null and
 * are filled by their setters after creation, so readers must allow for null. The fields are
 * protected, which lets subclasses read and write them directly without the accessors.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

public class GoldenChipsV3UpdateEvent extends Event {
    protected List<List<Long>> goldenChips;

    /**
     * Boxed Integer, so it stays null until setMaxChipsPerBet is called, and unboxing it to int
     * while null throws NullPointerException.
     */
    protected Integer maxChipsPerBet;

    protected Boolean followUpBets;

    protected Boolean mixWithRealChips;

    protected Boolean mixDifferentBonuses;

    /**
     * Takes only the list, so an event that is built but never passed to the setters reports null
     * for every option.
     */
    public GoldenChipsV3UpdateEvent(List<List<Long>> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public List<List<Long>> getGoldenChips() {
        return goldenChips;
    }

    public Integer getMaxChipsPerBet() {
        return maxChipsPerBet;
    }

    public void setMaxChipsPerBet(Integer maxChipsPerBet) {
        this.maxChipsPerBet = maxChipsPerBet;
    }

    public Boolean getFollowUpBets() {
        return followUpBets;
    }

    public void setFollowUpBets(Boolean followUpBets) {
        this.followUpBets = followUpBets;
    }

    public Boolean getMixWithRealChips() {
        return mixWithRealChips;
    }

    public void setMixWithRealChips(Boolean mixWithRealChips) {
        this.mixWithRealChips = mixWithRealChips;
    }

    public Boolean getMixDifferentBonuses() {
        return mixDifferentBonuses;
    }

    public void setMixDifferentBonuses(Boolean mixDifferentBonuses) {
        this.mixDifferentBonuses = mixDifferentBonuses;
    }

    @Override
    public String toString() {
        // Adds the superclass toString at the end, so the output includes whatever Event reports,
        // while the nested list prints through List.toString.
        return "GoldenChipsV3UpdateEvent{" +
                "goldenChips=" + goldenChips +
                ", maxChipsPerBet=" + maxChipsPerBet +
                ", followUpBets=" + followUpBets +
                ", mixWithRealChips=" + mixWithRealChips +
                ", mixDifferentBonuses=" + mixDifferentBonuses +
                "} " + super.toString();
    }
}
