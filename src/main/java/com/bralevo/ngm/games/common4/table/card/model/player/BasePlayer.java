/*
 * Shared base for table participants that keeps side bet places keyed by bet option and the latest
 * win type string recorded for each side bet key. Subclasses supply hand iteration through
 * nextActiveHand and resetCurrentHand. The string "none" marks no win: getWinType returns it for
 * unknown keys, and clear writes it into every existing entry instead of removing keys.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePlayer {
    protected final Map<String, String> sideBetWinTypesMap;
    protected final Map<String, BjBetPlace> sideBetPlacesMap;
    protected final int id;

    public BasePlayer(int id) {
        sideBetWinTypesMap = new HashMap<>();
        sideBetPlacesMap = new HashMap<>();
        this.id = id;
    }

    /*----------- API METHODS ---------------*/
    abstract public Hand nextActiveHand();

    abstract public void resetCurrentHand();
    /*---------------------------------------*/

    public int getId() {
        return id;
    }

    public void setWinType(String type, String payout) {
        this.sideBetWinTypesMap.put(type, payout);
    }

    /**
     * An unrecorded type, or one stored with a null payout, reads as "none", so callers never get
     * null.
     */
    public String getWinType(String type) {
        String winType = this.sideBetWinTypesMap.get(type);
        return winType == null ? "none" : winType;
    }

    public boolean hasNoSideBetWin() {
        for (String winType : this.sideBetWinTypesMap.values()) {
            if(!winType.equals("none")) {
                return false;
            }
        }

        return true;
    }

    public BjBetPlace getSideBetPlace(String betOption) {
        return sideBetPlacesMap.get(betOption);
    }

    public Collection<BjBetPlace> getSideBetPlaces() {
        return this.sideBetPlacesMap.values();
    }

    /**
     * Expects a place to be registered under the key; an unknown key makes this throw a
     * NullPointerException.
     */
    public boolean hasSideBet(String sideBetKey) {
        return getSideBetPlace(sideBetKey).hasBet();
    }

    public void clear() {
        for (Map.Entry<String, String> entry : sideBetWinTypesMap.entrySet()) {
            entry.setValue("none");
        }
    }
}
