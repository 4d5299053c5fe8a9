/*
 * Locks the CP menu while a roulette round is in play, either during a deal or during autoplay
 * with spins left. Each check first confirms that the global game state is a RouletteGameState
 * before reading roulette fields, so any other state type never locks.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.cp;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLock;

public class RouletteGameStateCpMenuLock implements ICpMenuLock {

    @Override
    public boolean requireLock() {
        return isPlayingRound();
    }

    protected boolean isPlayingRound() {
        return isDealing() || isAutoplay();
    }

    protected boolean isAutoplay() {
        // Autoplay with zero spins left does not lock; the instanceof test short-circuits before
        // the mode cast.
        return GameContext.state() instanceof RouletteGameState && RouletteGame.state().isAutoplay()
                && ((AutoplayGameMode) RouletteGame.state().getGameMode()).getSpinsLeft() > 0;
    }

    protected boolean isDealing() {
        return GameContext.state() instanceof RouletteGameState && RouletteGame.state().getDealState().isDealing();
    }

}
