/*
 * Registers offline-server handlers for blackjack deal, bet and input requests, building every
 * response locally from the CardsGenerator shared with BjGameState. A deal first applies any
 * pending cheat code. It then replies with an error when the debug deal-fail flag is set.
 * Otherwise it draws one round of cards per betting player plus the dealer, splits them in dealing
 * order, and sends a deal response with the dealer's first card followed by a finish notification
 * with the rest. Bets are logged and acknowledged, inputs draw one or two extra cards by action,
 * and client cards become server cards by enum ordinals.
 */
package com.bralevo.ngm.games.common4.table.card.net;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.state.CardsGenerator;
import com.bralevo.ngm.games.common4.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class BjOfflineConfigurator extends TableCasinoOfflineConfigurator {

    protected static final int INPUT_HIT_CARDS_COUNT = 1;
    protected static final int INPUT_SPLIT_CARDS_COUNT = 2;

    protected final CardsGenerator cardsGenerator;
    protected final BooleanProperty dealFailProperty;

    public BjOfflineConfigurator(BjConfig bjConfig) {
        super(bjConfig);
        // Both objects are fetched once from BjGame.state(), so the game state must exist before
        // this configurator is built and must not be replaced afterwards.
        cardsGenerator = BjGame.state().getCardsGenerator();
        dealFailProperty = BjGame.state().getDealFailProperty();
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        // The base configurator registers its handlers first; the blackjack handlers below are
        // added after them.
        super.configureServer(offlineServer);
        // fill with responses creators
        addDealResponseCreator(offlineServer);
        addBetResponseCreator(offlineServer);
        addInputResponseCreator(offlineServer);
        return offlineServer;
    }

    protected void addDealResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(
                BlackJackDealRequest.class,
                new OfflineServer.ResponseCreator<BlackJackDealRequest, ResponseMessage>() {
                    @Override
                    public List<ResponseMessage> createResponse(BlackJackDealRequest message) {
                        // Runs before the fail check, so a pending cheat code is used up even by a
                        // failed deal, and every deal starts from a freshly built shoe.
                        performCheat();

                        List<ResponseMessage> list = new ArrayList<>();

                        if (dealFailProperty.getValue()) {
                            list.add(createErrorResponse());
                            return list;
                        }

                        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
                        int cardsCount = cardsConfig.getCardsForEachHand();
                        int bettingPlayersCount = BjGame.engine().getModel().collectBettingPlayers().size();
                        // Draws one card per seat per round, the dealer being the extra seat; with
                        // 2 betting players and 2 cards per hand, 6 cards are drawn.
                        List<Card> cards = getNextCards((bettingPlayersCount + 1) * cardsCount);
                        // player cards
                        List<Card> playerCards = collectPlayersCards(bettingPlayersCount, cardsCount, cards);
                        // dealer cards
                        List<Card> dealerCards = collectDealerCards(bettingPlayersCount, cardsCount, cards);

                        // The dealer's first card goes into the deal response and the rest go into
                        // the finish notification; with 2 cards per hand the notification carries
                        // one card.
                        list.add(createDealResponse(playerCards, dealerCards.remove(0)));
                        list.add(createFinishResponse(dealerCards));
                        return list;
                    }
                });
    }

    protected void addBetResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(
                BlackJackBetRequest.class,
                new OfflineServer.ResponseCreator<BlackJackBetRequest, ResponseMessage>() {
                    @Override
                    public List<ResponseMessage> createResponse(BlackJackBetRequest message) {
                        // The request is only logged; the reply is always an empty bet response.
                        Logger.info(message.toString());
                        List<ResponseMessage> set = new ArrayList<>();
                        set.add(new BlackJackBetResponse());
                        return set;
                    }
                });
    }

    protected List<Card> collectPlayersCards(int bettingPlayersCount, int cardsCount, List<Card> cards){
        List<Card> playerCards = new ArrayList<>();
        // Cards are laid out in rounds of bettingPlayersCount + 1 with the dealer last, and
        // players are gathered from the last seat to the first. With 2 players and 2 cards each,
        // drawn cards c0..c5 give [c1, c4, c0, c3].
        for (int i = bettingPlayersCount - 1; i >= 0; i--) {
            for (int j = 0; j < cardsCount; j++) {
                playerCards.add(cards.get((bettingPlayersCount + 1) * j + i));
            }
        }
        return playerCards;
    }

    protected List<Card> collectDealerCards(int bettingPlayersCount, int cardsCount, List<Card> cards){
        List<Card> dealerCards = new ArrayList<>();
        for (int i = 0; i < cardsCount; i++) {
            // The dealer takes the last seat of each round; with 2 players and 2 cards each that
            // is indexes 2 and 5.
            dealerCards.add(cards.get((bettingPlayersCount + 1) * i + bettingPlayersCount));
        }
        return dealerCards;
    }

    protected DataResponseMessage createDealResponse(List<Card> playerCards, Card dealerCard) {
        BlackJackDealInfo info = new BlackJackDealInfo();
        info.setPlayerCards(playerCards);
        info.setDealerCard(dealerCard);
        return new BlackJackDealResponse(info);
    }

    protected DataResponseMessage createErrorResponse() {
        BlackJackDealError error = new BlackJackDealError(710);
        return new BlackJackDealErrorResponse(error);
    }

    protected DataResponseMessage createFinishResponse(List<Card> dealerCards) {
        BlackJackFinishInfo bjFinishInfo = new BlackJackFinishInfo();
        bjFinishInfo.setDealerCards(dealerCards);
        return new BlackJackFinishNotification(bjFinishInfo);
    }

    protected void addInputResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(
                BlackJackInputRequest.class,
                new OfflineServer.SingleResponseCreator<BlackJackInputRequest, ResponseMessage>() {
                    @Override
                    public ResponseMessage createSingleResponse(BlackJackInputRequest message) {
                        BlackJackInputResultInfo inputInfo = new BlackJackInputResultInfo();
                        // Actions other than 2, 4 and 5 leave the cards info null.
                        inputInfo.setCardsInfo(getInputCards(message.getAction()));
                        return new BlackJackInputResultResponse(inputInfo);
                    }
                });
    }

    protected List<Card> getInputCards(int action) {
        int count;
        switch (action) {
            // actions that draw a single card
            case 2:
            case 4:
                count = INPUT_HIT_CARDS_COUNT;
                break;
            // action that draws two cards
            case 5:
                count = INPUT_SPLIT_CARDS_COUNT;
                break;
            default:
                return null;
        }
        return getNextCards(count);
    }

    /**
     * Each draw goes through nextCard, so queued cheat cards are dealt before random ones, and
     * input draws come from the same shoe as the deal.
     */
    protected List<Card> getNextCards(int count) {
        List<Card> cards = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            cards.add(serverCard(cardsGenerator.nextCard()));
        }
        return cards;
    }

    protected void performCheat() {
        cardsGenerator.addCheat(getCheatCode());
        // Clearing the code makes a cheat apply to one deal only; later deals pass null, which
        // just rebuilds the shoe.
        setCheatCode(null);
    }

    protected Card serverCard(com.bralevo.ngm.games.common4.table.ui.widget.Card card) {
        // Suit and rank are sent as ordinal strings, such as "0" for the first declared suit, so
        // reordering either enum changes the values sent in responses.
        String suit = String.valueOf(card.getSuit().ordinal());
        String rank = String.valueOf(card.getRank().ordinal());
        return new Card(suit, rank);
    }
}
