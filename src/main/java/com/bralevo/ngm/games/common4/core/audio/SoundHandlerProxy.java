/*
 * Wraps a caller's SoundHandler so subclasses can override a callback, add behavior and still pass
 * the callback on. Each of the seven callbacks here runs the base handler's version first, then
 * forwards the same arguments to the wrapped handler. A null handler is allowed and simply
 * receives nothing, which lets callers pass null through play.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class SoundHandlerProxy<T extends Sound> extends SoundHandler<T> {

    protected SoundHandler<T> handler;

    public SoundHandlerProxy(SoundHandler<T> handler) {
        this.handler = handler;
        // The wrapped handler's offset is taken once, at construction.
        if (handler != null) {
            setOffset(handler.getOffset());
        }
    }

    @Override
    public void onStart(T sound) {
        super.onStart(sound);
        if (handler != null) {
            handler.onStart(sound);
        }
    }

    @Override
    public void onRepeat(T sound, int cycles) {
        super.onRepeat(sound, cycles);
        if (handler != null) {
            handler.onRepeat(sound, cycles);
        }
    }

    @Override
    public void onResume(T sound) {
        super.onResume(sound);
        if (handler != null) {
            handler.onResume(sound);
        }
    }

    @Override
    public void onPause(T sound) {
        super.onPause(sound);
        if (handler != null) {
            handler.onPause(sound);
        }
    }

    @Override
    public void onStop(T sound) {
        super.onStop(sound);
        if (handler != null) {
            handler.onStop(sound);
        }
    }

    @Override
    public void onComplete(T sound) {
        super.onComplete(sound);
        if (handler != null) {
            handler.onComplete(sound);
        }
    }

    @Override
    public void onTick(T sound, int position) {
        super.onTick(sound, position);
        if (handler != null) {
            handler.onTick(sound, position);
        }
    }

}
