/*
 * Runs one blackjack round between player actions and the server proxy. deal() takes the regular
 * bet from the client balance, then sends one bet per server seat. When that bet call succeeds, a
 * delayed handler sends the deal request, and the cards reach the round controller on the UI
 * thread. Hit and stand send an input action straight to the proxy; double, split and insurance
 * first reserve their extra stake through placeBet. configure must run before any round, because
 * every callback reports to the roundController it stores.
 */
package com.bralevo.ngm.games.common4.table.card.net.roundprocessor;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.net.proxy.IBjProxy;
import com.bralevo.ngm.games.common4.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BjRoundProcessor implements IBjRoundProcessor {

    // Number of seats the server expects bets for
    protected final static int serverPlayersCount = 5;
    /**
     * Action ids passed to proxy.sendInput and handed back to roundController.onInputError when
     * that action fails.
     */
    public final static int NONE = -1;
    public final static int HIT = 2;
    public final static int STAND = 3;
    public final static int DOUBLE = 4;
    public final static int SPLIT = 5;
    public final static int INSURANCE_YES = 8;
    public final static int INSURANCE_NO = 10;
    public final static int CASHBACK = 16;



    protected IRoundController roundController;
    protected final IBjProxy proxy;
    protected DelayedHandler roundHandler;
    protected final IBjEngine engine;
    protected DelayedHandler sendDealDelayedHandler;

    /**
     * Filled by addCheat; each deal() sends and removes only the oldest entry, so three queued
     * cheats are spread over three deals.
     */
    protected final List<String> cheats = new LinkedList<>();

    protected final EngineModel engineModel;
    /**
     * Read from the game config when the instance is built; it decides the seat order of bets and
     * whether golden chip requests carry an id.
     */
    protected RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
    /**
     * Built once in the constructor and reused by every sendBets; it reads sendDealDelayedHandler
     * only when it fires, so sendBets creates that handler before sending the bet.
     */
    protected Callback<Void> sendBetsCallback;

    public BjRoundProcessor(IBjEngine engine, IBjProxy proxy) {
        this.engine = engine;
        this.proxy = proxy;
        this.engineModel = engine.getModel();
        sendBetsCallback = sendBetCallback();
    }

    protected Callback<Void> sendBetCallback() {
        return new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Runs the handler created in sendBets, whose onFinish sends the deal request.
                sendDealDelayedHandler.run();
            }

            @Override
            public void onFailure(Throwable error) {
                // placeBet in deal() already recorded the regular bet with the balance manager, so
                // it is given back before the round is cancelled.
                engine.getBalanceManager().returnBet(engineModel.getRegularBet());
                cancelRound(error);
            }
        };
    }

    protected DelayedHandler createDelayedHandler() {
        return new DelayedHandler(getSkipCount()) {
            @Override
            public void onFinish() {
                // Cleared first so the field no longer points at a finished handler; the next
                // sendBets creates a fresh one.
                sendDealDelayedHandler = null;
                Network.getTimeout().stop();

                createAndSendDealRequest();
            }
        };
    }

    @Override
    public IBjRoundProcessor configure(DelayedHandler roundHandler, IRoundController roundController) {
        this.roundHandler = roundHandler;
        this.roundController = roundController;
        proxy.configure(roundHandler);
        return this;
    }

    @Override
    public DelayedHandler getRoundHandler() {
        return roundHandler;
    }

    @Override
    public void deal() {
        // At most one queued cheat goes out per deal, before the bet is placed.
        if (!cheats.isEmpty()) {
            sendCheat(cheats.remove(0));
        }
        // If the balance change is refused, the round is cancelled without returning anything,
        // since no bet was recorded.
        placeBet(engineModel.getRegularBet(), new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                sendBets();
            }

            @Override
            public void onFailure(Throwable error) {
                cancelRound(error);
            }
        });
    }

    // deal response: phase 1
    protected void createAndSendDealRequest() {
        proxy.sendDealRequest(new Callback<List<CardModel>>() {
            @Override
            public void onSuccess(final List<CardModel> result) {
                // Success is moved onto the UI thread before the controller sees the cards; the
                // failure path below runs directly on the calling thread.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        BjRoundProcessor.this.onSendDealRequestSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                onSendDealRequestFailure(error);
            }
        });
    }

    // deal response: phase 2 success
    protected void onSendDealRequestSuccess(List<CardModel> cards) {
        roundController.onDeal(cards);
    }

    // deal response: phase 2 fail
    protected void onSendDealRequestFailure(Throwable error) {
        // The regular bet was recorded when the round started, so it is returned before the
        // failure is reported.
        engine.getBalanceManager().returnBet(engineModel.getRegularBet());

        Logger.error("[BjRoundProcessor] Deal response error");
        cancelRound(error);
    }

    // 1. Double Hand request
    @Override
    public void doubleHand(final long bet, final GoldenChipsRequestData goldenBet) {
        changeBetAndSendInput(bet, goldenBet, DOUBLE, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse response) {
                // Only the first card in the response is used for a doubled hand.
                CardModel model = new CardModel(response.getData().getCardsInfo().get(0));
                roundController.onDoubleHand(model);
            }

            @Override
            public void onFailure(Throwable error) {
                roundController.onInputError(DOUBLE);
            }
        });
    }

    @Override
    public void split(final long bet, final GoldenChipsRequestData goldenBet) {
        changeBetAndSendInput(bet, goldenBet, SPLIT, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse response) {
                // Every card in the response is converted, one CardModel per server card, in
                // server order.
                List<com.bralevo.ngm.games.common4.table.ui.widget.Card> gameCards = serverToGameCards(response.getData().getCardsInfo());
                roundController.onSplit(gameCards);
            }

            @Override
            public void onFailure(Throwable error) {
                roundController.onInputError(SPLIT);
            }
        });
    }

    /**
     * Shared by double, split and insurance: reserves bet and only then sends actionId, with the
     * golden flag true just when goldenBetAdded is non-null. If the balance change is refused, no
     * request is sent and callback.onFailure receives the "Loss limits exceeded" exception.
     */
    protected void changeBetAndSendInput(final long bet, final GoldenChipsRequestData goldenBetAdded,
                                         final int actionId, final Callback<BlackJackInputResultResponse> callback) {
        placeBet(bet, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                proxy.sendInput(actionId, callback, goldenBetAdded != null, goldenBetAdded);
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.debug("[RoundProcessor] Loss limits exceeded, canceling action: " + actionId);
                callback.onFailure(error);
            }
        });
    }


    // 1. Stand request
    @Override
    public void stand() {
        proxy.sendInput(STAND, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse response) {
                roundController.onStand();
            }

            @Override
            public void onFailure(Throwable error) {
                roundController.onInputError(STAND);
            }
        });
    }

    // 1. Hit request
    @Override
    public void hit() {
        proxy.sendInput(HIT, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse response) {
                CardModel model = new CardModel(response.getData().getCardsInfo().get(0));
                roundController.onHit(model);
            }

            @Override
            public void onFailure(Throwable error) {
                roundController.onInputError(HIT);
            }
        });
    }

    // 1. Insurance
    @Override
    public void insurance(final int userActionId, final long insuranceBet) {
        int checkedActionId = getCheckedActionId(userActionId);
        // The && pairs bind before ||, so the server is skipped and success reported at once when
        // the checked answer is still INSURANCE_NO or the current player cannot insure. Example: a
        // "no" on a score of 17 keeps id 10 and sends nothing; a "no" on a blackjack becomes STAND
        // and is sent.
        if (shouldNotSendInsuranceNo() && checkedActionId == INSURANCE_NO || !engineModel.isCurrentPlayerInsurable()) {
            roundController.onInsuranceSuccess(insuranceBet);
        } else {
            sendCheckedInsurance(userActionId, checkedActionId, insuranceBet);
        }
    }

    public void sendCheckedInsurance(final int userActionId, int actionId, final long insuranceBet) {
        // insuranceBet is reserved whichever action id is sent; on failure the controller receives
        // the user's original answer, not the mapped id.
        changeBetAndSendInput(insuranceBet, null, actionId, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse response) {
                onInsuranceSuccess(response, insuranceBet);
            }

            @Override
            public void onFailure(Throwable error) {
                roundController.onInputError(userActionId);
            }
        });
    }

    protected int getCheckedActionId(int userActionId) {
        // Example with the default true flag: userActionId 10 on a blackjack main hand returns 3
        // (STAND); any other answer or hand returns userActionId unchanged.
        return shouldNotSendInsuranceNo() && userActionId == INSURANCE_NO && isBlackjack() ? STAND : userActionId;
    }

    protected boolean isBlackjack() {
        return engineModel.getCurrentPlayer().getMainHand().getScore().isBlackjack();
    }

    /**
     * Hook for subclasses; this version ignores the response and only passes the stake on.
     */
    public void onInsuranceSuccess(BlackJackInputResultResponse response, long insuranceBet) {
        roundController.onInsuranceSuccess(insuranceBet);
    }

    protected void sendBets() {
        // Created before sendBet so that sendBetsCallback has a handler to run on success.
        sendDealDelayedHandler = createDelayedHandler();
        List<Long> bets = new ArrayList<>();
        List<GoldenChipsRequestData> goldenChips = new ArrayList<>();
        addMainBets(bets, goldenChips);
        proxy.sendBet(bets, goldenChips, sendBetsCallback);
    }

    protected void addMainBets(List<Long> bets, List<GoldenChipsRequestData> goldenChips) {
        // Example: with 2 players, 3 leading zero bets with empty golden chips are added, then the
        // 2 player bets, giving 5 entries. With more than five players the count is negative, no
        // padding is added and the list is longer than five.
        int emptySeats = serverPlayersCount - engineModel.getPlayers().size();
        for (int seat = 0; seat < emptySeats; seat++) {
            bets.add(0L);
            goldenChips.add(emptyGoldenChipsRequestData());
        }
        for (Player player : getServerBetsOrder()) {
            BjBetPlace betPlace = player.getMainHand().getBetPlace();
            bets.add(betPlace.getBetUnit().getRegularBet());
            goldenChips.add(gcToServerBet(betPlace));
        }
    }

    protected List<Player> getServerBetsOrder() {
        List<Player> ordered = new ArrayList<>();
        for (Player player : engineModel.getPlayers()) {
            // With "reverse" each player is inserted at the front, so players A, B, C are sent as
            // C, B, A; any other value keeps model order.
            if ("reverse".equals(rulesConfig.getDealBetsOrder())) {
                ordered.add(0, player);
            } else {
                ordered.add(player);
            }
        }
        return ordered;
    }

    protected GoldenChipsRequestData gcToServerBet(BjBetPlace betPlace) {
        GoldenChipsList placedGoldenChips = engineModel.getGcModel().getPlacedGoldenChips(betPlace.getId());
        // A missing or empty golden chip entry for this bet place gives an empty request, with a
        // warning if the bet place still reports a golden bet.
        if (placedGoldenChips == null || placedGoldenChips.isEmpty()) {
            if (betPlace.hasGoldenBet()) {
                Logger.warn("Inconsistent placed GC. Model is empty, but GC present for bet place: #" + betPlace.getId());
            }
            return emptyGoldenChipsRequestData();
        }

        List<GoldenChipRequestData> requests = new ArrayList<>();
        for (GoldenChipBonusData data : placedGoldenChips) {
            // Entries with a zero count are left out of the request.
            if (data.count().intValue() > 0) {
                requests.add(goldenChipRequestData(data.value(), data.count().longValue(), data.id()));
            }
        }
        return new GoldenChipsRequestData(requests);
    }

    protected GoldenChipsRequestData emptyGoldenChipsRequestData() {
        return new GoldenChipsRequestData(Collections.<GoldenChipRequestData>emptyList());
    }


    protected GoldenChipRequestData goldenChipRequestData(Long value, Long count, Long id) {
        // The chip id is sent as a string only when the golden chip version is above 1.
        if (rulesConfig.isGcVersionHigherThen(1)) {
            return new GoldenChipRequestData(value, count, id.toString());
        } else {
            return new GoldenChipRequestData(value, count);
        }
    }

    protected List<com.bralevo.ngm.games.common4.table.ui.widget.Card> serverToGameCards(List<Card> cards) {
        List<com.bralevo.ngm.games.common4.table.ui.widget.Card> gameCards = new ArrayList<>(cards.size());
        for (Card card : cards) {
            gameCards.add(new CardModel(card));
        }
        return gameCards;
    }

    protected void cancelRound(Throwable error) {
        roundController.onDealFailed(error);
    }

    protected void placeBet(final long diff, final Callback<Void> callback) {
        // The amount is negated, so a positive bet lowers the client balance; the balance manager
        // records the bet only after the change is accepted.
        GameContext.cp().changeBalance(-diff, new Handler<Boolean>() {
            @Override
            public void handle(Boolean success) {
                if (success) {
                    engine.getBalanceManager().placeBet(diff);
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new Exception("Loss limits exceeded"));
                }
            }
        });
    }

    @Override
    public void addCheat(String cheat) {
        cheats.add(cheat);
    }

    protected void sendCheat(String cheat) {
        proxy.sendCheat(cheat);
    }

    @Override
    public void reset() {
        proxy.reset();
    }

    /**
     * Override to change the skip count of the deal request delayed handler.
     *
     * @return skip count passed to the delayed handler.
     */
    protected int getSkipCount() {
        // 0 by default.
        return 0;
    }

    /**
     * With true, a "no" to insurance on a non-blackjack hand is never sent to the server; a
     * subclass returning false makes every answer go to the server unless the player cannot
     * insure.
     */
    protected boolean shouldNotSendInsuranceNo() {
        return true;
    }
}
