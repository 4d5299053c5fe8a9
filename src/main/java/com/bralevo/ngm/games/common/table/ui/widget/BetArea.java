/*
 * Shows and tracks the wager on one table spot. A ChipStack holds the current chips, and this
 * panel mirrors the stack's total into the bet label and checks it against min and max limits. It
 * also dims the stack when the bet is under the minimum after a finished round. saveBet takes a
 * snapshot of the stack's total, regular part and golden chips, so rebet can restore them and
 * showLastBet can display the saved amount. Every change made through addBet, clearBet or rebet
 * ends in update, which refreshes the stack view, the bet label and the opacity.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.Collections;
import java.util.List;

public class BetArea extends Panel {

    protected ChipStack chips;

    protected Label betValue;
    protected long lastBet;
    protected long lastRegularBet;
    protected List<Long> lastGoldenChips;
    protected Label lastBetValue;

    protected ImageRegion lastBetLabel;
    protected ImageRegion highlight;

    protected BetLimits limits;

    public BetArea() {
    }

    /**
     * Builds the area from ready-made widgets; lastGoldenChips starts as an empty list so
     * getLastGoldenChips and rebet have a list before any saveBet.
     */
    public BetArea(ChipStack chips, ImageRegion highlight, Label lastBetValue, ImageRegion betLabel) {
        this();
        this.chips = chips;
        this.highlight = highlight;
        this.lastBetValue = lastBetValue;
        this.lastBetLabel = betLabel;
        this.lastGoldenChips = Collections.emptyList();
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        // Child widgets are found by their ids; update runs before the last-bet widgets are hidden
        // so the bet label matches the stack's starting value.
        chips = (ChipStack) lookup("chips");
        highlight = (ImageRegion) lookup("highlight");

        betValue = (Label) lookup("bet_value");
        lastBetValue = (Label) lookup("last_bet_value");
        lastBetLabel = (ImageRegion) lookup("last_bet_label");

        update();

        lastBetValue.setVisible(false);
        lastBetLabel.setVisible(false);

        // Limits are copied from the game-wide min and max bet; setLimits can replace them later.
        setLimits(new BetLimits(TableGame.limits().getMinBet(), TableGame.limits().getMaxBet()));
    }

    @Override
    protected void proceedGesture(List<IPoint2D> list) {
        // The hit-last recognizer turns the gesture points into an event, which is then fired from
        // this area.
        fireEvent(HitLastGestureRecognizer.getInstance().execute(this, list));
    }

    public ChipStack getChips() {
        return chips;
    }

    public long getLastBet() {
        return lastBet;
    }

    public long getLastRegularBet() {
        return lastRegularBet;
    }

    public List<Long> getLastGoldenChips() {
        return lastGoldenChips;
    }

    /**
     * Keeps the regular part and the golden chip list apart from the total because rebet restores
     * them through separate stack calls; the total is only for display. Short or full money format
     * is chosen by the game config.
     */
    public void saveBet() {
        lastBet = chips.getValue();
        lastRegularBet = chips.getRegularValue();
        lastGoldenChips = chips.getGoldenChips();

        if (lastBetValue != null) {
            if (GameContext.config().isShortMoneyFormat()) {
                lastBetValue.setText(GameContext.moneyFormatter().formatShort(lastBet));
            } else {
                lastBetValue.setText(GameContext.moneyFormatter().formatAmount(lastBet));
            }

        }
    }

    public long getBet() {
        return chips.getValue();
    }

    /**
     * Empty means a total value of zero, whatever chips the stack holds.
     */
    public boolean isEmpty() {
        return chips.getValue() == 0;
    }

    public void addBet(long bet) {
        chips.addRegular(bet, false);
        update();
    }

    public void clearBet() {
        chips.clear();
        update();
    }

    /**
     * True only for a nonzero bet under a positive minimum; e.g. min 10 and stack 5 gives true,
     * while stack 0, min 0 or null limits give false.
     */
    public boolean isLowBet() {
        return limits != null && chips.getValue() > 0
                && limits.getMin() > 0
                && chips.getValue() < limits.getMin();
    }

    public boolean isBetExceeded() {
        return isBetExceeded(0);
    }

    /**
     * extraBet lets a caller test a chip before adding it; e.g. max 100, stack 90, extraBet 20
     * gives 110 > 100, so true. A max of 0 or less never counts as exceeded.
     */
    public boolean isBetExceeded(long extraBet) {
        return limits != null
                && limits.getMax() > 0
                && (chips.getValue() + extraBet) > limits.getMax();
    }

    /**
     * True while stack plus chipValue stays below a positive minimum; e.g. min 10, stack 3, chip 5
     * gives 8 < 10, so true.
     */
    public boolean isBetNotReached(long chipValue) {
        return limits != null
                && limits.getMin() > 0
                && (chips.getValue() + chipValue) < limits.getMin();
    }

    public void update() {
        long value = chips.getValue();
        chips.updateView();

        if (value > 0) {
            if (GameContext.config().isShortMoneyFormat()) {
                betValue.setText(GameContext.moneyFormatter().formatShort(value, false));
            } else {
                betValue.setText(GameContext.moneyFormatter().formatAmount(value, false));
            }
            betValue.setVisible(true);
        } else {
            betValue.setVisible(false);
        }

        updateState();
    }

    /**
     * Uses the configured low-bet alpha only when the bet is low and the round has finished;
     * otherwise the stack is fully opaque.
     */
    public void updateState() {
        chips.setOpacity(isLowBet() && ((TableEngine) TableGame.engine()).isRoundFinished() ?
                ((TableGameConfiguration) TableGame.config()).getChips().getLowBetAlpha() : 1);
    }

    public void showLastBet() {
        // Nothing is shown until saveBet has stored a positive amount.
        if (lastBet > 0) {
            if (lastBetLabel != null) {
                lastBetLabel.setVisible(true);
            }
            if (lastBetValue != null) {
                lastBetValue.setVisible(true);
            }
        }
    }

    public void hideLastBet() {
        if (lastBetLabel != null) {
            lastBetLabel.setVisible(false);
        }
        if (lastBetValue != null) {
            lastBetValue.setVisible(false);
        }
    }

    /**
     * Rebuilds the stack from the regular value and golden chips saved by saveBet; lastBet itself
     * stays as it was.
     */
    public void rebet() {
        chips.setRegularValue(lastRegularBet, false);
        chips.setGoldenChips(lastGoldenChips, false);
        update();
    }

    public ImageRegion getHighlight() {
        return highlight;
    }

    public Label getBetValue() {
        return betValue;
    }

    public Label getLastBetValue() {
        return lastBetValue;
    }

    public ImageRegion getLastBetLabel() {
        return lastBetLabel;
    }

    public BetLimits getLimits() {
        return limits;
    }

    public void setLimits(BetLimits limits) {
        this.limits = limits;
    }
}
