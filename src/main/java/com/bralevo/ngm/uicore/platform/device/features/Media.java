/*
 * Base media feature that picks audio and video formats and reports polyphony from project flags.
 * It cannot build players itself: both create methods throw UnsupportedOperationException until a
 * platform subclass overrides them. The preferred format comes from a user-defined flag when its
 * value names a known extension, falling back to MP3 for audio and MP4 for video.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.utils.Mime;

/**
 * Stub media feature.
 * Must be replaced with platform version of Media class.
 */
public class Media extends Feature {

    public enum DecodeMode {
        STATIC, STREAM;
    }

    /**
     * These defaults are returned as-is by supportedAudioFormats and supportedVideoFormats, so
     * every call hands back the same array instance.
     */
    private static Mime.Audio[] defaultSupportedAudioFormats = new Mime.Audio[] {
    	Mime.Audio.MP3
    };
    
    protected static Mime.Video[] defaultSupportedVideoFormats = new Mime.Video[] {
    	Mime.Video.MP4
    };
    
    public boolean isPolyphonic() {
        return Flag.POLYPHONY.isActive();
    }

    /**
     * Only a user-defined AUDIO_FILETYPE flag is consulted. If byExtension returns null for its
     * value, for example an unrecognised extension, the result falls back to MP3.
     */
    public Mime.Audio preferredAudioFormat() {
        if (Flag.AUDIO_FILETYPE.isUserDefined()) {
            Mime.Audio ext = Mime.Audio.byExtension(Flag.AUDIO_FILETYPE.getValue());
            if (ext != null) {
                return ext;
            }
        }
        return Mime.Audio.MP3;
    }
    
    public Mime.Audio[] supportedAudioFormats() {
    	return defaultSupportedAudioFormats;
    }

    /**
     * Follows the same rule as preferredAudioFormat, with VIDEO_FILETYPE as the flag and MP4 as
     * the fallback.
     */
    public Mime.Video preferredVideoFormat() {
        if (Flag.VIDEO_FILETYPE.isUserDefined()) {
        	Mime.Video ext = Mime.Video.byExtension(Flag.VIDEO_FILETYPE.getValue());
            if (ext != null) {
                return ext;
            }
        }
        return Mime.Video.MP4;
    }
    
    public Mime.Video[] supportedVideoFormats() {
    	return defaultSupportedVideoFormats;
    }

    @Override
    protected void featureInfo(JMObject<JMNode> info) {
        super.featureInfo(info);
        info.put("polyphonic", isPolyphonic());
    }

    /**
     * Creates new default player instance.
     * @return MediaPlayer instance
     * @deprecated use {@link #createAudioPlayer(com.bralevo.ngm.uicore.platform.device.features.Media.DecodeMode) } instead
     */
    @Deprecated
    public MediaPlayer createPlayer() {
        // Delegates with STATIC decoding, so in this base class it throws as well.
        return createAudioPlayer(DecodeMode.STATIC);
    }

    /**
     * Creates new audio player instance.
     */
    public MediaPlayer createAudioPlayer(DecodeMode mode) {
        throw new UnsupportedOperationException("Stub Media feature can't create MediaPlayers, register platform implementation of it");
    }

    /**
     * Creates new video player instance.
     */
    public MediaPlayer createVideoPlayer() {
        throw new UnsupportedOperationException("Stub Media feature can't create video MediaPlayers, register platform implementation of it");
    }

    /**
     * Creates new experimental video player instance.
     * Returns null unless overridden.
     */
    public MediaPlayer createExperimentalVideoPlayer() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Media";
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
