/*
 * Android media feature that creates platform audio and video players, lists MP4 and MP3 as
 * supported audio formats, and shuts down the audio track on exit.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.media.AndroidVideoPlayer;
import com.bralevo.ngm.uicore.media.JZAndroidMediaPlayer;
import com.bralevo.ngm.uicore.media.JZAudioTrack;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.utils.Mime;

public class AndroidMedia extends Media {

    private Mime.Audio[] supportedAudioFormats = { Mime.Audio.MP4, Mime.Audio.MP3 };
    
    /**
     * Returns a new JZAndroidMediaPlayer whatever decode mode is requested.
     */
    @Override
    public MediaPlayer createAudioPlayer(DecodeMode mode) {
        return new JZAndroidMediaPlayer();
    }

    @Override
    public MediaPlayer createVideoPlayer() {
        return new AndroidVideoPlayer();
    }

    @Override
    public Mime.Audio[] supportedAudioFormats() {
    	return supportedAudioFormats;
    }
    
    @Override
    public void onExit() {
        // The audio track is shut down before the base exit handling runs.
        JZAudioTrack.shutdown();
        super.onExit();
    }
}
