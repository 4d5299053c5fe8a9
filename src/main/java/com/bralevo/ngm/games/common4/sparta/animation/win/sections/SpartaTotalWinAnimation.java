/*
 * Shows the total win for wins below the big-win level. It plays a sound chosen by win range,
 * lights the side buttons of all line wins, sets and tweens the total-win label, and starts the
 * "total_win" symbol animations. When the label tween ends, the section finishes and passes
 * control on. finishAnimation undoes each of these steps.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.games.common4.sparta.stage.SpartaMainView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.ArrayList;
import java.util.List;

public class SpartaTotalWinAnimation extends SpartaBaseAnimation {

    private Label totalLabel;

    public SpartaTotalWinAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // Requires a positive total win and a win range below the configured big-win level.
        return super.isActive() && winData.getSpinResult().getWinRange() < SlotGame.config().getAnimationsConfig().getBigWinLevel();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        playSound();
        List<Integer> lines = new ArrayList<Integer>();
        // Only LINE-type wins add a line number; other win types light no side button.
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.getType() == RoundWin.Type.LINE) {
                lines.add(win.getLineNumber());
            }
        }
        winData.getUI().getSideButtons().showWinState(lines);
        totalLabel = ((SpartaMainView) winData.getUI().getView()).totalWin();
        totalLabel.setText(GameContext.formatAmount(winData.getSpinResult().getTotalWin()));
        // These animations were built per winning slot by SpartaWinAnimatorData, so winData must
        // be of that type.
        SymbolAnimator.startAnimations(((SpartaWinAnimatorData)winData).getTotalWinAnimations().values());

        // Chaining the finish after the label tween means runNext waits for the tween. Storing it
        // in baseAnimation lets the base hideAnimation stop it if the section is interrupted.
        baseAnimation = new Animation.Sequence(
                totalLabel.getTweenAnimation().createAnimation(totalLabel),
                new Animation.Action() {
                    @Override
                    public void run() {
                        finishAnimation();
                        runNext();
                    }
                }
        );
        baseAnimation.start(winData.getUI().getSymbolAnimator().getAnimator());
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        SymbolAnimator.stopAnimations(((SpartaWinAnimatorData)winData).getTotalWinAnimations().values());
        // totalLabel is assigned in startAnimation, so finishing requires that start ran first.
        totalLabel.setVisible(false);
        winData.getUI().getSideButtons().clear();
    }

    @Override
    protected Sound getSound() {
        // The win range picks a 1-based sound, capped at the list size, and range 0 or no list
        // gives no sound. With 3 sounds, range 2 picks index 1, and range 5 is capped to 3 and
        // picks index 2.
        int winRange = winData.getSpinResult().getWinRange();
        List<Sound> sounds = GameContext.config(SpartaConfig.class).getTotalWinSounds();
        if (sounds != null && winRange != 0) {
            if (winRange > sounds.size()) {
                winRange = sounds.size();
            }
            return sounds.get(winRange - 1);
        }
        return null;
    }
}
