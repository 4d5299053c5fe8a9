/*
 * Plays the SlotSound button, intro, outro and ambient sounds, checking slot game state where it
 * matters: the spin click is skipped during auto spin and the manual stop sound during free spins.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public class SoundHelper {

    /**
     * The turbo flag is ignored, so both overloads behave the same.
     */
    public void playSpinSound(boolean turboSpin) {
        playSpinSound();
    }

    public void playSpinSound() {
        if (!SlotGame.state().isAutoSpin()) {
            SlotSound.SpinButton.play();
        }
    }

    public void playStartSound() {
        SlotSound.StartButton.play();
    }

    public void playStopSound() {
        if (!SlotGame.state().isFreeSpins()) {
            SlotSound.ManualStop.play();
        }
    }

    public void playContinueSound() {
        playContinueSound(null);
    }

    public void playContinueSound(final SoundHandler<Sound> handler) {
        SlotSound.ContinueButton.play(handler);
    }

    /**
     * Stops Intro's pool before playing, as the ambient and outro methods also do for their
     * sounds.
     */
    public void playIntroSound(final SoundHandler<Sound> handler) {
        SlotSound.Intro.stopPool();
        SlotSound.Intro.play(handler);
    }

    public void playAmbientSound() {
        SlotSound.Ambient.stopPool();
        // The sfx pool is muted while ambient loops, only when that pool exists; stopAmbientSound
        // unmutes it under the same check.
        if (Audio.getPool("sfx") != null) {
            Audio.mutePool("sfx", true);
        }
        SlotSound.Ambient.loop();
    }

    public void stopAmbientSound() {
        SlotSound.Ambient.stop();
        if (Audio.getPool("sfx") != null) {
            Audio.mutePool("sfx", false);
        }
    }

    public void playOutroSound() {
        SlotSound.Outro.stopPool();
        SlotSound.Outro.play();
    }

    public void stopOutroSound() {
        SlotSound.Outro.stop();
    }

}
