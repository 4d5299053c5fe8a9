/*
 * Builds the restored jackpot mode entry from server DragonJackpotData. The win amount, selected
 * items and last stop are copied into a JackpotData named "jackpot" and marked restored, and
 * subclasses decide where it goes.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.net.restore;

import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.jackpot.model.JackpotData;

import java.util.HashMap;

public abstract class DragonJackpotOriginator<T> implements GameStateOriginator<T> {

    public JackpotData getJackpotMode( DragonJackpotData data ) {
        JackpotData jackpot = new JackpotData();
        jackpot.setName( "jackpot" );
        jackpot.setTotalWin( data.getWinAmount() );
        jackpot.setScenario( data.getSelectedItems() );
        jackpot.setLastResult( data.getLastStop() );
        jackpot.setRestored( true );
        // This map is empty, so the label update that DragonJackpotScene runs on show changes
        // nothing for restored data.
        jackpot.setJackpots( new HashMap<>() );
        return jackpot;
    }
}
