/*
 * Counts down whole seconds on a label: start runs a task immediately and then every SECOND,
 * showing the remaining time, ticking in the last five seconds, and at zero running the callback
 * once and cancelling itself.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.timer.Timer;

public class TimeLeftCounter {

    private static final int SECOND = 1000;

    private int timeLeft;
    private Timer.Handle timerHandler;
    private Runnable callback;

    private Label timeLeftLabel;
    private Sound tickSound;

    public TimeLeftCounter(int time, Label timeLeftLabel, Sound tickSound, Runnable callback) {
        this.timeLeft = time;
        this.callback = callback;
        this.timeLeftLabel = timeLeftLabel;
        this.tickSound = tickSound;
    }

    public void start() {
        timerHandler = Project.timer().atThenEvery(0, SECOND, new Runnable() {
            @Override
            public void run() {
                timeLeftLabel.setText(TextMap.format(
                        "dc.bp.time_left", String.valueOf(timeLeft)));
                if (tickSound != null && timeLeft <= 5) {
                    DCJackpotSounds.TimerTick.play();
                }
                // With a start of 3 the label shows 3, 2, 1 and 0, and the callback runs on the
                // fourth run, about three seconds in; a start of 0 or less ends on the first run.
                if (timeLeft <= 0) {
                    callback.run();
                    cancel();
                } else {
                    --timeLeft;
                }
            }
        });
    }

    public void cancel() {
        // The null check makes cancel harmless before start and after the countdown has already
        // cancelled itself.
        if (timerHandler != null) {
            timerHandler.cancel();
            timerHandler = null;
        }
    }
}
