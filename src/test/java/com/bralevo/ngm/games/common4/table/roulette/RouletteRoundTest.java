package com.bralevo.ngm.games.common4.table.roulette;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.ModuleHost;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.ScrollableHistoryContainer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.ScrollableHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet.ScrollableHistoryWidget;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The stand-in roulette module (code rou) started in demo mode: it configures from its module, logs in through the
 * offline server and builds its engine and round processor; the offline server then answers add-coin and deal.
 */
public class RouletteRoundTest {

    private RouletteGameCore<?> game;
    private RouletteEngine engine;

    @Before
    public void setUp() throws Exception {
        game = ModuleHost.load("com.bralevo.ngm.android.rou.RouGameCore", "/games/rou/project.jmm");
        game.startGame();
        ModuleHost.runQueued();
        engine = RouletteGame.engine();
        assertNotNull(engine);
    }

    @After
    public void tearDown() {
        game.shutdown();
    }

    /** A straight bet on the pocket the deal draws (fixed by the cheat queue) pays 35 to 1; the stake is debited first. */
    @Test(timeout = 20000)
    public void straightBetIsSettledOnTheDrawnPocket() throws Exception {
        assertEquals(BetActionResult.OK, engine.addBet(engine.getBetPlacesMap().get(17), ChipData.regular(10L)));
        RouletteGame.state().setCheatDealResults(new ArrayList<>(Collections.singletonList(17)));
        final DealResult[] result = new DealResult[1];
        RouletteGame.roundProcessor().playRound(new Callback<DealResult>() {
            @Override
            public void onSuccess(DealResult value) {
                result[0] = value;
            }

            @Override
            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        });
        ModuleHost.runQueued();

        assertEquals(17, result[0].getPocketNumber());
        assertEquals(PocketColor.BLACK, result[0].getPocketColor());
        assertEquals(360L, result[0].getWinAmount());
        assertEquals(100000L - 10 + 360, GameContext.user().getBalance().getAmount());
    }

    /** The limits the login brought refuse a chip over the place's maximum and a stake over the table's; nothing is placed. */
    @Test(timeout = 20000)
    public void betBeyondTheLimitsIsRefused() {
        assertEquals(BetActionResult.PLACE_LIMIT_EXCEEDED, engine.addBet(engine.getBetPlacesMap().get(17), ChipData.regular(110L)));
        assertEquals(BetActionResult.TABLE_LIMIT_EXCEEDED, engine.addBet(engine.getBetPlacesMap().get(100), ChipData.regular(5010L)));
        assertEquals(0L, engine.getTotalBet());
    }

    /** A cleared history shows only the results that come after the clear, not the ones before it. */
    @Test(timeout = 20000)
    public void aClearedHistoryShowsOnlyLaterResults() {
        ScrollableHistoryWidget history = new ScrollableHistoryWidget() {{
            historyItemsContainer = new ScrollableHistoryContainer() {
                @Override
                protected ScrollableHistoryItem createItem() {
                    return new ScrollableHistoryItem() {
                        @Override
                        protected void updateText(DealResult result) {
                            resultNumber = result.getPocketNumber();
                            resultColor = result.getPocketColor();
                        }
                    };
                }
            };
            scrollBar = new ScrollBar() {{
                slider = new Panel();
            }};
            statisticsDisabled = true;
        }};
        // a container that never held a row cannot build yet; clearing gives it its (empty) row list
        history.clear();
        history.restoreResults(new ArrayList<>(Collections.singletonList(new DealResult(17, PocketColor.BLACK))));
        history.clear();
        history.addResult(new DealResult(5, PocketColor.RED));
        history.updateHistoryContent();
        assertEquals(Collections.singletonList("5,RED"), history.getResults());
    }
}
