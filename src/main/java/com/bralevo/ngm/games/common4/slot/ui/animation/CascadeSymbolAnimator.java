/*
 * Both constructors only defer to SymbolAnimator, the second handing it the view. The one override
 * leaves the reel stop hook with an empty body, so a subclass overrides it to animate.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

/**
 * Reel stop does nothing for cascades; symbol animation on stop is left to project subclasses.
 * (The 4.x twin of commons 3.2's class, which extends the 3.2 SymbolAnimator and so cannot serve 4.x callers.)
 */
public class CascadeSymbolAnimator extends SymbolAnimator {

    public CascadeSymbolAnimator() {
    }

    public CascadeSymbolAnimator(IBaseMainView view) {
        super(view);
    }

    @Override
    public void animateSymbolsOnReelStop(int reelIndex) {
    }
}
