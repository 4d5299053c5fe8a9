/*
 * Server-backed round processor. fetchReelStops registers handlers for a spin response and a spin
 * error, starts the server timeout, then sends the spin request with the spin type, total bet, a
 * coin value and a 0/1 selected-lines mask. Whichever reply arrives stops the timeout, clears
 * handlers of the other type and completes the callback through Project.runLater. A handler
 * registered at construction updates the win processor's cap from win-capping notifications.
 * Cheats go out as chat messages prefixed with "test".
 */
package com.bralevo.ngm.games.common.slot.model;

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
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class CasinoRoundProcessor extends AbstractRoundProcessor {

    /**
     * Collaborators are resolved from Network and SlotGame during field initialization, so those
     * must be ready before construction. Both services come from networkManager, which is why it
     * is declared first.
     */
    protected INetworkManager networkManager = Network.getManager();

    protected ServerTimeout serverTimeout = Network.getTimeout();

    protected PlatformMessenger platformMessenger = SlotGame.cp();

    protected ISlotgamesService slotGameService = networkManager.getServiceImplementation(ISlotgamesService.class);

    protected IGameService gameService = networkManager.getServiceImplementation(IGameService.class);

    public CasinoRoundProcessor() {
        // The win-capping handler is registered once per instance here, not per spin.
        addMaxWinHandler();
    }

    /**
     * The lower-cased names of these constants are the spin type strings sent to the server.
     */
    public enum SpinType {
        REGULAR,
        FREE,
        RE
    }

    @Override
    protected void sendCheatRequest(String cheat) {
        gameService.chat(null, "test " + (cheat));
    }

    @Override
    protected void fetchReelStops(final Callback<List<?>> callback) {
        IBet bet = slotEngine.getBet();
        // For PAYLINES math, the mask spans every configured payline, with the first
        // bet.getLines() entries set to 1. Otherwise its length equals the selected line count, so
        // every entry is 1.
        List<Integer> linesList = getSelLines(
                bet.getLines(),
                SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ?
                        slotEngine.getConfig().getPaylines().size() :
                        bet.getLines()
        );
        String spinType = getSpinType();

        // Handlers are registered before the request is sent, so a reply arriving right after
        // sending still finds them.
        networkManager.registerEventHandler(new IDisposableEventHandler<SpinResponse>() {
            @Override
            public void onEvent(final SpinResponse spinResponse) {
                serverTimeout.stop();
                // Clearing the error handlers stops a later error message from completing this
                // callback as well.
                networkManager.clearMessageHandlers(SpinErrorResponse.class);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(((SpinInfo) spinResponse.getData()).getResults());
                    }
                });
            }
        }, SpinResponse.class);

        networkManager.registerEventHandler(new IDisposableEventHandler<SpinErrorResponse>() {
            @Override
            public void onEvent(final SpinErrorResponse spinErrorResponse) {
                serverTimeout.stop();
                networkManager.clearMessageHandlers(SpinResponse.class);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The platform is told whether the error is fatal before the callback
                        // triggers returnBet and the failure path.
                        platformMessenger.sendGameErrorNotification(isFatalError());
                        callback.onFailure(new Exception(((SpinError) spinErrorResponse.getData()).getMessage()));
                    }
                });
            }
        }, SpinErrorResponse.class);

        serverTimeout.start(SpinRequest.class);
        // The coin value sent is coins per line when the server supports that; otherwise it is
        // coins per line times the selected lines. For example, 5 coins on 20 lines sends 100.
        slotGameService.spin(
                null,
                spinType,
                bet.getTotalBet(),
                bet.getCoinsPerLine() * (slotEngine.getConfig().isServerCoinsPerLineSupported() ? 1 : bet.getLines()),
                linesList
        );
    }

    protected List<Integer> getSelLines(int selLines, int totalLines) {
        List<Integer> linesList = new ArrayList<Integer>(totalLines);
        // Example: selLines 3 and totalLines 5 give [1, 1, 1, 0, 0]; a selLines above totalLines
        // fills every entry with 1.
        for (int i = 0; i < totalLines; i++) {
            linesList.add(i < selLines ? 1 : 0);
        }
        return linesList;
    }

    protected String getSpinType() {
        // Free spins take precedence over re-spins, so a state flagged as both reports "free".
        SpinType spinType = gameState.isFreeSpins() ?
                SpinType.FREE :
                gameState.isReSpin() ?
                        SpinType.RE :
                        SpinType.REGULAR;
        // Locale.ROOT keeps lower-casing independent of the device locale; for example, REGULAR
        // becomes "regular".
        return spinType.name().toLowerCase(java.util.Locale.ROOT);
    }

    protected void addMaxWinHandler() {
        networkManager.registerEventHandler(new IEventHandler<WinCappingNotification>() {
            @Override
            public void onEvent(WinCappingNotification winCappingNotification) {
                // Each notification overwrites the cap with the server's value and flags the cap
                // as reached.
                SlotGame.winProcessor().setMaxWin(winCappingNotification.getData().getMaxWin().longValue());
                SlotGame.winProcessor().setMaxWinReached(true);
            }
        }, WinCappingNotification.class);
    }

}
