/*
 * Outro message box that shows game, feature and total wins. show picks a layout state from the
 * two amounts, sets the labels and then shows the box. Every change to stateProperty reapplies
 * that state's config to this widget through invalidateState.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.properties.StringProperty;

public class OutroMessage extends CustomMessageBox {

	protected static final String SINGLE_STATE = "outro_state.single";
	protected static final String GROUP_STATE = "outro_state.group";

	protected Labeled gameWin;
	protected Labeled featureWin;
	protected Labeled totalWin;

	/**
	 * Overriding invalidate lets each state change apply its config immediately, with no separate
	 * refresh call.
	 */
	protected StringProperty stateProperty = new StringProperty("") {
		@Override
		protected void invalidate() {
			super.invalidate();
			invalidateState();
		}
	};

	@Override
	protected void init() {
		super.init();
		gameWin = (Labeled)lookup("win.game");
		featureWin = (Labeled)lookup("win.feature");
		totalWin = (Labeled)lookup("win.total");
	}

	public void show(long gameAmount, long featureAmount, Runnable onFinish) {
		// The state is set before the labels are filled, so the layout config is in place first.
		updateState(gameAmount, featureAmount);
		updateWinLabel(gameWin, gameAmount);
		updateWinLabel(featureWin, featureAmount);
		updateWinLabel(totalWin, gameAmount + featureAmount);
		show(onFinish);
	}

	protected void updateWinLabel(Labeled lbl, long amount) {
		if (lbl != null) {
			// The tick-up is prepared with the amount and the label then gets the final formatted
			// text.
			TweenTickup.setupTickup(lbl, amount);
			lbl.setText(GameContext.formatAmount(amount));
		}
	}

	protected void updateState(long gameAmount, long featureAmount) {
		// It is single when either part is zero: game 500 and feature 0 is single, 500 and 200 is
		// group, and 0 and 0 is also single.
		boolean isSingle = (gameAmount == 0) || (featureAmount == 0);
		setState((isSingle) ? SINGLE_STATE : GROUP_STATE);
	}

	protected void invalidateState() {
		ConfigStateManager.applyConfig(getState(), this);
	}

	protected StringProperty getStateProperty() {
		return stateProperty;
	}

	protected String getState() {
		return getStateProperty().getValue();
	}

	protected void setState(String state) {
		getStateProperty().setValue(state);
	}
}
