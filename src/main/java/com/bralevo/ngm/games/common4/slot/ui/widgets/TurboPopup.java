/*
 * Offers turbo mode once, after signs of fast play: three spin presses within 7000 ms, or three
 * stop presses close together. Callers feed spinPressed, stopPressed and reelsStopped, poll
 * isActivated, then call show. If the player does nothing for 7000 ms, show fades the popup out
 * and answers false. The shown flag blocks any later offer. It is also set by any change of the
 * turbo setting, or at once when turbo suggestions are off. Counting pauses during features other
 * than the FS bonus.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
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

    protected static final int SPIN_COUNT = 3;
    protected static final int SPIN_DELAY = 7000;
    protected static final int STOP_COUNT = 3;

    protected boolean activated;
    protected boolean shown;
    protected int stopCounter;
    protected int finishCounter;
    protected Animation animation = new Animation.Noop();
    protected Timer.Handle delayHandle;

    protected LinkedList<Double> spinTimes = new LinkedList<>();
    protected InvalidationListener<BooleanProperty> listener;

    public TurboPopup() {
        // Any change of the turbo setting marks the offer as done, so a player who already used
        // the switch is not asked.
        if (SlotGame.config().isTurboModeSupported() && GameContext.config().isTurboSuggestionEnabled()) {
            listener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    shown = true;
                }
            };
            SlotGame.settings().getTurboProperty().addListener(listener);

        } else {
            shown = true; //block it
        }
    }

    public void show(String message, final Handler<Boolean> callback) {
        Analytics.log("Turbo mode message", "Display");
        // Both buttons cancel the pending timeout and any fade before answering: confirm passes
        // true, close passes false.
        super.show(message, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Turbo mode message", "Click");
                cancel();
                if (callback != null) callback.handle(true);
            }
        }, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Turbo mode message", "Close");
                cancel();
                if (callback != null) callback.handle(false);
            }
        });
        shown = true;
        delayHandle = Project.runAfter(SPIN_DELAY, new Runnable() {
            @Override
            public void run() {
                fadeOut(callback);
            }
        });
    }

    protected void fadeOut(final Handler<Boolean> callback) {
        // The old animation loses its handler before it is stopped, so only the new sequence can
        // hide the popup. That sequence fades alpha from 1 to 0 over 1000 ms and answers false. On
        // end it hides the popup and resets opacity to 1 for any later showing.
        animation.setAnimationHandler(null);
        animation.stop();
        animation = new Animation.Sequence(
                new SFX.Alpha(this).to(0).from(1).in(1000),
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
        if (delayHandle != null) {
            delayHandle.cancel();
        }
        animation.stop();
    }

    public boolean isShown() {
        return shown;
    }

    protected boolean isAvailable() {
        // Counting runs only before any offer or trigger, and only while no feature is active,
        // unless it is the FS bonus.
        return (!shown && !activated) && (!SlotGame.state().isAnyFeature() || SlotGame.state().isFSBonus());
    }

    public void spinPressed() {
        if (!isAvailable()) {
            return;
        }
        // Keeps a window of the last three press times. For example, presses at 0, 3000 and 6500
        // ms give 6500 < 7000 and activate. A fourth press at 9000 would drop the first, leaving a
        // span from 3000 to 9000.
        if (spinTimes.size() == SPIN_COUNT) {
            spinTimes.removeFirst();
        }
        if (spinTimes.size() < SPIN_COUNT) {
            spinTimes.add((double) Project.now());
        }
        if (spinTimes.size() == SPIN_COUNT) {
            double diff = spinTimes.get(SPIN_COUNT - 1) - spinTimes.get(0);
            if ((int) diff < SPIN_DELAY) {
                activated = true;
            }
        }
    }

    public void stopPressed() {
        if (!isAvailable()) {
            return;
        }
        // Each stop press clears finishCounter, and two reelsStopped calls with no stop press
        // between them reset stopCounter. So stop, reels, stop, reels, stop reaches three and
        // activates, while stop, reels, reels starts over.
        if (++stopCounter < STOP_COUNT) {
            finishCounter = 0;
        } else {
            activated = true;
        }
    }

    public void reelsStopped() {
        if (!isAvailable()) {
            return;
        }
        if (++finishCounter == 2) {
            finishCounter = 0;
            stopCounter = 0;
        }
    }

    public boolean isActivated() {
        // Becomes false once the popup has been shown, even though activated stays set.
        return activated && !shown;
    }

    @Override
    public void destroy() {
        cancel();
        if (SlotGame.settings() != null) {
            SlotGame.settings().getTurboProperty().removeListener(listener);
        }
        super.destroy();
    }
    
}
