/*
 * Runs a group of widget animations for as long as the section lasts. They start right after the
 * base section start and stop just before the base finish, so the widgets are already halted when
 * the section is marked finished.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public abstract class GroupAnimation extends WinAnimationSection {

    protected List<? extends Widget> animatios;

    public GroupAnimation(IWinAnimatorData winData, List<? extends Widget> animatios) {
        super(winData);
        this.animatios = animatios;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        SymbolAnimator.startAnimations(animatios);
    }

    @Override
    protected void finishAnimation() {
        SymbolAnimator.stopAnimations(animatios);
        super.finishAnimation();
    }
}
