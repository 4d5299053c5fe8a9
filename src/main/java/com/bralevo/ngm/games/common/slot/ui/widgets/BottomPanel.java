/*
 * Shows balance, lines, line bet and total bet at the bottom of the slot screen, refreshing them
 * from balance events and a listener on the engine's bet. The game-reset handler is registered in
 * the constructor, while the balance handlers and bet listener are added in setup. reset removes
 * all of them, including its own reset handler, so the panel stops reacting until setup registers
 * again. When the state changes, invalidateState rebuilds the content and carries over the balance
 * text already shown.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.MergeStatePanel;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

import static com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel.Element.*;

public class BottomPanel extends MergeStatePanel {
    /**
     * Registrations that reset removes together; the constructor's reset handler is the first
     * entry.
     */
    protected List<HandlerRegistration> hRegs;
    private InvalidationListener<Bet> betListener;

    public BottomPanel() {
        hRegs = new ArrayList<>();
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent data) {
                reset();
            }
        }));
    }

    @Override
    public void setup(JMObject<JMNode> settings) {
        super.setup(settings);
        hRegs.add(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent data) {
                updateBalance();
            }
        }));
        hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent data) {
                updateBalance();
            }
        }));
        // The bet listener is kept in a field so a later setup or reset() can remove it.
        removeBetListener();
        betListener = new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet property) {
                updateBet();
            }
        };
        SlotGame.engine().getBet().addListener(betListener);
    }

    /**
     * A negative balance hides the title and blanks the value, e.g. -1 shows nothing while 0 shows
     * the formatted zero.
     */
    protected void updateBalance() {
        long balance = SlotGame.user().getBalance().getAmount();
        ((Labeled) get(BALANCE_VALUE)).setText(balance >= 0 ? GameContext.formatAmount(balance) : "");
        get(BALANCE_TITLE).setVisible(balance >= 0);
    }

    protected void updateBet() {
        ((Labeled) get(LINES_VALUE)).setText(String.valueOf(SlotGame.engine().getBet().getLines()));
        ((Labeled) get(LINE_BET_VALUE)).setText(GameContext.formatAmount(SlotGame.engine().getBet().getBetPerLine()));
        ((Labeled) get(TOTAL_BET_VALUE)).setText(GameContext.formatAmount(SlotGame.engine().getBet().getTotalBet()));
    }

    /**
     * Chooses the title key by game mode: REAL and GAME_BONUS get their own keys, and every other
     * mode falls back to the demo key.
     */
    protected void updateContent() {
        String balanceTitle = (SlotGame.user().getGameMode() == GameMode.REAL) ? "balance.real" :
                (SlotGame.user().getGameMode() == GameMode.GAME_BONUS) ? "balance.game_bonus" : "balance.demo";

        ((Labeled) get(BALANCE_TITLE)).setText(balanceTitle);
        updateBet();
    }

    /**
     * Looks the widget up by id on every call rather than caching it, so it finds the children
     * currently present after a state change.
     */
    public <T extends Widget> T get(Element element) {
        return (T) lookup(element.getId());
    }

    @Override
    protected void invalidateState() {
        // keep the balance currently shown across the state change
        String balanceText = children().isEmpty() ? null : ((Labeled) get(BALANCE_VALUE)).getText();
        super.invalidateState();
        updateContent();
        if (balanceText != null) {
            ((Labeled) get(BALANCE_VALUE)).setText(balanceText);
        } else {
            updateBalance();
        }
    }

    protected void reset() {
        // Each handler is removed before the list is cleared, so no registration is dropped while
        // still attached.
        for (HandlerRegistration hReg : hRegs) hReg.removeHandler();
        hRegs.clear();
        removeBetListener();
    }

    private void removeBetListener() {
        if (betListener != null) {
            SlotGame.engine().getBet().removeListener(betListener);
            betListener = null;
        }
    }

    public enum Element {
        BALANCE_TITLE("balance.title"),
        BALANCE_VALUE("balance.value"),

        LINES_VALUE("lines.value"),
        LINE_BET_VALUE("line_bet.value"),
        TOTAL_BET_VALUE("total_bet.value"),

        FSB_SPINS_LEFT("fsb.spins_left"),
        FSB_WIN_VALUE("fsb.win.value");

        private String id;

        Element(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
