/*
 * Widget for one betting spot. A ChipStack holds the bet, a label shows its amount, and a second
 * label pair shows the bet kept by saveBet for rebetting. Changes go through addBet, clearBet or
 * rebet. Each of these calls update, which redraws the stack, refreshes the amount label and
 * re-evaluates low-bet dimming. Limits are taken from the game's table limits in setup, can be
 * replaced with setLimits, and drive isLowBet and isBetExceeded.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.Collections;
import java.util.List;

public class BetArea extends Panel {

	protected ChipStack chips;
	protected ImageRegion highlight;

	protected long lastBet;
	protected long lastRegularBet;
	protected List<Long> lastGoldenChips;

	protected ImageRegion lastBetLabel;
	protected Label lastBetValue;

	protected Label betValue;
	protected BetLimits limits;

	public BetArea() {}

	/**
	 * Builds the area from given parts rather than by lookup; lastGoldenChips starts as an empty
	 * list.
	 */
	public BetArea(ChipStack chips, ImageRegion highlight, Label lastBetValue, ImageRegion lastBetLabel) {
		this();
		this.chips = chips;
		this.highlight = highlight;
		this.lastBetValue = lastBetValue;
		this.lastBetLabel = lastBetLabel;
		this.lastGoldenChips = Collections.emptyList();
	}

	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		chips = (ChipStack) lookup("chips");
		highlight = (ImageRegion) lookup("highlight");
		betValue = (Label) lookup("bet_value");
		lastBetValue = (Label) lookup("last_bet_value");
		lastBetLabel = (ImageRegion) lookup("last_bet_label");
		// Draws the initial stack and amount; the last-bet pair starts hidden until showLastBet.
		update();
		lastBetValue.setVisible(false);
		lastBetLabel.setVisible(false);
		setLimits(new BetLimits(TableGame.limits().getMinBet(), TableGame.limits().getMaxBet()));
	}

	@Override
	protected void proceedGesture(List<IPoint2D> points) {
		// Gesture points are resolved against this area by HitLastGestureRecognizer, and the
		// resulting event is fired from here.
		fireEvent(HitLastGestureRecognizer.getInstance().execute(this, points));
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
	 * Takes a snapshot of the total, the regular part and the golden chips for rebet. The last-bet
	 * text is set now but only appears after showLastBet.
	 */
	public void saveBet() {
		lastBet = chips.getValue();
		lastRegularBet = chips.getRegularValue();
		lastGoldenChips = chips.getGoldenChips();
		if (lastBetValue != null) {
			if (GameContext.config().isShortMoneyFormat()) {
				lastBetValue.setText(GameContext.moneyFormatter().formatShort(lastBet));
			} else {
				lastBetValue.setText(GameContext.formatAmount(lastBet));
			}
		}
	}

	public long getBet() {
		return chips.getValue();
	}

	public boolean isEmpty() {
		return chips.getValue() == 0;
	}

	public void addBet(long newBet) {
		chips.addRegular(newBet, false);
		update();
	}

	public void clearBet() {
		chips.clear();
		update();
	}

	/**
	 * True only for a positive bet below a positive minimum. With minimum 100, a bet of 50 is low,
	 * while a bet of 0, or any bet with minimum 0, is not.
	 */
	public boolean isLowBet() {
		return limits != null && chips.getValue() > 0 && limits.getMin() > 0
			&& chips.getValue() < limits.getMin();
	}

	public boolean isBetExceeded() {
		return isBetExceeded(0);
	}

	/**
	 * A maximum of zero or less means no upper limit. Example: maximum 500, bet 450 and extraBet
	 * 100 give 550 > 500, so it is exceeded.
	 */
	public boolean isBetExceeded(long extraBet) {
		return limits != null && limits.getMax() > 0 && chips.getValue() + extraBet > limits.getMax();
	}

	public void update() {
		long currentBet = chips.getValue();
		chips.updateView();
		// A zero bet hides the amount label instead of showing zero.
		if (currentBet > 0) {
			if (GameContext.config().isShortMoneyFormat()) {
				betValue.setText(GameContext.moneyFormatter().formatShort(currentBet, false));
			} else {
				betValue.setText(GameContext.formatAmount(currentBet, false));
			}
			betValue.setVisible(true);
		} else {
			betValue.setVisible(false);
		}
		updateState();
	}

	/**
	 * Dims the stack to the configured low-bet alpha only when the round is finished and the bet
	 * is low; otherwise opacity goes back to 1.
	 */
	public void updateState() {
		chips.setOpacity(isLowBet() && ((TableEngine) TableGame.engine()).isRoundFinished()
			? ((TableGameConfiguration) TableGame.config()).getChips().getLowBetAlpha()
			: 1f);
	}

	public void showLastBet() {
		// Shows the pair only if a positive bet was saved; null parts are skipped.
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
	 * Restores from the regular amount and golden chips saved by saveBet, not from lastBet.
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
