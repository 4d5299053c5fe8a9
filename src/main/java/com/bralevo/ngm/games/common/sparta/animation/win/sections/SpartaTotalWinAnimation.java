/*
 * Shows the total-win panel for spins whose win range is below the big-win level, then passes
 * control on with runNext. On start it plays the range-based sound, marks the won lines on the
 * side buttons, writes the formatted total into the view's label, and builds one group holding the
 * container tween and a tween for every win-animation widget. A sequence runs that group and then
 * a closing action that finishes (hiding the panel) and continues. The two Pane fields are filled
 * in startAnimation and read later by finishAnimation, so finishAnimation needs startAnimation to
 * have run first.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.games.common.sparta.stage.SpartaMainView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.List;

public class SpartaTotalWinAnimation extends SpartaBaseAnimation {

    protected Pane totalWinContainer;
    protected Pane totalWinPanel;

    public SpartaTotalWinAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        // Active only when the base check passes and the win range is strictly below
        // WinPanel.BIG_WIN_LEVEL; a range equal to the level already fails.
        return super.isActive() && winData.getSpinResult().getWinRange() < WinPanel.BIG_WIN_LEVEL;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        playSound();

        Animation.Group tweenGroup = new Animation.Group();
        // Keeps the line number of each LINE-type round win in round-win order; other win types
        // are skipped and repeated numbers are kept.
        List<Integer> linesWon = new ArrayList<>();
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.getType() == RoundWin.Type.LINE) {
                linesWon.add(win.getLineNumber());
            }
        }
        winData.getUI().getSideButtons().showWinState(linesWon);

        // Both casts assume the UI's view is a SpartaMainView; any other view throws
        // ClassCastException here.
        totalWinContainer = ((SpartaMainView) winData.getUI().getView()).totalWinContainer();
        totalWinPanel = ((SpartaMainView) winData.getUI().getView()).totalWinPanel();

        ((SpartaMainView) winData.getUI().getView())
                .totalWin()
                .setText(GameContext.formatAmount(winData.getSpinResult().getTotalWin()));

        // Resets the container transform to identity before its tween plays, so the tween does not
        // start from where a previous run left it.
        tweenGroup.add(new Animation.Action() {
            @Override
            public void run() {
                totalWinContainer.transform().setIdentity();
                totalWinPanel.setVisible(true);
            }
        });

        tweenGroup.add(totalWinContainer.getTweenAnimation().createAnimation(totalWinContainer));

        // create tween animation for each win animation widget
        for (Widget widget : winData.getWinAnimations().values()) {
            tweenGroup.add(widget.getTweenAnimation().createAnimation(widget));
        }

        tweenGroup.add(new Animation.Action() {
            @Override
            public void run() {
                Widgets.setVisible(true, winData.getWinAnimations().values());
            }
        });

        // The closing action runs only after the whole group completes: finishAnimation hides the
        // panel, then runNext continues the chain.
        baseAnimation = new Animation.Sequence(tweenGroup, new Animation.Action() {
            @Override
            public void run() {
                finishAnimation();
                runNext();
            }
        });
        baseAnimation.start();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();

        totalWinPanel.setVisible(false);
    }

    @Override
    protected Sound getSound() {
        // The win range selects a 1-based entry of the configured sounds: a range of 0 or no list
        // gives no sound, and ranges past the end use the last entry. With 3 sounds, range 2
        // returns sounds.get(1) and range 5 returns sounds.get(2).
        int index = winData.getSpinResult().getWinRange();
        List<Sound> sounds = SpartaGame.config().getTotalWinSounds();
        if (sounds == null || index == 0) {
            return null;
        }
        if (index > sounds.size()) {
            index = sounds.size();
        }
        return sounds.get(index - 1);
    }
}
