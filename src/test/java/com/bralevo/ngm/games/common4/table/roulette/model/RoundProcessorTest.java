package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.table.DemoTable;
import com.bralevo.ngm.games.common4.table.roulette.RouletteLoginHelper;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.net.RouletteOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.utils.concurrent.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A demo-mode roulette table (module games/rou) logged in and wired as RouletteGameCore.onLogin
 * wires it; the offline server answers limits, login, add-coin and deal.
 */
public class RoundProcessorTest {

    private RouletteEngine engine;

    @Before
    public void setUp() throws Exception {
        DemoTable.start("/games/rou/project.jmm", new RouletteConfig(), new RouletteGameState(), new ExtRouletteGameLimits());
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                Network.setOfflineServer(new RouletteOfflineConfigurator(RouletteGame.config()).configureServer(new OfflineServer()));
            }
        });
        assertTrue(DemoTable.login(new RouletteLoginHelper<>(BrokenGamesListResponse.class)));
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                RouletteGame.setEngine(new RouletteEngine(RouletteGame.config()));
                RouletteGame.setRoundProcessor(new RoundProcessor());
            }
        });
        engine = RouletteGame.engine();
    }

    @After
    public void tearDown() throws Exception {
        RouletteGame.setEngine(null);
        DemoTable.stop();
    }

    /** A straight bet on the pocket the (cheated) deal draws pays 35 to 1; the stake is debited first. */
    @Test(timeout = 20000)
    public void straightBetIsSettledOnTheDrawnPocket() throws Exception {
        final DealResult[] result = new DealResult[1];
        final CountDownLatch dealt = new CountDownLatch(1);
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                assertEquals(BetActionResult.OK, engine.addBet(engine.getBetPlacesMap().get(17), ChipData.regular(10L)));
                RouletteGame.state().setCheatDealResults(new ArrayList<>(Collections.singletonList(17)));
                RouletteGame.roundProcessor().playRound(new Callback<DealResult>() {
                    @Override
                    public void onSuccess(DealResult value) {
                        result[0] = value;
                        dealt.countDown();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dealt.countDown();
                    }
                });
            }
        });
        assertTrue(dealt.await(10, TimeUnit.SECONDS));
        assertEquals(17, result[0].getPocketNumber());
        assertEquals(PocketColor.BLACK, result[0].getPocketColor());
        assertEquals(360L, result[0].getWinAmount());
        assertEquals(100000L - 10 + 360, GameContext.user().getBalance().getAmount());
    }

    /** The login's limits refuse a chip over the place's maximum and a stake over the table's; nothing is placed. */
    @Test(timeout = 20000)
    public void betBeyondTheLimitsIsRefused() throws Exception {
        DemoTable.onGameThread(new Runnable() {
            @Override
            public void run() {
                assertEquals(BetActionResult.PLACE_LIMIT_EXCEEDED, engine.addBet(engine.getBetPlacesMap().get(17), ChipData.regular(110L)));
                assertEquals(BetActionResult.TABLE_LIMIT_EXCEEDED, engine.addBet(engine.getBetPlacesMap().get(100), ChipData.regular(5010L)));
                assertEquals(0L, engine.getTotalBet());
            }
        });
    }
}
