package com.bralevo.ngm.games.common4.slot;

import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.AbstractRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.stage.PaytableScene;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.games.common4.table.ModuleHost;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Callback;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class SlotSpinTest {

    private SlotGameCore<?> game;

    @After
    public void tearDown() {
        if (game != null) {
            game.shutdown();
        }
    }

    /**
     * The stand-in game, loaded by class name as the lobby loads a module, configured from its reels, lines and paytable,
     * spins in demo mode: the round processor asks the offline server for stops (fixed by a cheat, as the chat "test"
     * command does), the engine reads the window they give and pays what the paytable says for each line.
     */
    @Test(timeout = 30000)
    public void spinPaysThePaytableWinForTheStops() throws Exception {
        game = ModuleHost.load("com.bralevo.ngm.android.tst.GameTst", "/games/tst/tst.jmm");
        // started as the module loader starts it once the project is set up: configure, then log in to the offline server
        Method start = AbstractGameCore.class.getDeclaredMethod("startGame");
        start.setAccessible(true);
        start.invoke(game);
        ModuleHost.runQueued();
        assertNotNull(SlotGame.engine());

        // stops 0, 0, 1: the three reels show the same column, so every line holds three of a kind
        ((AbstractRoundProcessor) SlotGame.roundProcessor()).addCheat(Collections.singletonList("0,0,1"));
        final ISpinResult[] result = new ISpinResult[1];
        SlotGame.roundProcessor().playRound(new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult spin) {
                result[0] = spin;
            }

            @Override
            public void onFailure(Throwable cause) {
                throw new AssertionError(cause);
            }
        });
        ModuleHost.runQueued();

        assertNotNull(result[0]);
        long perLine = SlotGame.engine().getBet().getBetPerLine();
        // lines of cherries, bells and sevens pay 5 + 10 + 50 a line's bet
        assertEquals(65 * perLine, result[0].getTotalWin());
        // the stake is taken off the demo balance before the spin, the win paid after it
        assertEquals(100000L - SlotGame.engine().getBet().getTotalBet() + 65 * perLine, GameContext.user().getBalance().getAmount());
    }

    /** A paytable hidden by another scene, not by its close, resumes the game it paused. */
    @Test(timeout = 30000)
    public void aPaytableHiddenByAnotherSceneResumesTheGame() throws Exception {
        game = ModuleHost.load("com.bralevo.ngm.android.tst.GameTst", "/games/tst/tst.jmm");
        final Panel content = new Panel();
        new Panel().addChildren(content);
        PaytableScene paytable = new PaytableScene();
        paytable.setView(new BasePayTableView() {
            @Override
            public ParentWidget root() {
                return null;
            }

            @Override
            public Widget closeButton() {
                return null;
            }

            @Override
            public Pane payTablePanel() {
                return content;
            }
        });
        paytable.init();
        paytable.onShow();
        paytable.onHide();
        assertFalse(GameContext.getPauseProperty().getValue());
    }
}
