/*
 * Wraps base soundtrack playback in volume fades whose values come from the setup data. play
 * starts a fade-in and starts the inherited playback only when that fade reports its start. stop
 * runs a fade-out and performs the inherited stop only once the fade ends. setup must run before
 * play or stop, since both use the values it reads.
 */
package com.bralevo.ngm.games.common4.table.roulette.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.Soundtrack;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

public class FadeSoundtrack extends Soundtrack {

    protected static final String KEY_FADE_IN  = "fade_in";
    protected static final String KEY_FADE_OUT = "fade_out";

    protected int fadeIn;
    protected int fadeOut;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        this.fadeIn = data.getInt(KEY_FADE_IN);
        this.fadeOut = data.getInt(KEY_FADE_OUT);
    }

    @Override
    public boolean play(int cycles, SoundHandler result) {
        fade(Sound.Fade.IN(fadeIn), new Sound.Fade.Handler() {
            @Override
            public void onStart() {
                FadeSoundtrack.super.play(cycles, result);
            }
        });
        return true;
    }

    @Override
    public void stop() {
        fade(Sound.Fade.OUT(fadeOut), new Sound.Fade.Handler() {
            @Override
            public void onEnd() {
                FadeSoundtrack.super.stop();
            }
        });
    }

}
