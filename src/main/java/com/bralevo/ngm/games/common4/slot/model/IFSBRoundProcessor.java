package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.utils.concurrent.Callback;

/**
 * Interface for slot games with Free Spins Bonus (FSB) feature
 */
public interface IFSBRoundProcessor {

    /**
     * @param callback receives the FSB Bet value
     */
    void getFsbBet(Callback<Bet> callback);
}
