/*
 * Adds the free spins bonus flow to the casino spin. While the game state is in a free spins
 * bonus, fetchReelStops first sends a bonus request and only after its reply continues with
 * _fetchReelStops. By default that is the casino spin request; subclasses override it to change
 * how stops are obtained. getFsbBet asks the server for the bonus coin size and builds a Bet from
 * it, falling back to configured values when the reply carries none. Each request pairs a one-shot
 * success handler with an error handler, and whichever fires first stops the timeout and removes
 * the other.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeInfo;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusError;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusRequest;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class FSBRoundProcessor extends CasinoRoundProcessor implements IFSBRoundProcessor {

    @Override
    protected void fetchReelStops(final Callback<List<?>> callback) {
        if (gameState.isFSBonus()) {
            networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusErrorResponse>() {
                @Override
                public void onEvent(final FreeSpinsBonusErrorResponse responseMessage) {
                    serverTimeout.stop();
                    Logger.error("[FreeSpinsBonusErrorResponse] code: " + responseMessage.getData().getCommandCode() + ", message: " + responseMessage.getData().getMessage());
                    // Removing the success handler keeps a late bonus reply from also continuing
                    // the spin.
                    networkManager.clearMessageHandlers(FreeSpinsBonusResponse.class);

                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // Failing here skips the spin request entirely; AbstractRoundProcessor
                            // then refunds only if the mode is paid.
                            callback.onFailure(new Exception(responseMessage.getData().getMessage()));
                        }
                    });
                }
            }, FreeSpinsBonusErrorResponse.class);

            networkManager.registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusResponse>() {
                @Override
                public void onEvent(final FreeSpinsBonusResponse response) {
                    serverTimeout.stop();
                    networkManager.clearMessageHandlers(FreeSpinsBonusErrorResponse.class);
                    // This continues directly from this handler without Project.runLater. The
                    // default casino spin then starts its own timeout and handlers.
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
     * This hook is reached for both bonus and normal rounds; the default goes straight to
     * CasinoRoundProcessor's server spin.
     */
    protected void _fetchReelStops(final Callback<List<?>> callback) {
        super.fetchReelStops(callback);
    }

    @Override
    public void getFsbBet(final Callback<Bet> onGet) {
        Network.getManager().registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusCoinsizeErrorResponse>() {
            @Override
            public void onEvent(final FreeSpinsBonusCoinsizeErrorResponse response) {
                serverTimeout.stop();
                // The busy flag raised before the request is cleared on both paths.
                GameContext.cp().sendGameBusyRequest(false);
                Logger.error("[FreeSpinsBonusCoinsizeErrorResponse] " + response.getData().getCommandCode() + ", message: " + response.getData().getMessage());
                Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeResponse.class);
                onGet.onFailure(new Exception(response.getData().getMessage()));
            }
        }, FreeSpinsBonusCoinsizeErrorResponse.class);

        Network.getManager().registerEventHandler(new IDisposableEventHandler<FreeSpinsBonusCoinsizeResponse>() {
            @Override
            public void onEvent(final FreeSpinsBonusCoinsizeResponse response) {
                serverTimeout.stop();
                GameContext.cp().sendGameBusyRequest(false);
                Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeErrorResponse.class);

                // These defaults are used when the reply has no data or an empty coin size list.
                long fsbbet = SlotGame.config().getCoinSize();
                int fsbcoinsize = SlotGame.config().getCoinsPerLine();
                // Lines come from the payline count under PAYLINES, otherwise from the configured
                // selected lines, and never from the server.
                int fsblines = SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? SlotGame.config().getPaylines().size() : SlotGame.config().getSelectedLines();
                double fsbtotalBetMultiplier = SlotGame.config().getTotalBetMultiplier();

                if (response.getData() != null && !response.getData().getFsbCoinsize().isEmpty()) {
                    try {
                        // Index 0 is parsed as the bet and index 1 as the coin size, so ["5","2"]
                        // gives Bet(5, 2, lines, multiplier). A non-number or a list with only one
                        // entry lands in the catch and fails the request.
                        fsbbet = Long.parseLong(response.getData().getFsbCoinsize().get(0));
                        fsbcoinsize = Integer.parseInt(response.getData().getFsbCoinsize().get(1));
                    } catch (Throwable t) {
                        onGet.onFailure(new Exception("Incorrect data received from server"));
                        return;
                    }
                }

                onGet.onSuccess(new Bet(fsbbet, fsbcoinsize, fsblines, fsbtotalBetMultiplier));
            }
        }, FreeSpinsBonusCoinsizeResponse.class);

        serverTimeout.start(FreeSpinsBonusCoinsizeRequest.class);
        GameContext.cp().sendGameBusyRequest(true);
        gameService.freeSpinsBonusCoinsize();
    }

}
