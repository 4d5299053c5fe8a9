/*
 * Base for sections that loop a fixed list of widgets for as long as the section runs. The widgets
 * start after the base start and stop before the base finish, and subclasses supply isActive.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public abstract class GroupAnimation extends WinAnimationSection {

    protected List<? extends Widget> animatios;

    public GroupAnimation(IWinAnimatorData winData, List<? extends Widget> animations) {
        super(winData);
        this.animatios = animations;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        UI.startAnimations(animatios, -1);
    }

    @Override
    protected void finishAnimation() {
        UI.stopAnimations(animatios);
        super.finishAnimation();
    }
}
