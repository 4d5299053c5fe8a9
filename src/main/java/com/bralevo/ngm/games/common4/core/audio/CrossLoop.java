/*
 * Plays a loop as a chain of overlapping legs, alternating between two frames set up from the same
 * node, so each new leg starts while the previous one is still sounding. play resets state and
 * hands a cycle count to loopWithCrossing. loopWithCrossing starts one frame and, once that leg's
 * handler reaches the crossing point, optionally fades the leg out and starts the other frame with
 * one cycle fewer. The shared looped flag tells each leg's handler whether the caller has already
 * had onStart, and fadeOut holds a pending stop fade that play and stop coordinate through.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class CrossLoop extends Loop {

    protected int shift;
    protected boolean fade;

    /**
     * Both parts are LoopPart, so their volume is scaled by this loop's own volume; when fading,
     * play sets both to 0 before any crossFadeIn is applied.
     */
    protected Sound.Frame thisFrame = new LoopPart();
    protected Sound.Frame crossFrame = new LoopPart();

    protected int fadeOutDuration;
    protected Sound.Fade fadeOut;

    /**
     * True once any leg has started, choosing onRepeat over onStart for the caller; cleared by
     * play, by stop, and when the final leg stops or completes.
     */
    protected boolean looped;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        shift = node.getInt("shift", 0);
        fade = node.getBoolean("fade", false);
        fadeOutDuration = node.getInt("fade.out", 0);
        thisFrame.setup(node);
        crossFrame.setup(node);
    }


    public int getShift(){
        return shift;
    }

    public boolean isFade() {
        return fade;
    }

    @Override
    public boolean play(int offset, int cycles, SoundHandler handler) {
        // A stop fade from an earlier stop is cancelled: its handler is swapped out first, so the
        // old onEnd that stops both frames and clears fadeOut is no longer attached, then both
        // frames are stopped at once.
        if (fadeOut != null){
            fadeOut.setFadeHandler(new Sound.Fade.Handler());
            fadeOut.stop();
            fadeOut = null;
            stopLoop();
        }

        if (isFade()){
            setVolume(1);
            thisFrame.setVolume(0);
            crossFrame.setVolume(0);
        }
        looped = false;
        // A count of 0 becomes a single pass; otherwise force-loop substitutes the configured
        // repeat (default -1, which loopWithCrossing treats as endless), and any other value
        // passes unchanged.
        return loopWithCrossing(thisFrame, crossFrame, cycles == 0 ? 1 : isForceLoop() ? getRepeat() : cycles, handler);
    }

    @Override
    public void stop() {
        // Clearing looped first lets the current leg, if it has not reached its crossing, forward
        // onStop to the caller when its stop arrives.
        looped = false;
        if (fadeOutDuration > 0) {
            if (isPlaying()) {
                // Only the first stop during a fade starts one; its end handler stops both frames
                // and clears fadeOut.
                if (fadeOut == null) {
                    fade(fadeOut = Sound.Fade.OUT(fadeOutDuration, Interpolator.EASE_OUT),
                            new Sound.Fade.Handler() {
                                @Override
                                public void onEnd() {
                                    stopLoop();
                                    fadeOut = null;
                                }
                            });
                }
            }
        } else {
            stopLoop();
        }
    }

    protected void stopLoop() {
        thisFrame.stop();
        crossFrame.stop();
    }

    @Override
    public boolean isPlaying() {
        return thisFrame.isPlaying() || crossFrame.isPlaying();
    }

    /**
     * cycles counts the legs remaining including this one, negative meaning endless.
     */
    protected boolean loopWithCrossing(final Sound.Frame thisFrame, final Sound.Frame crossFrame, final int cycles, final SoundHandler handler) {
        // The final leg starts shift earlier; with duration 10000 and shift 500, middle legs use
        // 10000 and the last uses 9500.
        final int startPos = thisFrame.getDuration() - (cycles == 1 ? getShift() : 0);
        SoundHandler passHandler = new SoundHandler() {

            // Once set, only the final leg forwards pause, resume, stop and complete, so an
            // outgoing leg overlapping the next does not report to the caller.
            private boolean finished;

            @Override
            public void onStart(Sound sound) {
                if (handler != null) {
                    if (!looped) {
                        handler.onStart(sound);
                    } else {
                        handler.onRepeat(sound, cycles);
                    }
                }
                looped = true;
                super.onStart(sound);
                crossFadeIn(sound, isFade(), getShift());
            }

            @Override
            public void onTick(Sound sound, int position) {
                super.onTick(sound, position);
                // Fires once getPosition() is at least startPos minus shift: 9500 for a middle leg
                // in the example above, 9000 for the last; with shift 0 it waits for startPos
                // itself.
                if (!finished && startPos - getPosition() <= getShift()) {
                    finished = true;
                    crossFadeOut(sound, isFade(), getShift());
                    // Endless counts stay negative and positive counts drop by one, with the
                    // frames' roles swapped; the final leg chains nothing.
                    if (cycles < 0 || cycles > 1) {
                        loopWithCrossing(crossFrame, thisFrame, cycles > 0 ? cycles - 1 : cycles, handler);
                    }
                }
            }

            @Override
            public void onPause(Sound sound) {
                if (!finished || cycles == 1) {
                    if (handler != null) {
                        handler.onPause(sound);
                    }
                }
                super.onPause(sound);
            }

            @Override
            public void onResume(Sound sound) {
                if (!finished || cycles == 1) {
                    if (handler != null) {
                        handler.onResume(sound);
                    }
                }
                super.onResume(sound);
            }

            @Override
            public void onStop(Sound sound) {
                // Before any leg has started, an unfinished leg forwards the stop; after that only
                // the final leg does, and it clears looped so the next play begins with onStart.
                if ((!finished && !looped) || cycles == 1) {
                    if (handler != null) {
                        handler.onStop(sound);
                    }
                }
                if (cycles == 1) {
                    looped = false;
                }
                super.onStop(sound);
            }

            @Override
            public void onComplete(Sound sound) {
                if ((!finished && !looped) || cycles == 1) {
                    if (handler != null)
                        handler.onComplete(sound);
                }
                if (cycles == 1) {
                    looped = false;
                }
                super.onComplete(sound);
            }

        };
        // Only the first leg copies the caller's offset, because later legs are built after
        // onStart has set looped.
        if (handler != null && !looped) {
            passHandler.setOffset(handler.getOffset());
        }
        // Each leg is played for one cycle; repetition comes only from chaining legs.
        thisFrame.play(startPos, 1, passHandler);
        return true;
    }

    /**
     * With fade off the legs simply overlap; with it on, the outgoing leg fades out and the
     * incoming one fades in, both over shift.
     */
    protected void crossFadeOut(Sound sound, boolean fade, int shift){
        if (fade){
            sound.fade(Sound.Fade.OUT(shift));
        }
    }

    protected void crossFadeIn(Sound sound, boolean fade, int shift){
        if (fade){
            sound.fade(Sound.Fade.IN(shift));
        }
    }

    protected class LoopPart extends Sound.Frame {

        @Override
        public float getVolume() {
            return super.getVolume() * CrossLoop.this.getVolume();
        }
    }
}
