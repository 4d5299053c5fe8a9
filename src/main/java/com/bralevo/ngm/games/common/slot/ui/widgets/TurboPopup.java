/*
 * A confirmation popup offering turbo mode. It becomes eligible when the player spins quickly or
 * stops the reels early several times in a row. The game feeds button and reel events into
 * `spinPressed`, `stopPressed` and `reelsStopped`, then reads `isActivated`. Once shown, the popup
 * closes through either of its buttons or fades out by itself after a delay, and each path reports
 * the choice to the callback. Any change to the turbo setting marks the popup as shown, which ends
 * detection for good.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.LinkedList;

public class TurboPopup extends ConfirmPopup {

    /**
     * Three spins within 7000 ms activate the offer, and the same 7000 ms is how long the popup
     * waits before fading out on its own.
     */
    protected static final int SPIN_COUNT = 3;
    protected static final int SPIN_DELAY = 7000;
    protected static final int STOP_COUNT = 3;

    /**
     * `activated` means a trigger condition was met; `shown` means the popup was displayed or the
     * turbo setting changed, after which detection stops.
     */
    protected boolean activated;
    protected boolean shown;

    protected Timer.Handle delayHandle;
    protected Animation animation = new Animation.Noop();

    protected LinkedList<Double> spinTimes = new LinkedList<>();
    protected int finishCounter;
    protected int stopCounter;

    public TurboPopup() {
        SlotGame.settings().getTurboProperty().addListener(listener);
    }

    /**
     * Both buttons cancel the auto-fade timer and animation, then report true for confirm and
     * false for close.
     */
    public void show(String text, final Handler<Boolean> callback) {
        Analytics.log("Turbo mode message", "Display");
        super.show(text, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Turbo mode message", "Click");
                cancel();
                if (callback != null) {
                    callback.handle(true);
                }
            }
        }, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Turbo mode message", "Close");
                cancel();
                if (callback != null) {
                    callback.handle(false);
                }
            }
        });
        shown = true;
        // If neither button is pressed within the delay, the popup fades out and reports false.
        delayHandle = Project.runAfter(SPIN_DELAY, new Runnable() {
            @Override
            public void run() {
                fadeOut(callback);
            }
        });
    }

    protected void fadeOut(final Handler<Boolean> callback) {
        // The old animation's end handler is detached before it is stopped and replaced.
        animation.setAnimationHandler(null);
        animation.stop();

        // Fades to fully transparent over 1000 ms, then reports false; the end handler hides the
        // popup and restores full opacity for the next time it is shown.
        animation = new Animation.Sequence(
                new SFX.Alpha(this)
                        .from(1)
                        .to(0)
                        .in(1000),
                new Animation.Action() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.handle(false);
                        }
                    }
                }
        );
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                setVisible(false);
                setOpacity(1);
            }
        });
        animation.start();
    }

    private void cancel() {
        if (null != delayHandle) {
            delayHandle.cancel();
        }
        animation.stop();
    }

    public boolean isShown() {
        return shown;
    }

    protected boolean isAvailable() {
        // Detection runs only until activation or display, only when turbo is supported, and
        // either outside features or during autoplay.
        return !shown && !activated
                && SlotGame.config().isTurboModeSupported()
                && (!SlotGame.state().isAnyFeature() || SlotGame.state().isAutoPlay());
    }

    public void spinPressed() {
        if (!isAvailable()) {
            return;
        }
        // Keeps a sliding window of the last three spin times; once the window is full, the oldest
        // time is dropped, so the new time is always added.
        if (spinTimes.size() == SPIN_COUNT) {
            spinTimes.removeFirst();
        }
        if (spinTimes.size() < SPIN_COUNT) {
            spinTimes.add(Project.now());
        }
        // For example, spins at 0, 2000 and 5000 ms span 5000 ms, which is under 7000, so the
        // offer activates; a following window of 2000, 5000 and 9000 ms spans exactly 7000, which
        // does not.
        if (spinTimes.size() == SPIN_COUNT && (int) (spinTimes.get(SPIN_COUNT - 1) - spinTimes.get(0)) < SPIN_DELAY) {
            activated = true;
        }
    }

    public void stopPressed() {
        if (!isAvailable()) {
            return;
        }
        // Each stop below the third clears `finishCounter`. A spin that ends with a stop press
        // leaves it at 1, so three stops in a row reach 3 and activate the offer.
        stopCounter += 1;
        if (stopCounter < STOP_COUNT) {
            finishCounter = 0;
        } else {
            activated = true;
        }
    }

    public void reelsStopped() {
        if (!isAvailable()) {
            return;
        }
        finishCounter += 1;
        // Two reel stops with no stop press between them mean a spin ended on its own, which
        // resets the stop streak.
        if (finishCounter == 2) {
            finishCounter = 0;
            stopCounter = 0;
        }
    }

    public boolean isActivated() {
        // Becomes false once the popup has been shown, so the offer is made at most once.
        return activated && !shown;
    }

    protected InvalidationListener<BooleanProperty> listener = new InvalidationListener<BooleanProperty>() {
        @Override
        public void invalidated(BooleanProperty property) {
            // Any change to the turbo setting counts as shown, so a player who has already used
            // the setting is not offered it.
            shown = true;
        }
    };

    @Override
    public void destroy() {
        // Cancels pending timers and animation, and removes the listener only when settings still
        // exist.
        cancel();
        if (null != SlotGame.settings()) {
            SlotGame.settings().getTurboProperty().removeListener(listener);
        }
        super.destroy();
    }
}
