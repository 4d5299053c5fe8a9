/*
 * Loop that can fade in on each play, and fade out either near the end of a single pass or when
 * stopped. The finished flag records whether the current play has begun ending, so a new play or a
 * stop knows whether to cut it short or leave a running fade-out alone. fadeIn and fadeOut keep
 * the latest fades so a new play or a fade-out can cancel them.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class Smooth extends Loop {

    protected int fadeInDuration, fadeOutDuration;
    /**
     * Volume from the node at setup, restored on plays without a fade-in.
     */
    protected float initialVolume;
    protected Sound.Fade fadeIn, fadeOut;

    /**
     * True while nothing is playing; play clears it, and the end of a pass, the start of an end
     * fade, or stop sets it again.
     */
    protected boolean finished = true;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        initialVolume = getVolume();
        if (node.contains("fade.in")) {
            fadeInDuration = node.getInt("fade.in", 0);
        }
        if (node.contains("fade.out")) {
            fadeOutDuration = node.getInt("fade.out", 0);
        }
    }

    @Override
    public boolean play(int offset, int cycles, SoundHandler handler) {
        if (isForceLoop()) {
            cycles = getRepeat();
        }
        stopFade();
        // An earlier play still running is cut off through the parent stop, skipping this class's
        // fade-out.
        if (!finished) {
            super.stop();
        }
        finished = false;

        if (fadeInDuration > 0) {
            setVolume(0);
            fadeIn(null);
        } else {
            setVolume(initialVolume);
        }
        // Only a single pass fades at its end: with duration 8000 and fade.out 1000 the fade
        // starts once getPosition() is at least 7000, and setting finished keeps it from starting
        // twice.
        if (fadeOutDuration > 0 && cycles == 1) {
            return super.play(offset, cycles, new SoundHandlerProxy<Sound>(handler) {

                @Override
                public void onTick(Sound sound, int position) {
                    super.onTick(sound, position);
                    if (!finished && Smooth.this.getDuration() - getPosition() <= fadeOutDuration) {
                        finished = true;
                        fadeOut(null);
                    }
                }
            });
        } else {
            return super.play(offset, cycles, new SoundHandlerProxy<Sound>(handler) {

                @Override
                public void onComplete(Sound sound) {
                    super.onComplete(sound);
                    finished = true;
                }

            });
        }
    }

    @Override
    public void stop() {
        if (isPlaying() && fadeOutDuration > 0) {
            if (!finished) {
                finished = true;
                fadeOut(new Sound.Fade.Handler() {

                    @Override
                    public void onEnd() {
                        // Smooth.super bypasses this override, so the stop after the fade does not
                        // start a second fade.
                        Smooth.super.stop();
                    }

                });
            }
        } else {
            super.stop();
        }
    }

    protected void fadeIn(Sound.Fade.Handler handler){
        fade(fadeIn = Sound.Fade.IN(fadeInDuration, Interpolator.EASE_IN), handler);
    }

    protected void fadeOut(Sound.Fade.Handler handler){
        // The fade-in is cancelled first so the two fades do not both act on the volume.
        stopFade(fadeIn);
        fade(fadeOut = Sound.Fade.OUT(fadeOutDuration, Interpolator.EASE_OUT), handler);
    }

    protected void stopFade(){
        stopFade(fadeIn);
        stopFade(fadeOut);
    }

    protected void stopFade(Sound.Fade fade){
        if (fade != null){
            // A fresh handler replaces the old one before stopping, detaching callbacks such as
            // the stop that stop() queued.
            fade.setFadeHandler(new Sound.Fade.Handler());
            fade.stop();
        }
    }
}
