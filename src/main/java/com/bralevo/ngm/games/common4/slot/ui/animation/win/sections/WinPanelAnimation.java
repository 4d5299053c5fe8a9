/*
 * Shows the win panel for the spin and releases the game's busy state. With no win range, the
 * state is released at once and the section ends, after the feature-outro delay when a feature has
 * just finished. Otherwise the panel is shown with the range's win sound and ends through the same
 * hide task. In that case the state is released either immediately or when the tick-up ends,
 * depending on configuration.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

public class WinPanelAnimation extends WinAnimationSection {

    private Timer.Handle timerHandle;

    public WinPanelAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public void startAnimation() {
        final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                // Acts only while the section is animated; the panel itself is hidden only before
                // a feature.
                if (animated) {
                    finishAnimation();
                    hideWinPanel();
                    runNext();
                }
            }
        };

        super.startAnimation();

        if (winData.getSpinResult().getWinRange() == 0) {
            releaseState();
            if (SlotGame.state().isFeatureFinished()) {
                timerHandle = Project.runAfter(SlotGame.config().getAnimationsConfig().getFeatureOutroDelay(), hideTask);
            } else {
                hideTask.run();
            }
        } else {
            // The sound for the panel's win range is handed to the panel together with hideTask,
            // which the panel is given to call back.
            Sound winSound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());
            winData.getUI().getWinPanel().show(winSound, hideTask);

            if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
                releaseState();
            } else {
                winData.getUI().getWinPanel().addTickupHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        releaseState();
                    }
                });
            }
        }
    }

    protected void hideWinPanel() {
        if (SlotGame.state().isBeforeFeature()) {
            winData.getUI().getWinPanel().hide();
        }
    }

    protected void releaseState() {
        // The busy flag is cleared only when the spin is finished and the platform balance is not
        // frozen; otherwise the call does nothing.
        if (winData.getUI().isSpinFinished() && !SlotGame.state().isFreezePlatformBalance()) {
            SlotGame.cp().sendGameBusyRequest(false);
        }
    }

    @Override
    public void stop() {
        // If the section is already finished, or the release still waits for the tick-up, the state
        // is released here, so a stop never leaves the game busy.
        if (!animated || SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
            releaseState();
        }
        super.stop();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Cancelling the outro-delay handle keeps the delayed hide task from running after finish.
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
