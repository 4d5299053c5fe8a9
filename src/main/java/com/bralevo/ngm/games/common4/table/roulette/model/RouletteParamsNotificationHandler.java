/*
 * Enables zero total bets in the game state exactly when the notification's zeroBet value is 1.
 * Any other value disables them, and a null event or null data leaves the state unchanged.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.casino.gateway.game.messages.ro.RouletteParamsNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;

public class RouletteParamsNotificationHandler implements IEventHandler<RouletteParamsNotification> {

    @Override
    public void onEvent(RouletteParamsNotification e) {
        if (e != null && e.getData() != null) {
            RouletteGame.state().setZeroTotalBetEnabled(e.getData().getZeroBet() == 1);
        }
    }

}
