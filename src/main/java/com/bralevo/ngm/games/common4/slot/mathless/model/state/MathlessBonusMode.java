/*
 * Bonus-mode state that satisfies the mathless feature-mode contract; init and update accept any
 * data and ignore it, leaving the state inherited from BonusMode unchanged.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.state;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.IMathlessFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;

public class MathlessBonusMode extends BonusMode implements IMathlessFeatureMode {
	
	public MathlessBonusMode(){
	
	}
	
	@Override
	public void init(IData data) {
		
	}
	
	@Override
	public void update(IData data) {
		
	}
	
}
