/*
 * Shows the win panel with a win sound picked from the win range, and when the panel's callback
 * runs, it fires the toggle-cycle callback and ends this section before moving to the next. With a
 * zero win range no panel appears: the callback runs after a two-second delay when a feature has
 * just finished, otherwise at once. Each path also calls releaseState to clear the game busy flag.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

public class WinPanelAnimation extends ToggleCycleSection {

    private Timer.Handle timerHandle;

    public WinPanelAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public void startAnimation() {
        Runnable winPanelShowCallback = new Runnable() {
            @Override
            public void run() {
                runToggleCycleCallback();
                // The finish and hand-over run only if the section is still animated, so a
                // callback arriving after stop does not end it twice.
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        };

        super.startAnimation();

        if (winData.getSpinResult().getWinRange() != 0) {

            Sound winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
            winData.getUI().getWinPanel().show(winSound, winPanelShowCallback);

            releaseState();
        } else {
            releaseState();
            if (winData.getGameState().isFeatureFinished()) {
                // 2 * 1000 gives the two-second delay passed to Project.runAfter; finishAnimation
                // cancels it if the section ends first.
                timerHandle = Project.runAfter(2 * 1000, winPanelShowCallback);
            } else {
                winPanelShowCallback.run();
            }
        }
    }

    protected void releaseState() {
        // The not-busy request is sent for every non-GTS server, and for GTS only once the round
        // has finished.
        if (GameContext.config().getServerType() != GameConfiguration.ServerType.GTS || winData.getGameState().isRoundFinished()) {
            SlotGame.cp().sendGameBusyRequest(false);
        }
    }

    @Override
    public void stop() {
        // If stop arrives while the section is not animated, the busy flag is released here
        // instead.
        if (!animated) {
            releaseState();
        }
        super.stop();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }

    @Override
    public boolean isActive() {
        // This section always runs, even when nothing was won.
        return true;
    }
}
