/*
 * A sound frame that waits for the spin to end before playing. play only records a request and
 * returns false. A disposable SpinFinished handler then plays the frame once through the base
 * class if a request is pending, so several requests during one spin result in a single playback.
 */
package com.bralevo.ngm.games.common4.uacu.audio;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.utils.concurrent.Handler;

public class DeferredStop extends Sound.Frame {

    private boolean play;

    public DeferredStop() {
        super();
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                if (play) {
                    play = false;
                    // Calls the base play to bypass this class's override, with position
                    // getDuration(), times 1 and no handler; the arguments of the deferred calls
                    // are not used.
                    DeferredStop.super.play(getDuration(), 1, null);
                }
            }
        });
    }

    // Playback is postponed until the spin finishes
    @Override
    public boolean play(int position, int times, SoundHandler handler) {
        play = true;
        return false;
    }
}
