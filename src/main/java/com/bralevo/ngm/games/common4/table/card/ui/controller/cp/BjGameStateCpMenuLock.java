/*
 * Requires the menu lock exactly while the shared game state reports that a round is being played.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.cp;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLock;

public class BjGameStateCpMenuLock implements ICpMenuLock {
    @Override
    public boolean requireLock() {
        return isPlayingRound();
    }

    /**
     * requireLock returns only this value, so overriding it changes when the menu is locked.
     */
    protected boolean isPlayingRound() {
        return BjGame.state().isPlayingRound();
    }
}
