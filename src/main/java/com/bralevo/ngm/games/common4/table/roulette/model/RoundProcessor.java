/*
 * Runs one roulette round against the platform and the game server. playRound stores the caller's
 * callback and asks the platform to debit the regular bet. On approval it updates the local
 * balance and sends every placed bet as an AddCoin request. A DelayedHandler counts the replies,
 * then the processor requests the deal and turns the pocket number into a DealResult. The
 * playRoundCallback and sendDealDelayedHandler fields carry state between these asynchronous
 * steps, and every failure path in this class ends in playRoundCallback.onFailure.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultError;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultInfo;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RoundProcessor implements IRoundProcessor {

    /**
     * Error codes from 710 through 729, both ends included, count as non-fatal in isErrorFatal.
     */
    protected static final int NOT_FATAL_START = 710;
    protected static final int NOT_FATAL_END = 729;

    /**
     * These single codes are also excluded from the fatal set by isErrorFatal.
     */
    protected static final int CZ_COOL_DOWN_TIMER = 738;
    protected static final int ERR_BALANCE_LOW = 108;
    protected static final int REALITY_CHECK = 737;
    protected static final int CZ_REGULATION_CHECK = 739;
    protected static final int CUSTOM_ERROR = 129;

    /**
     * Set at the start of playRound and used by every success and failure path below, so those
     * paths assume playRound ran first.
     */
    protected Callback<DealResult> playRoundCallback;

    /**
     * Built in deal just before the AddCoin requests go out, and reset to null in its own onFinish
     * once all replies are counted.
     */
    protected DelayedHandler sendDealDelayedHandler;

    protected final IGameService gameService;
    protected final IRouletteService rouletteService;

    protected final RouletteEngine engine;
    protected final UserContext userContext;
    protected final Balance balance;

    protected final ServerTimeout serverTimeout;

    protected final IPlatformMessenger platformMessenger;

    protected final INetworkManager network;

    /**
     * Every collaborator is looked up once here and kept in final fields, so the instance keeps
     * using the services that were registered when it was built.
     */
    public RoundProcessor() {
        this.gameService = Network.getServiceImplementation(IGameService.class);
        this.rouletteService = Network.getServiceImplementation(IRouletteService.class);
        this.engine = RouletteGame.engine();
        this.userContext = GameContext.user();
        this.balance = GameContext.user().getBalance();
        this.serverTimeout = Network.getTimeout();
        this.platformMessenger = GameContext.cp();
        this.network = Network.getManager();
    }

    @Override
    public void playRound(Callback<DealResult> playRoundCallback) {
        // Stored before any asynchronous call, because the balance and deal handlers report
        // through this field.
        this.playRoundCallback = playRoundCallback;
        platformMessenger.roundStart();
        // For example, a regular bet of 50 gives a difference of -50, which is debited before any
        // bet reaches the server.
        final long difference = getBalanceDifference();
        changeBalance(difference);
    }

    protected long getBalanceDifference() {
        // Only the regular part of the stake is debited here; golden chip amounts are not
        // included.
        return -engine.getRegularBet();
    }

    protected void changeBalance(final long difference) {
        GameContext.cp().changeBalance(difference, new Handler<Boolean>() {
            @Override
            public void handle(Boolean balanceChangeSucceed) {
                // When the platform refuses the change, no local balance update happens and no
                // request is sent; the round fails with a fixed message.
                if (balanceChangeSucceed) {
                    onBalanceChangeSucceeded(difference);
                } else {
                    onBalanceChangeFailed(new Exception("Loss limits exceeded"));
                }
            }
        });
    }

    protected void onBalanceChangeSucceeded(long difference) {
        // The local balance moves only after the platform has accepted the change, and only then
        // is the bet sent.
        updateBalance(difference);
        deal();
    }

    protected void onBalanceChangeFailed(final Throwable error) {
        playRoundCallback.onFailure(error);
    }

    protected void updateBalance(long difference) {
        // With the negative difference from getBalanceDifference, this lowers the balance by the
        // stake; listeners learn of it through the event.
        balance.add(difference);
        Events.fire(new UpdateBalanceEvent());
    }

    protected void deal() {
        // The handler is created before sendBet so that its count matches the bets on the table
        // when the AddCoin requests go out.
        sendDealDelayedHandler = createDealDelayedHandler();
        sendBet();
    }

    public void sendBet() {
        // Bets held on the server are cleared first, so only the bets sent below are counted for
        // this round.
        rouletteService.rouletteClearBets();

        // The timeout covers the whole AddCoin phase and is stopped either in onSendBetSucceed or
        // in the error handler below.
        serverTimeout.start(RouletteAddCoinRequest.class);
        network.registerEventHandler(new IEventHandler<RouletteAddCoinResponse>() {
            @Override
            public void onEvent(RouletteAddCoinResponse response) {
                // Each successful AddCoin reply advances the delayed handler by one step.
                sendDealDelayedHandler.run();
            }
        }, RouletteAddCoinResponse.class);

        network.registerEventHandler(new IEventHandler<RouletteAddCoinErrorResponse>() {
            @Override
            public void onEvent(RouletteAddCoinErrorResponse response) {
                // On an AddCoin error both handlers are removed so later replies are ignored, and
                // onDealFailed refunds the stake.
                serverTimeout.stop();
                network.clearMessageHandlers(RouletteAddCoinErrorResponse.class);
                network.clearMessageHandlers(RouletteAddCoinResponse.class);
                onDealFailed(new Exception(response.getData().getMessage()));
            }
        }, RouletteAddCoinErrorResponse.class);

        // Places without a bet send no request; a place with any golden chips uses the golden
        // request, which also carries the regular amount.
        for (BetPlace betPlace : engine.getBetPlacesMap().values()) {
            if (!betPlace.hasBet()) {
                continue;
            }

            if (betPlace.hasGoldenBet()) {
                networkAddGoldenBet(betPlace);
            } else {
                networkAddRegularBet(betPlace);
            }
        }
        // The handler is also run once here, after all requests are issued, in addition to the run
        // made for each AddCoin reply.
        sendDealDelayedHandler.run();
    }

    protected void networkAddRegularBet(BetPlace betPlace) {
        rouletteService.rouletteAddCoin(betPlace.getRegularBet(), betPlace.getId());
    }

    protected void networkAddGoldenBet(BetPlace betPlace) {
        // The engine builds the golden chip data for this place id.
        GoldenChipsRequestData goldenChipsRequestData = engine.goldenChipsRequestData(betPlace.getId());
        rouletteService.rouletteAddCoin(betPlace.getRegularBet(), goldenChipsRequestData, betPlace.getId());
    }

    protected void networkClearBet() {
        rouletteService.rouletteClearBets();
    }

    protected DelayedHandler createDealDelayedHandler() {
        // wait for all AddCoin responses and then fetch deal result
        return new DelayedHandler(getSkipResponseCount()) {
            @Override
            public void onFinish() {
                sendDealDelayedHandler = null;
                onSendBetSucceed();
            }
        };
    }

    protected void onSendBetSucceed() {
        // The AddCoin handlers are removed and the timeout stopped before the deal phase starts
        // its own handlers and timeout.
        network.clearMessageHandlers(RouletteAddCoinResponse.class);
        network.clearMessageHandlers(RouletteAddCoinErrorResponse.class);

        serverTimeout.stop();

        // The cheat check runs before fetchDealResult, so its chat message is sent ahead of the
        // deal request.
        checkForCheats();
        fetchDealResult();
    }

    public int getSkipResponseCount() {
        // For example, bets on three places out of the whole table give 3.
        int response = 0;
        for (BetPlace betPlace : engine.getBetPlacesMap().values()) {
            if (betPlace.hasBet()) {
                response++;
            }
        }
        return response;
    }

    protected void fetchDealResult() {
        // Both handlers are registered before the deal request is sent, so a fast reply is not
        // missed; whichever arrives first removes the other.
        Network.registerEventHandler(new IDisposableEventHandler<RouletteDealResponse>() {
            @Override
            public void onEvent(RouletteDealResponse rouletteDealResponse) {
                onRouletteDealResponse(rouletteDealResponse);
            }
        }, RouletteDealResponse.class);

        Network.registerEventHandler(new IDisposableEventHandler<RouletteDealErrorResponse>() {
            @Override
            public void onEvent(RouletteDealErrorResponse response) {
                onRouletteDealError(response);
            }
        }, RouletteDealErrorResponse.class);

        serverTimeout.start(RouletteDealRequest.class);
        rouletteService.rouletteDeal();
    }

    protected void onRouletteDealResponse(final RouletteDealResponse response) {
        serverTimeout.stop();
        Network.clearMessageHandlers(RouletteDealErrorResponse.class);

        // The result is passed on through Project.runLater rather than inside the network event
        // handler.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                onDealSucceed(((RouletteResultInfo) response.getData()).getResult());
            }
        });
    }

    protected void onRouletteDealError(final RouletteDealErrorResponse response) {
        serverTimeout.stop();
        Network.clearMessageHandlers(RouletteDealResponse.class);

        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // The platform is told whether the error is fatal before the stake is refunded and
                // the round fails.
                platformMessenger.sendGameErrorNotification(isErrorFatal(((RouletteResultError) response.getData()).getErrorCode()));
                onDealFailed(new Exception(((RouletteResultError) response.getData()).getMessage()));
            }
        });
    }

    protected void onDealSucceed(Integer pocketNumber) {
        // The win is credited to the local balance first, and then the callback receives the
        // pocket, its color and the win amount.
        long amount = calculateWinOnDealSucceed(pocketNumber);
        playRoundCallback.onSuccess(createDealResult(pocketNumber, amount));
    }

    protected long calculateWinOnDealSucceed(Integer pocketNumber) {
        final long amount = engine.calculateWinAmount(pocketNumber);
        balance.add(amount);
        return amount;
    }

    protected DealResult createDealResult(final Integer pocketNumber, final long amount) {
        // The pocket color comes from the table config map keyed by pocket number.
        PocketColor pocketColor = RouletteGame.config().getTableConfig().getPocketColorsMap().get(pocketNumber);
        return new DealResult(pocketNumber, pocketColor, amount);
    }

    protected void onDealFailed(final Throwable e) {
        // Refund bets
        long betsAmount = engine.getRegularBet();
        balance.add(betsAmount);
        Events.fire(new UpdateBalanceEvent());

        playRoundCallback.onFailure(e);
    }

    protected void checkForCheats() {
        String dealResult = getCheatDealResult();
        if (dealResult != null && !dealResult.isEmpty()) {
            requestCheatDeal(dealResult);
        }
    }

    protected String getCheatDealResult() {
        // The first queued number is removed from the shared game state, so each round uses the
        // next queued value; a null or empty list gives null and no request.
        List<Integer> cheatDealResults = RouletteGame.state().getCheatDealResults();
        if (cheatDealResults != null && !cheatDealResults.isEmpty()) {
            return String.valueOf(cheatDealResults.remove(0));
        }
        return null;
    }

    protected void requestCheatDeal(final String dealNumber) {
        // The number goes out as chat text with a "test " prefix and a null first argument.
        gameService.chat(null, "test " + dealNumber);
    }

    protected boolean isErrorFatal(int errorCode) {
        // For example, 108 and 720 give false, while 700 and 730 give true because they lie
        // outside 710 to 729 and match no listed code.
        return errorCode != ERR_BALANCE_LOW
                && errorCode != REALITY_CHECK
                && errorCode != CZ_REGULATION_CHECK
                && errorCode != CZ_COOL_DOWN_TIMER
                && errorCode != CUSTOM_ERROR
                && !(errorCode >= NOT_FATAL_START && errorCode <= NOT_FATAL_END);
    }
}
