/*
 * Gets reel stops from the casino server. fetchReelStops registers one-shot handlers for the spin
 * reply and its error, starts the timeout, then sends the spin request with the bet, coin value
 * and a per-line selection mask. Whichever reply arrives first stops the timeout, removes the
 * other handler and completes the callback later through Project.runLater. A persistent
 * win-capping handler registered in the constructor sets the round's max win whenever the server
 * announces one.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.common.types.game.response.SpinError;
import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.common.WinCappingNotification;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class CasinoRoundProcessor extends AbstractRoundProcessor {

    public enum SpinType {
        REGULAR, FREE, RE
    }

    protected INetworkManager networkManager;
    protected ServerTimeout serverTimeout;
    protected IPlatformMessenger platformMessenger;
    protected ISlotgamesService slotGameService;
    protected IGameService gameService;

    public CasinoRoundProcessor() {
        super();
        networkManager = Network.getManager();
        serverTimeout = Network.getTimeout();
        platformMessenger = SlotGame.cp();
        slotGameService = networkManager.getServiceImplementation(ISlotgamesService.class);
        gameService = networkManager.getServiceImplementation(IGameService.class);
        // This is called from the constructor, so an override runs before a subclass's own field
        // initializers; networkManager is already set at this point.
        addMaxWinHandler();
    }

    @Override
    protected void sendCheatRequest(String symbol) {
        // Each queued cheat goes out as a chat message of "test " followed by the symbol, with a
        // null first argument.
        gameService.chat(null, "test " + symbol);
    }

    @Override
    protected void fetchReelStops(final Callback<List<?>> callback) {
        final IBet bet = slotEngine.getBet();

        // The mask length is the configured payline count under the PAYLINES pattern, otherwise
        // the bet's line count.
        List<Integer> selLines = getSelLines(bet.getLines(), SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? SlotGame.config().getPaylines().size() : bet.getLines());
        String spinType = getSpinType();

        networkManager.registerEventHandler(new IDisposableEventHandler<SpinResponse>() {
            @Override
            public void onEvent(final SpinResponse response) {
                serverTimeout.stop();
                networkManager.clearMessageHandlers(SpinErrorResponse.class);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response.getData().getResults());
                    }
                });
            }
        }, SpinResponse.class);

        networkManager.registerEventHandler(new IDisposableEventHandler<SpinErrorResponse>() {
            @Override
            public void onEvent(final SpinErrorResponse response) {
                serverTimeout.stop();
                networkManager.clearMessageHandlers(SpinResponse.class);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The platform is told about the error first, as fatal only for free
                        // auto-spins. Then the round fails and AbstractRoundProcessor refunds a
                        // paid bet.
                        platformMessenger.sendGameErrorNotification(isFatalError());
                        callback.onFailure(new Exception(response.getData().getMessage()));
                    }
                });
            }
        }, SpinErrorResponse.class);

        serverTimeout.start(SpinRequest.class);

        // The coin value is coinsPerLine when the server supports per-line coins, otherwise
        // coinsPerLine times lines; for example, 2 coins on 20 lines sends 40.
        slotGameService.spin(null, spinType, bet.getTotalBet(),
                bet.getCoinsPerLine() * (SlotGame.config().isServerCoinsPerLineSupported() ? 1 : bet.getLines()),
                selLines);
    }

    protected List<Integer> getSelLines(int bets, int lines) {
        List<Integer> selLines = new ArrayList<>(lines);
        for (int i = 0; i < lines; i++) {
            selLines.add(i < bets ? 1 : 0);
        }

        return selLines;
    }

    protected String getSpinType() {
        // Free spins take precedence over an active re-spin feature. The name is lowercased with
        // Locale.ROOT, giving "free", "re" or "regular".
        SpinType spinType = gameState.isFreeSpins() ?
                SpinType.FREE : gameState.isFeatureActive("re-spin") ? SpinType.RE : SpinType.REGULAR;

        return spinType.name().toLowerCase(java.util.Locale.ROOT);
    }

    protected void addMaxWinHandler() {
        networkManager.registerEventHandler(new IEventHandler<WinCappingNotification>() {
            @Override
            public void onEvent(final WinCappingNotification notification) {
                // The handler is not disposable, so it stays registered for every later round. It
                // sets the cap and flags it reached, so isMaxWin reports true on the next check.
                SlotGame.winProcessor().setMaxWin(notification.getData().getMaxWin().longValue());
                SlotGame.winProcessor().setMaxWinReached(true);
            }
        }, WinCappingNotification.class);
    }
}
