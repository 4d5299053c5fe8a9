/*
 * Sound reference that plays a second sound, named by its end-sound id, when playback ends. With
 * force-stop-only the end sound follows onStop; otherwise it follows onEnd. The caller's handler
 * still gets the proxied callbacks.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;

public class SmoothEnding extends Sound.Ref {

    private String endSoundId;
    private boolean forceStopOnly;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        if (node.contains("end-sound")) {
            setEndSoundId(node.getString("end-sound"));
        }
        if (node.contains("force-stop-only")) {
            setForceStopOnly(node.getBoolean("force-stop-only", false));
        }
    }

    @Override
    public boolean play(int offset, SoundHandler handler) {
        // A new wrapper is made on each play, and it reads force-stop-only when each callback
        // arrives rather than when play is called.
        return super.play(offset, new SoundHandlerProxy<Sound>(handler) {

            @Override
            public void onStop(Sound sound) {
                super.onStop(sound);
                if (isForceStopOnly()) {
                    playEndSound();
                }
            }

            @Override
            public void onEnd(Sound sound) {
                if (!isForceStopOnly()) {
                    playEndSound();
                }
            }
        });
    }

    /**
     * Nothing plays when no id is set or Audio has no sound under that id.
     */
    protected void playEndSound() {
        if (getEndSoundId() != null) {
            Sound sound = Audio.getSound(getEndSoundId());
            if (sound != null) {
                sound.play();
            }
        }
    }

    public String getEndSoundId() {
        return endSoundId;
    }

    public void setEndSoundId(String endSoundId) {
        this.endSoundId = endSoundId;
    }

    public boolean isForceStopOnly() {
        return forceStopOnly;
    }

    public void setForceStopOnly(boolean forceStopOnly) {
        this.forceStopOnly = forceStopOnly;
    }

    /**
     * Only the first id is kept; later calls leave it unchanged once one is set.
     */
    @Override
    public void setId(String id) {
        if (getId() == null) {
            super.setId(id);
        }
    }

}
