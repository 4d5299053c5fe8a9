/*
 * Restores a dragon jackpot into a slot game by pushing the converted JackpotData onto the mode
 * stack, where DragonJackpotScene.onShow pops it, and then signalling jackpotWins.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.net.restore;

import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public abstract class SlotDragonJackpotOriginator<T> extends DragonJackpotOriginator<T> {

    public void restore( DragonJackpotData data ) {
        SlotGame.state().getModeStack().push( getJackpotMode( data ) );
        SlotGame.state().jackpotWins();
    }
}
