/*
 * The contract GameState uses to send each round's win through addWin to feature modes. It also
 * exposes their feature and game win totals, win slots and trigger reels.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public interface IFeatureMode {

    long getFeatureWin();

    void setFeatureWin(long featureWin);

    long getGameWin();

    void setGameWin(long gameWin);

    void addWin(long win);

    List<Slot> getWinSlots();

    void setWinSlots(List<Slot> winSlots);

    List<Integer> getTriggerReels();

    void setTriggerReels(List<Integer> triggerReels);
}
