package com.bralevo.ngm.uicore.media;

import android.media.AudioTrack;

import com.bralevo.ngm.uicore.platform.stub.StubDevice;
import com.bralevo.ngm.uicore.project.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JZAudioTrackTest {

    /** A written chunk stays queued on its track after the write, rather than being flushed away unplayed. */
    @Test
    public void aWrittenChunkIsLeftToPlay() {
        Device.init(new StubDevice());
        RawAudioFormat format = new RawAudioFormat(1, 11025);
        JZAudioTrack track = new JZAudioTrack(format);
        try {
            assertEquals(2000, track.play(new byte[2000], 0, 2000));
            AudioTrack line = JZAudioTrack.getPool(format).take();
            // 16-bit mono: 2 bytes a frame
            assertEquals(1000, line.getPlaybackHeadPosition());
        } finally {
            JZAudioTrack.shutdown();
        }
    }
}
