/*
 * Client-side blackjack network proxy that sends bet, deal and player-input requests and turns
 * their replies into callbacks. Each of these three requests first registers a success handler and
 * an error handler for the reply types, then starts the shared server timeout and calls the
 * blackjack service. Whichever reply arrives stops the timeout and clears the handlers of the
 * opposite reply type. It then either converts the payload for the caller or reports the error
 * code with a fatal flag. A finish-notification handler registered in the constructor stores the
 * dealer cards and runs the round handler set by configure; reset clears that handler, stops the
 * timeout and clears the input, deal-error and finish handler types.
 */
package com.bralevo.ngm.games.common4.table.card.net.proxy;

import com.bralevo.casino.client.game.mhbj.proxy.api.IMhbjService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class BjProxy implements IBjProxy {

    /**
     * Prepended to every command sent by sendCheat, which delivers the result as a chat message
     * through the game service.
     */
    static final public String CHEAT_MSG_PREFIX = "test ";

    // Errors that are not reported as fatal
    static final protected int CZ_COOL_DOWN_TIMER       = 738;
    static final protected int CZ_REGULATION_CHECK      = 739;
    static final protected int ERR_REALITY_CHECK        = 737;
    static final protected int CUSTOM_ERROR             = 129;
    static final protected int ERR_BALANCE_LOW          = 108;
    /**
     * Inclusive bounds of a range of codes that isErrorFatal treats as not fatal, on top of the
     * single codes above; for example 710, 720 and 729 are not fatal, while 730 is.
     */
    static final protected int ERR_NOT_FATAL_START      = 710;
    static final protected int ERR_NOT_FATAL_END        = 729;

    protected final INetworkManager network;
    protected final ServerTimeout serverTimeout;
    protected final IGameService gameService;
    protected final IMhbjService blackjackService;

    /**
     * Run when a finish notification arrives; configure sets it and reset clears it, and while it
     * is null finish notifications are only logged.
     */
    protected DelayedHandler roundHandler;

    /**
     * Cards dealt to each hand in the first deal, read once from the cards config;
     * serverToDealCards uses it both as the number of dealing rounds and as the stride between one
     * hand's cards.
     */
    protected final int initialCardsCount;

    /**
     * The finish handler is registered during construction, but onFinishNotification acts on
     * notifications only after configure supplies a round handler. The config item looked up as
     * cards must be a CardsConfig or the cast throws.
     */
    public BjProxy() {
        network = Network.getManager();
        serverTimeout = Network.getTimeout();
        gameService = network.getServiceImplementation(IGameService.class);
        blackjackService = network.getServiceImplementation(IMhbjService.class);

        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
        initialCardsCount = cardsConfig.getCardsForEachHand();

        addFinishHandler();
    }

    @Override
    public void configure(DelayedHandler roundHandler) {
        this.roundHandler = roundHandler;
    }

    /**
     * Uses a plain IEventHandler, unlike the disposable handlers used for request replies; in this
     * class only the constructor calls it, so nothing here registers it again after reset clears
     * the finish notification type.
     */
    protected void addFinishHandler() {
        //noinspection unchecked
        network.registerEventHandler(new IEventHandler<BlackJackFinishNotification>() {
            @Override
            public void onEvent(BlackJackFinishNotification finish) {
                onFinishNotification(finish);
            }
        }, BlackJackFinishNotification.class);
    }

    /**
     * Dealer cards are written to game state before the round handler runs, so the handler sees
     * the final dealer hand; with no round handler the cards are not stored at all.
     */
    protected void onFinishNotification(BlackJackFinishNotification finish) {
        if (roundHandler != null) {
            BjGame.state().setDealerCards(serverToGameCards(finish.getData().getDealerCards()));
            roundHandler.run();
        } else {
            Logger.getLogger(BjProxy.class).warn("Round handler is null");
        }
    }

    @Override
    public void sendDealRequest(final Callback<List<CardModel>> dealCallback) {
        // Both reply handlers are registered before the request goes out so a quick reply is not
        // missed, and each one clears the opposite reply type so only one outcome reaches
        // dealCallback.
        network.registerEventHandler(new IDisposableEventHandler<BlackJackDealResponse>() {
            @Override
            public void onEvent(BlackJackDealResponse message) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackDealErrorResponse.class);
                // Player cards and the single dealer card are reordered into dealing order before
                // the callback sees them.
                List<CardModel> dealCards = serverToDealCards(message.getData().getPlayerCards(), message.getData().getDealerCard());
                dealCallback.onSuccess(dealCards);
            }
        }, BlackJackDealResponse.class);
        network.registerEventHandler(new IDisposableEventHandler<BlackJackDealErrorResponse>() {
            @Override
            public void onEvent(BlackJackDealErrorResponse errResponse) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackDealResponse.class);
                processResponseError(errResponse.getData().getErrorCode());
                // The failure callback gets a null exception; the error code itself goes only to
                // processResponseError.
                dealCallback.onFailure(null);
            }
        }, BlackJackDealErrorResponse.class);

        // Keyed by the request class here, while performInput keys the timeout by the response
        // class.
        serverTimeout.start(BlackJackDealRequest.class);
        blackjackService.blackJackDeal();
    }

    @Override
    public <I extends DataResponseMessage> void sendInput(int actionId, Callback<I> callback) {
        // Plain input: golden chips are marked unused and no chip list is sent.
        sendInput(actionId, callback, false, null);
    }

    @Override
    public <I extends DataResponseMessage> void sendInput(int actionId, Callback<I> callback,
                                  boolean gcUsed, GoldenChipsRequestData gcList) {
        InputData<I> data = createInputData(actionId, callback, gcUsed, gcList);
        Class<I> responseClass = (Class<I>) getInputResponseClass();
        performInput(data, responseClass);
    }

    /**
     * Public and overridable, so a subclass can return its own InputData; sendInput builds every
     * InputData through it.
     */
    public <I extends DataResponseMessage> InputData<I> createInputData(
            int actionId, Callback<I> callback, boolean gcUsed, GoldenChipsRequestData gcList) {
        return new InputData<>(actionId, callback, gcUsed, gcList);
    }

    /**
     * Reply type awaited for player input; performInput listens for it and reset clears it, so an
     * override changes both.
     */
    protected Class<? extends DataResponseMessage> getInputResponseClass() {
        return BlackJackInputResultResponse.class;
    }

    /**
     * Same handshake as the other requests, but input errors are received as
     * BlackJackDealErrorResponse, so success clears that type and an error clears responseClass.
     */
    protected <I extends DataResponseMessage> void performInput(final InputData<I> data,
                                                                final Class<I> responseClass) {
        network.registerEventHandler(new IDisposableEventHandler<I>() {
            @Override
            public void onEvent(I message) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackDealErrorResponse.class);
                onInputSuccess(data, message);
            }
        }, responseClass);
        network.registerEventHandler(new IDisposableEventHandler<BlackJackDealErrorResponse>() {
            @Override
            public void onEvent(BlackJackDealErrorResponse errResponse) {
                serverTimeout.stop();
                network.clearMessageHandlers(responseClass);
                processResponseError(errResponse.getData().getErrorCode());
                onInputFailure(data);
            }
        }, BlackJackDealErrorResponse.class);

        serverTimeout.start(responseClass);
        blackjackService.blackJackInput(data.getActionId(), data.isGcUsed(), data.getGcList());
    }

    /**
     * Hook for subclasses; the default forwards to InputData.success, which calls the callback at
     * most once per InputData.
     */
    protected <I extends DataResponseMessage> void onInputSuccess(InputData<I> data, I message) {
        data.success(message);
    }

    /**
     * The default failure passes a null exception to the callback.
     */
    protected <I extends DataResponseMessage> void onInputFailure(InputData<I> data) {
        data.failure(null);
    }

    @Override
    public void sendBet(List<Long> singleBet, List<GoldenChipsRequestData> goldenChips, final Callback<Void> sendBetCallback) {
        // On success the timeout started below is stopped and the error handler is cleared.
        network.registerEventHandler(new IDisposableEventHandler<BlackJackBetResponse>() {
            @Override
            public void onEvent(BlackJackBetResponse message) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackBetErrorResponse.class);
                sendBetCallback.onSuccess(null);
            }
        }, BlackJackBetResponse.class);
        network.registerEventHandler(new IDisposableEventHandler<BlackJackBetErrorResponse>() {
            @Override
            public void onEvent(BlackJackBetErrorResponse errResponse) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackBetResponse.class);
                processResponseError(errResponse.getData().getErrorCode());
                sendBetCallback.onFailure(null);
            }
        }, BlackJackBetErrorResponse.class);

        // Keyed by the request class, as in sendDealRequest.
        serverTimeout.start(BlackJackBetRequest.class);
        blackjackService.blackJackBet(singleBet, goldenChips);
    }

    /**
     * Player cards come grouped by hand. They are reordered round by round:
     * in each round one card of every hand, from the last hand to the first,
     * followed by the dealer card (the real one in the first round, a hidden one after).
     */
    protected List<CardModel> serverToDealCards(List<Card> playerCards, Card dealerCard) {
        List<CardModel> dealCards = new ArrayList<>();
        // Integer division: with initialCardsCount 2 and 6 player cards this gives 3, and any
        // remainder cards are never read; initialCardsCount must be above zero.
        int cardsPerPlayerHand = playerCards.size() / initialCardsCount;
        for (int i = 0; i < initialCardsCount; i++) {
            for (int h = cardsPerPlayerHand - 1; h >= 0; h--) {
                // One hand's cards are contiguous, so its i-th card sits at h * initialCardsCount
                // + i; for 3 hands of 2 the result is indices 4, 2, 0, dealer card, then 5, 3, 1,
                // placeholder.
                int index = h * initialCardsCount + i;
                dealCards.add(new CardModel(playerCards.get(index)));
            }
            // The no-argument CardModel is the placeholder for the dealer's face-down card in
            // every round after the first.
            CardModel card = i == 0 ? new CardModel(dealerCard) : new CardModel();
            dealCards.add(card);
        }
        return dealCards;
    }

    /**
     * Builds one CardModel per server card in the same order; CardModel is a subtype of the widget
     * Card, so the list holds game-side models.
     */
    protected List<com.bralevo.ngm.games.common4.table.ui.widget.Card> serverToGameCards(List<Card> serverCards) {
        List<com.bralevo.ngm.games.common4.table.ui.widget.Card> list = new ArrayList<>(serverCards.size());
        for (Card card : serverCards) {
            list.add(new CardModel(card));
        }
        return list;
    }

    protected void processResponseError(int errorCode) {
        // Only the fatal flag reaches the notification; the error code is not forwarded.
        GameContext.cp().sendGameErrorNotification(isErrorFatal(errorCode));
    }

    @Override
    public void sendCheat(String command) {
        // The first chat argument is null and the text is the prefix plus the command, so the
        // command deal is sent as test deal.
        gameService.chat(null, CHEAT_MSG_PREFIX + command);
    }

    @Override
    public void reset() {
        // After this, finish notifications are logged instead of applied until configure runs
        // again; bet reply types and BlackJackDealResponse are not among the types cleared below.
        roundHandler = null;
        serverTimeout.stop();

        network.clearMessageHandlers(BlackJackInputResponse.class);
        network.clearMessageHandlers(getInputResponseClass());
        network.clearMessageHandlers(BlackJackDealErrorResponse.class);
        network.clearMessageHandlers(BlackJackFinishNotification.class);
    }

    protected boolean isErrorFatal(int errorCode) {
        // Returns false for the five listed codes and for 710 to 729 inclusive, and true
        // otherwise; for example 108 and 715 are not fatal, while 700 and 730 are.
        return errorCode != ERR_BALANCE_LOW
            && errorCode != CUSTOM_ERROR
            && errorCode != ERR_REALITY_CHECK
            && errorCode != CZ_REGULATION_CHECK
            && errorCode != CZ_COOL_DOWN_TIMER
            && (errorCode < ERR_NOT_FATAL_START || errorCode > ERR_NOT_FATAL_END);
    }

    /**
     * Carries one input request's parameters and its callback; the success flag makes a repeated
     * success a no-op, while failure has no such guard.
     */
    protected static class InputData<I extends DataResponseMessage> {

        private final int actionId;
        private final Callback<I> callback;

        private final boolean gcUsed;
        private final GoldenChipsRequestData gcList;

        /**
         * Set only after callback.onSuccess returns, so an exception thrown from the callback
         * leaves it false.
         */
        private boolean successPerformed;

        public InputData(int actionId, Callback<I> callback, boolean gcUsed, GoldenChipsRequestData gcList) {
            this.actionId = actionId;
            this.callback = callback;
            this.gcUsed = gcUsed;
            this.gcList = gcList;
        }

        public int getActionId() {
            return actionId;
        }

        public Callback<I> getCallback() {
            return callback;
        }

        public boolean isGcUsed() {
            return gcUsed;
        }

        public GoldenChipsRequestData getGcList() {
            return gcList;
        }

        public void success(I message) {
            if (!successPerformed && callback != null) {
                callback.onSuccess(message);
                successPerformed = true;
            }
        }

        /**
         * Calls the callback every time, even after a success, unless the callback is null.
         */
        public void failure(Throwable exception) {
            if (callback != null) {
                callback.onFailure(exception);
            }
        }
    }
}
