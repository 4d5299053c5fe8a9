/*
 * Plays decoded PCM audio on Android by routing the base player's line operations to a
 * JZAudioTrack. The asset stream is opened through PlayN's Android assets, and a track wrapper is
 * built from the media info. Decoded bytes are written through that wrapper, and mute, volume and
 * pan changes become its left and right gains.
 */
package com.bralevo.ngm.uicore.media;

import android.os.Process;

import java.io.InputStream;
import java.nio.ByteOrder;

import playn.android.AndroidAssets;
import playn.core.PlayN;

/**
 * MediaPlayer implementation playing decoded PCM data through android AudioTrack.
 */
public class JZAndroidMediaPlayer extends JZMediaPlayer {

    private JZAudioTrack line;

    @Override
    protected InputStream getStream() {
        String path = getSource();
        try {
            AndroidAssets assets = (AndroidAssets) PlayN.platform().assets();
            return assets.openAsset(path);
        } catch (Exception e) {
            // A failed open is recorded on the player instead of being thrown, and null is
            // returned to the caller.
            setException(new MediaException(e));
        }
        return null;
    }

    @Override
    protected PlayerThread createPlayerThread() {
        return new AndroidPlayerThread();
    }

    @Override
    protected void initLine() throws MediaException {
        try {
            line = new JZAudioTrack(getMediaInfo());
        } catch (Exception e) {
            throw new MediaException(e);
        }
    }

    @Override
    protected int writeLine(byte[] buffer, int offset, int length) {
        return line.play(buffer, offset, length);
    }

    @Override
    protected void closeLine() {
        if (line == null) return;
        line.dispose();
    }

    @Override
    protected void stopLine() {
        if (line == null) return;
        super.stopLine();
        line.stop();
    }

    @Override
    protected void invalidateParam(MediaPlayer.Param param) {
        // Changes that arrive before initLine has built the line are dropped.
        if (line == null) return;
        switch (param) {
            case MUTED:
            case VOLUME:
            case PAN:
                updateVolume();
                break;
        }
    }

    private void updateVolume() {
        if (isLineMuted()) {
            line.setStereoVolume(0, 0);
            return;
        }
        float vol = getLineVolume();
        // A centred pan gives both sides the full volume. Otherwise pan maps linearly from -1
        // (left only) to 1 (right only), so pan 0.5 at volume 0.8 gives left 0.2 and right 0.6.
        if (getLinePan() == 0) line.setStereoVolume(vol, vol);
        else {
            float right = (getLinePan() + 1) / 2;
            float left = 1 - right;
            line.setStereoVolume(left * vol, right * vol);
        }
    }

    /**
     * Invoked on buffered stream data available
     */
    @Override
    protected synchronized void onBufferReady() {
        JZBuffer buffer = getBuffer();
        // setByteOrder swaps big-endian decoded data in place before the base class reads it.
        if (buffer != null) buffer.setByteOrder(ByteOrder.nativeOrder()); // android is LITTLE_ENDIAN
        super.onBufferReady();
    }

    class AndroidPlayerThread extends PlayerThread {
        public AndroidPlayerThread() {
            super();
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        }
    }

}
