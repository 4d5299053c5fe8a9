/*
 * A single bet spot that holds a chip stack, a bet label, a highlight and a hover stroke, all
 * looked up by child id during setup. Bets arrive through setBet or addBet, which update the chip
 * stack and the cached currentBet. update, showCurrentBet, showLastBet and showLossBet then redraw
 * through Project.runLater. The state field decides what the label shows. Only in CURRENT_BET does
 * showCurrentBet write the current amount, so a last or lost result stays on screen until it is
 * switched off.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.ui.utils.BjFormatUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.bet.BetLabelContainer;
import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BjBetPlaceWidget extends AnchorPanel {

    protected BetLabelContainer betLabelContainer;
    protected BjChipStack chipStack;
    protected Pane highlight;
    protected Pane strokePanel;

    /**
     * Read from bet_id in setup; it stays 0 if the node has no such key.
     */
    protected int betId;

    protected HandlerRegistration hoverReg;
    /**
     * Label opacity used while the last round's bet is shown with no current bet; it defaults to 0
     * unless last_bet.opacity is set.
     */
    protected float lastBetOpacity;
    protected List<String> kidnappersSuffixes;

    protected State state = State.CURRENT_BET;
    protected long currentBet;
    protected long prevRoundBet;
    /**
     * Stays 0 unless bet_value.split_shift is present, and is only read through
     * getBetLabelSplitShift.
     */
    private float betLabelSplitShift;

    @Override
    public void setup(JMObject<JMNode> jmm) {
        super.setup(jmm);
        chipStack = (BjChipStack) lookup("chips");
        strokePanel = (Pane) lookup("stroke");
        highlight = (Pane) lookup("highlight");
        betLabelContainer = (BetLabelContainer) lookup("bet_value");
        // initialize bet id
        betId = jmm.getInt("bet_id", betId);

        lastBetOpacity = jmm.getFloat("last_bet.opacity", lastBetOpacity);
        if (jmm.contains("bet_value.split_shift")) {
            betLabelSplitShift = JmmUtils.getFloat(jmm, "bet_value.split_shift");
        }

        // The null check stops a second setup call from registering another hover handler. destroy
        // clears hoverReg, so a later setup can add one again.
        if (jmm.getBoolean("hoverable", false) && hoverReg == null) {
            hoverReg = addHoverHandler();
        }

        if (jmm.contains("kidnappers_list")) {
            kidnappersSuffixes = JMM.stringCollection(jmm.get("kidnappers_list"), new ArrayList<>());
            // Kidnapper setup is deferred through Project.runLater, so it runs after setup returns
            // rather than inside it.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    initKidnappersAfterSetup();
                }
            });
        }

    }

    protected void initKidnappersAfterSetup() {
        Kidnapper.lookupAndSetupKidnappers(this, kidnappersSuffixes, true);
    }

    @Override
    protected void proceedGesture(List<IPoint2D> list) {
        fireEvent(HitLastGestureRecognizer.getInstance().execute(this, list));
    }


    protected HandlerRegistration addHoverHandler() {
        return setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(final HoverEvent event) {
                if (!isDisabled()) {
                    // ENTER shows the stroke and any other hover type hides it; while the widget
                    // is disabled, hover changes are ignored.
                    setStrokeVisible(event.getType() == HoverEvent.Type.ENTER);
                }
            }
        });
    }

    public int getBetId() {
        return betId;
    }

    public BetUnit getBetUnit() {
        return ((BetUnit) chipStack.getBetUnit());
    }

    public ChipStack getChips() {
        return chipStack;
    }

    public Pane getHighlight() {
        return highlight;
    }

    public BetLabelContainer getBetLabelContainer() {
        return betLabelContainer;
    }

    public float getBetLabelSplitShift() {
        return betLabelSplitShift;
    }

    public boolean hasBet() {
        return currentBet > 0;
    }

    public void setBet(BetUnit bet, boolean updateView) {
        chipStack.updateBetUnit(bet);
        // A null bet counts as zero, which makes hasBet false. Pass updateView false to change the
        // data without a redraw.
        currentBet = bet != null ? bet.getTotalBet() : 0;
        if (updateView) {
            update();
        }
    }

    public void addBet(BetUnit bet) {
        // Adds to the result of createCopy, or to a new BetUnit when the stack has none, rather
        // than to the unit the chip stack holds. The sum is then installed with a redraw.
        BetUnit current = (BetUnit) chipStack.getBetUnit();
        if (current != null) {
            current = (BetUnit) current.createCopy();
        } else {
            current = new BetUnit();
        }
        current.addBet(bet);
        setBet(current, true);
    }

    public void clearBet() {
        setBet(null, true);
    }

    public void update() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // showCurrentBet defers its own work once more, so its isVisible check comes after
                // the setVisible call below.
                showCurrentBet();
                chipStack.updateView();
                chipStack.setVisible(currentBet > 0);
            }
        });
    }

    public void saveLastBet(long prevBet) {
        prevRoundBet = prevBet;
    }

    public void showLastBet(final boolean show) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                updateLastBetOpacity(show);
                // With show true but no previous bet, only the opacity changes and the state is
                // left as it was.
                if (show && prevRoundBet > 0) {
                    resetBetLabel();
                    state = State.LAST_BET;
                    betLabelContainer.setText(formatBetAmount(prevRoundBet, false));
                    betLabelContainer.setVisible(true);
                } else if (!show) {
                    state = State.CURRENT_BET;
                    showCurrentBet();
                }
            }
        });
    }

    public void showLossBet(final boolean show) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    state = State.LOSS_BET;
                    // The label gets the fixed text result.lost instead of an amount.
                    betLabelContainer.setText("result.lost");
                    betLabelContainer.setVisible(true);
                } else {
                    state = State.CURRENT_BET;
                    showCurrentBet();
                }
            }
        });
    }

    public void showCurrentBet() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {

                // In LAST_BET or LOSS_BET this returns without touching the label, which keeps bet
                // updates from overwriting those results.
                if (state != State.CURRENT_BET) {
                    return;
                }

                // The label is shown only for a positive bet whose chip stack is visible;
                // otherwise it is hidden.
                if (currentBet > 0 && chipStack.isVisible()) {
                    betLabelContainer.setText(formatBetAmount(currentBet, false));
                    betLabelContainer.setVisible(true);
                } else {
                    betLabelContainer.setVisible(false);
                }
            }
        });
    }

    protected String formatBetAmount(long value, boolean truncateUnnecessaryCents) {
        return BjFormatUtils.formatAmount(value, truncateUnnecessaryCents);
    }

    protected void updateLastBetOpacity(boolean show) {
        // With prevRoundBet 500, currentBet 0 and show true, the label dims to lastBetOpacity. A
        // current bet of 100, or show false, keeps it at 1.
        boolean hide = show && prevRoundBet > 0 && currentBet == 0;
        betLabelContainer.setOpacity(hide ? lastBetOpacity : 1f);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        setStrokeVisible(true);
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        setStrokeVisible(false);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        setStrokeVisible(false);
    }

    public void setStrokeVisible(boolean visible) {
        // The null check lets this run when no stroke pane was set.
        if (strokePanel != null) {
            strokePanel.setVisible(visible);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (hoverReg != null) {
            hoverReg.removeHandler();
            hoverReg = null;
        }
    }

    public void resetBetLabel() {
        betLabelContainer.reset();
    }

    protected enum State {
        CURRENT_BET,
        LAST_BET,
        LOSS_BET
    }

}
