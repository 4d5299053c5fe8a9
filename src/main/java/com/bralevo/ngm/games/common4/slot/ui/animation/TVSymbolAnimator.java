/*
 * SymbolAnimator subclass adding nothing; its constructor forwards the main view to the parent.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

public class TVSymbolAnimator extends SymbolAnimator {

	public TVSymbolAnimator(IBaseMainView mainView) {
		super(mainView);
	}
}
