/*
 * Free-spins state fed from a SetFreegameModeComponent: init copies remaining and played spins,
 * multiplier and win so far, while update only reconciles the remaining count. Any other IData
 * type is ignored, and each field is applied only when non-null.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.state;

import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;
import com.bralevo.core.common.types.api.IData;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.IMathlessFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;

public class MathlessFreeSpinsMode extends FreeSpinsMode implements IMathlessFeatureMode {

	@Override
	public void init(IData data) {
		if (data instanceof SetFreegameModeComponent) {
			SetFreegameModeComponent mode = (SetFreegameModeComponent) data;
			if (mode.getRemaining() != null) {
				setSpinsLeft(mode.getRemaining());
			}
			if (mode.getTotal() != null) {
				// Runs after setSpinsLeft, so played spins are total minus the new remaining
				// count; e.g. total 10, remaining 7 gives 3 played.
				setSpinsPlayed(mode.getTotal() - getSpinsLeft());
			}
			if (mode.getMultiplier() != null) {
				setWinMultiplier(mode.getMultiplier().floatValue());
			}
			if (mode.getWonSoFar() != null) {
				setFeatureWin(mode.getWonSoFar());
			}
		}

	}

	@Override
	public void update(IData data) {
		if (data instanceof SetFreegameModeComponent) {
			SetFreegameModeComponent mode = (SetFreegameModeComponent) data;
			if (mode.getRemaining() != null) {
				// A larger remaining count is added as extra spins, e.g. 5 left and remaining 8
				// calls addSpins(3); an equal or smaller count overwrites directly.
				if (mode.getRemaining() > getSpinsLeft()) {
					addSpins(mode.getRemaining() - getSpinsLeft());
				} else {
					setSpinsLeft(mode.getRemaining());
				}
			}
		}
	}

}
