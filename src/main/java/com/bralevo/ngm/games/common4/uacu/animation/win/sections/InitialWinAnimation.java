/*
 * An initial-win section that behaves exactly like LineToggle; the animators add their
 * sub-sections to its list.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;

public class InitialWinAnimation extends LineToggle {

    public InitialWinAnimation(IWinAnimatorData data) {
        super(data);
    }
}
