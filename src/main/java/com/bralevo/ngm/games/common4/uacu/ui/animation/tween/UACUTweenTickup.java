/*
 * Counts a displayed win up in step with the tween progress. A WinLabel receives the raw amount,
 * and any other Labeled gets the amount formatted by SlotGame.
 */
package com.bralevo.ngm.games.common4.uacu.ui.animation.tween;

import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.WinLabel;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class UACUTweenTickup extends TweenTickup {

    @Override
    protected void onApply(float t) {
        if (win != null) {
            Labeled label = (Labeled) getWidget();
            if (label != null) {
                // Scales the win by progress: a win of 200 at t = 0.25 shows 50, and at t = 1
                // shows the full 200.
                double amount = (double) win * t;
                // WinLabel does its own formatting from the numeric amount, and other labels get
                // ready-made text.
                if (label instanceof WinLabel) {
                    ((WinLabel)label).setWin(amount);
                } else {
                    label.setText(SlotGame.formatAmount(amount));
                }
            }
        }
    }

    @Override
    public UACUTweenTickup copy() {
        return (UACUTweenTickup) new UACUTweenTickup().setProto(this);
    }
}
