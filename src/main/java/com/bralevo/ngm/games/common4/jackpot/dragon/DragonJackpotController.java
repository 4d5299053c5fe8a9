/*
 * Controller that turns server dragon jackpot notifications into a jackpot start. A registered
 * handler waits for the start-game state, builds JackpotData from the current ticker jackpots and
 * fires a JackpotEvent. reset removes that handler again.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.jackpot.SelectableJackpotController;
import com.bralevo.ngm.games.common4.jackpot.model.JackpotData;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;

public class DragonJackpotController extends SelectableJackpotController {

    @Override
    protected void addJackpotHandler() {
        Network.registerEventHandler(new IEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification jackpotNotification) {
                DragonJackpotStateInfo jackpotStateInfo = jackpotNotification.getData();
                // Every other state, and a notification with no data, is ignored here.
                if (jackpotStateInfo != null && jackpotStateInfo.getState().equals(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game)) {
                    jackpotData = new JackpotData();
                    jackpotData.setName("jackpot");
                    // The jackpot levels shown in the game are those the tickers hold when the
                    // notification arrives.
                    jackpotData.setJackpots(tickers.getJackpots());
                    Events.fire(new JackpotEvent());
                }
            }
        }, DragonJackpotNotification.class);
    }

    @Override
    protected void playLoadingSound() {
        // Instead of playing a loading sound, this override silences all playing audio.
        Audio.stopAll();
    }

    @Override
    protected void reset() {
        super.reset();
        // Clears the notification handlers after the base reset, so a later addJackpotHandler does
        // not stack a second handler.
        Network.clearMessageHandlers(DragonJackpotNotification.class);
    }
}
