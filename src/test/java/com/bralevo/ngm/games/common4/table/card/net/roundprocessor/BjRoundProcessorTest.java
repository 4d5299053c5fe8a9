package com.bralevo.ngm.games.common4.table.card.net.roundprocessor;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.DemoTable;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModelHelper;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.BalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.WinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.net.BjLoginHelper;
import com.bralevo.ngm.games.common4.table.card.net.BjOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.card.net.proxy.BjProxy;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.model.user.TableGameLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A demo-mode blackjack table (module games/bj) with one seat, its engine and round processor
 * built as BjCore.initContext builds them; the offline server deals from its cards generator.
 */
public class BjRoundProcessorTest {

    private static final int SEAT = 1;
    private static final int MAIN_BET = 101;

    private IBjEngine engine;
    private BjRoundProcessor processor;

    @Before
    public void setUp() throws Exception {
        DemoTable.start("/games/bj/project.jmm", new BjConfig(), new BjGameState(), new TableGameLimits());
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                Network.setOfflineServer(new BjOfflineConfigurator(BjGame.config()).configureServer(new OfflineServer()));
            }
        });
        assertTrue(DemoTable.login(new BjLoginHelper<>(BrokenGamesListResponse.class)));
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                BjConfig config = BjGame.config();
                EngineModel model = new EngineModel(config, new EngineModelHelper(config));
                BalanceManager balance = new BalanceManager();
                engine = new BjEngine(model, new WinCalculator(model, balance), balance);
                processor = new BjRoundProcessor(engine, new BjProxy());
                BjGame.init(engine, processor, null, null, null);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        DemoTable.stop();
    }

    /** 19 against the dealer's 18: the seat stands and its 10 is paid 1 to 1. */
    @Test(timeout = 20000)
    public void handIsPlayedToItsResult() throws Exception {
        final CountDownLatch dealt = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);
        final long[] win = {-1};
        final EngineModel model = engine.getModel();
        final DelayedHandler roundHandler = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                // the dealer's hidden card comes with the finish notification
                for (Card card : BjGame.state().getDealerCards()) {
                    model.addCard(card, model.getMainHandId(model.getDealerId()));
                }
                win[0] = engine.getWinCalculator().calculateResults();
                finished.countDown();
            }
        };
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                assertEquals(BetActionResult.OK, engine.addBet(MAIN_BET, ChipData.regular(10L)));
                processor.configure(roundHandler, new TableStandIn(model, roundHandler, dealt));
                processor.addCheat("KH,QS,9D,8C");
                processor.deal();
            }
        });
        assertTrue(dealt.await(10, TimeUnit.SECONDS));
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                processor.stand();
            }
        });
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(19, model.getPlayer(SEAT).getMainHand().getScore().getPoints());
        assertEquals(18, model.getDealer().getHand().getScore().getPoints());
        assertEquals(20L, win[0]);
    }

    /** What the table controllers do with one seat: dealt cards go to the seat and the dealer in turn; the stand ends the seats' play. */
    private static class TableStandIn implements IRoundController {
        private final EngineModel model;
        private final Runnable roundHandler;
        private final CountDownLatch dealt;

        TableStandIn(EngineModel model, Runnable roundHandler, CountDownLatch dealt) {
            this.model = model;
            this.roundHandler = roundHandler;
            this.dealt = dealt;
        }

        @Override
        public void onDeal(List<CardModel> dealingOrder) {
            for (int i = 0; i < dealingOrder.size(); i++) {
                CardModel card = dealingOrder.get(i);
                if (card.getRank() != null) {
                    model.addCard(card, model.getMainHandId(i % 2 == 0 ? SEAT : model.getDealerId()));
                }
            }
            dealt.countDown();
        }

        @Override
        public void onStand() {
            roundHandler.run();
        }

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
