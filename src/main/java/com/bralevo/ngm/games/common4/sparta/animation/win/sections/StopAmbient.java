/*
 * Fades out the ambient sound as a win-animation step, but only while the game is before a
 * feature. startAnimation hands stopAmbient a callback that finishes this section and then runs
 * the next one. When an ambient sound exists, the callback fires about 1500 ms after start: a 1000
 * ms fade, then a 500 ms pause. Without one, it fires at once.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.sparta.audio.SpartaSound;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;

public class StopAmbient extends WinAnimationSection {

    public StopAmbient(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return SlotGame.state().isBeforeFeature();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // Finishing comes before runNext, so this section is closed before the chain moves on.
        stopAmbient(new Runnable() {
            @Override
            public void run() {
                finishAnimation();
                runNext();
            }
        });
    }

    protected void stopAmbient(final Runnable callback) {
        Sound ambient = Audio.getSound(SpartaSound.AmbientSoundID);
        if (ambient != null) {
            ambient.fade(Sound.Fade.OUT(1000), new Sound.Fade.Handler() {
                @Override
                public void onEnd() {
                    // The pause after the fade lets the silence settle before the next section
                    // starts.
                    Project.runAfter(500, new Runnable() {
                        @Override
                        public void run() {
                            // If the inherited animated flag was cleared while waiting, the
                            // callback is dropped, so neither finishAnimation nor runNext runs
                            // from here.
                            if (animated) {
                                callback.run();
                            }
                        }
                    });
                }
            });
        } else {
            // No ambient sound: the chain continues synchronously, still inside startAnimation.
            callback.run();
        }
    }

}
