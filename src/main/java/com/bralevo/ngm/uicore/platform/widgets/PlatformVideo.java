/*
 * A platform widget whose surface shows the pictures of the media player it answers.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.media.MediaPlayer;

/** A platform video surface; its player plays the video. */
public interface PlatformVideo extends PlatformWidget {

    MediaPlayer getMediaPlayer();
}
