/*
 * Sound callback that runs a follow-up when a sound ends: if the sound ended on its own, it plays
 * winSound and runs endAction after that; if the sound was stopped, or there is no winSound, it
 * runs endAction at once. The forceStop flag set in onStop is the only state shared by the two
 * callbacks, and nothing in this class resets it.
 */
package com.bralevo.ngm.games.common4.table.roulette.handler;

import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class StopableSoundHandler<T extends Sound> extends SoundHandler<T> {

    protected boolean forceStop;
    protected final T winSound;
    protected Runnable endAction;

    public StopableSoundHandler(T winSound, Runnable endAction) {
        this.winSound = winSound;
        this.endAction = endAction;
    }

    @Override
    public void onStop(T sound) {
        forceStop = true;
        super.onStop(sound);
    }

    @Override
    public void onEnd(Sound sound) {
        // If winSound is null or a stop happened, control falls through to endAction directly;
        // when endAction is also null, nothing runs.
        if(winSound != null && !forceStop) {
            winSound.play(getSoundEndHandler(endAction));
        } else if (endAction != null) {
            endAction.run();
        }
    }

    protected SoundHandler<Sound> getSoundEndHandler(Runnable endAction) {
        // Returns null when there is no action, so winSound then plays with no end handler.
        return endAction == null ? null : new SoundHandler<Sound>() {
            @Override
            public void onEnd(Sound sound) {
                endAction.run();
            }
        };
    }

}
