package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

/**
 * Reel stop does nothing for cascades; symbol animation on stop is left to project subclasses.
 */
public class CascadeSymbolAnimator extends SymbolAnimator {
	
	public CascadeSymbolAnimator(IBaseMainView view) {
		super(view);
	}
	
	@Override
	public void animateSymbolsOnReelStop(int reelIndex) {
		//Place the code in an overriden method in a child CascadeSymbolAnimator class in the project if needed
	}
	
}
