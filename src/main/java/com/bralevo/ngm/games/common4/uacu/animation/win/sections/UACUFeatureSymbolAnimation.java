/*
 * Plays this section's sound as well as the base feature-symbol animation, calling playSound right
 * after the base start logic has run.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FeatureSymbolAnimation;

public class UACUFeatureSymbolAnimation extends FeatureSymbolAnimation {

    public UACUFeatureSymbolAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        playSound();
    }

}
