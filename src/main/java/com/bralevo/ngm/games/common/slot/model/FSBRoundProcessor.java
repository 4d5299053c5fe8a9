/*
 * Wraps the casino spin with a free-spins-bonus handshake. During a free-spins bonus, it first
 * sends freeSpinsBonus and waits for a response or an error under the server timeout. A response
 * continues to the spin path through _fetchReelStops; an error fails the callback. Outside the
 * bonus, the spin goes straight to _fetchReelStops, which subclasses override to change how stops
 * are obtained.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.casino.common.types.game.response.FreeSpinsBonusError;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class FSBRoundProcessor extends CasinoRoundProcessor {

    @Override
    protected void fetchReelStops(final Callback<List<?>> callback) {
        if (gameState.isFSBonus()) {
            // wait for freeSpinsBonusError or freeSpinsBonusResponse
            networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusErrorResponse>() {
                @Override
                public void onEvent(final FreeSpinsBonusErrorResponse responseMessage) {
                    serverTimeout.stop();
                    // The error's command code and message are logged before the success handlers
                    // are cleared.
                    Logger.error("[FreeSpinsBonusErrorResponse] code: " + responseMessage.getData().getCommandCode()
                            + ", message: " + responseMessage.getData().getMessage());
                    networkManager.clearMessageHandlers(FreeSpinsBonusResponse.class);
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new Exception(((FreeSpinsBonusError) responseMessage.getData()).getMessage()));
                        }
                    });
                }
            }, FreeSpinsBonusErrorResponse.class);

            networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusResponse>() {
                @Override
                public void onEvent(FreeSpinsBonusResponse response) {
                    serverTimeout.stop();
                    networkManager.clearMessageHandlers(FreeSpinsBonusErrorResponse.class);
                    // Continues to the spin path directly from the network handler, whereas the
                    // error branch defers through Project.runLater.
                    _fetchReelStops(callback);
                }
            }, FreeSpinsBonusResponse.class);

            serverTimeout.start(FreeSpinsBonusRequest.class);
            gameService.freeSpinsBonus();
        } else {
            _fetchReelStops(callback);
        }
    }

    /**
     * Hook between the handshake and the server spin. The default calls
     * CasinoRoundProcessor.fetchReelStops directly, bypassing this class's own override so the
     * handshake is not repeated.
     */
    protected void _fetchReelStops(Callback<List<?>> callback) {
        super.fetchReelStops(callback);
    }
}
