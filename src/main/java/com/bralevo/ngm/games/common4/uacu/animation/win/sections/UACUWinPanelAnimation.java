/*
 * Shows the win panel with a sound chosen for the spin's win range. When the panel completes, the
 * section finishes and moves on to the next one. It also releases the game's busy state: at once,
 * after the panel's tickup ends if the config asks for the balance update after tickup, or
 * straight away when there is nothing to show. releaseState sends the not-busy request only when
 * the spin has finished and the platform balance is not frozen.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;

public class UACUWinPanelAnimation extends WinAnimationSection {

    public UACUWinPanelAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        // Called by the panel when it completes, or directly below; the animated check keeps it
        // from finishing a section that is no longer animating.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (animated) {
                    finishAnimation();
                    runNext();
                }
            }
        };

        super.startAnimation();
        // With a win range of 0 the panel is not shown: state is released and the section
        // completes in the same call.
        if (winData.getSpinResult().getWinRange() != 0) {
            Sound winSound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
            winData.getUI().getWinPanel().show(winSound, runnable);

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
        } else {
            releaseState();
            runnable.run();
        }
    }

    protected void releaseState() {
        // If either condition fails, no busy request is sent from here.
        if (winData.getUI().isSpinFinished() && !SlotGame.state().isFreezePlatformBalance()) {
            SlotGame.cp().sendGameBusyRequest(false);
        }
    }
}
