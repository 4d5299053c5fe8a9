/*
 * Plays one blackjack hand from start to end: ModuleHost loads and starts the module, a bet is
 * placed, a cheat fixes the cards, and the round processor deals and then stands. TableStandIn
 * takes the place of the table controllers by putting dealt cards into the model, and the
 * DelayedHandler it runs on stand completes the dealer's hand and computes the win. Control runs
 * from the processor to the controller to the handler. The queued frame tasks must run after the
 * deal and before the stand is sent.
 */
package com.bralevo.ngm.games.common4.table.card;

import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.ModuleHost;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.BjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The stand-in blackjack module (code bj, one seat) started in demo mode; the offline server deals from its cards
 * generator and the round processor plays the hand.
 */
public class BjRoundTest {

    /**
     * The seat that TableStandIn gives the even dealt cards to, and the one the test reads the
     * player from.
     */
    private static final int SEAT = 1;
    /**
     * The bet place id passed to addBet, used as given.
     */
    private static final int MAIN_BET = 101;

    private BjCore<?> game;

    @After
    public void tearDown() {
        game.shutdown();
    }

    /** 19 against the dealer's 18: the seat stands and its 10 is paid 1 to 1. */
    @Test(timeout = 20000)
    public void handIsPlayedToItsResult() throws Exception {
        game = ModuleHost.load("com.bralevo.ngm.android.bj.GameBj", "/games/bj/project.jmm");
        game.startGame();
        // Runs the queued start-up, including the offline login, before the engine and the
        // processor are read from BjGame.
        ModuleHost.runQueued();
        final IBjEngine engine = BjGame.engine();
        final EngineModel model = engine.getModel();
        BjRoundProcessor processor = BjGame.roundProcessor();
        // Starts at -1, so a run that never reaches onFinish fails the win check instead of
        // passing by chance.
        final long[] win = {-1};
        DelayedHandler roundHandler = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                // the dealer's hidden card comes with the finish notification
                for (Card card : BjGame.state().getDealerCards()) {
                    model.addCard(card, model.getMainHandId(model.getDealerId()));
                }
                win[0] = engine.getWinCalculator().calculateResults();
            }
        };

        // The stake of 10 has to be accepted before the deal; any answer other than OK stops the
        // test here.
        assertEquals(BetActionResult.OK, engine.addBet(MAIN_BET, ChipData.regular(10L)));
        // The handler goes to the processor and also, as a Runnable, to TableStandIn, whose
        // onStand runs it. The win check depends on that run reaching onFinish.
        processor.configure(roundHandler, new TableStandIn(model, roundHandler));
        // The fixed cards give the seat K and 9, which make 19, and the dealer Q and 8, which make
        // 18.
        processor.addCheat("KH,QS,9D,8C");
        processor.deal();
        // The deal's answer arrives in a queued task, so stand is sent only after that task has
        // run and the cards are in the model.
        ModuleHost.runQueued();
        processor.stand();

        assertEquals(19, model.getPlayer(SEAT).getMainHand().getScore().getPoints());
        assertEquals(18, model.getDealer().getHand().getScore().getPoints());
        // Worked: a stake of 10 paid 1 to 1 returns the 10 plus 10 won, which is 20.
        assertEquals(20L, win[0]);
    }

    /** What the table controllers do with one seat: dealt cards go to the seat and the dealer in turn; the stand ends the seats' play. */
    private static class TableStandIn implements IRoundController {
        private final EngineModel model;
        private final Runnable roundHandler;

        TableStandIn(EngineModel model, Runnable roundHandler) {
            this.model = model;
            this.roundHandler = roundHandler;
        }

        @Override
        public void onDeal(List<CardModel> dealingOrder) {
            for (int i = 0; i < dealingOrder.size(); i++) {
                CardModel card = dealingOrder.get(i);
                if (card.getRank() != null) {
                    // Even positions in the dealing order go to SEAT and odd positions to the
                    // dealer, so the cards alternate seat, dealer, seat, dealer. A card whose rank
                    // is null is skipped here and reaches the dealer later, through the state, in
                    // onFinish.
                    model.addCard(card, model.getMainHandId(i % 2 == 0 ? SEAT : model.getDealerId()));
                }
            }
        }

        @Override
        public void onStand() {
            // Standing ends play for the only seat, so the round handler runs at once.
            roundHandler.run();
        }

        /**
         * The other callbacks do nothing, since this hand never hits, doubles, splits or insures.
         */
        @Override
        public void init(BjView table, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        }

        @Override
        public void onDealFailed(Throwable th) {
        }

        @Override
        public void onInsuranceSuccess(long premium) {
        }

        @Override
        public void onInputError(int error) {
        }

        @Override
        public void onHit(Card drawnCard) {
        }

        @Override
        public void onDoubleHand(Card drawnCard) {
        }

        @Override
        public void onSplit(List<Card> drawnCards) {
        }

        @Override
        public void update() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void destroy() {
        }
    }
}
