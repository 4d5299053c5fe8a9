/*
 * Shares Android AudioTracks among players through per-format pools instead of giving each player
 * its own track. An instance holds only the pool for its format. Each play call takes a track from
 * that pool, creating one when the pool is empty, then reapplies the stored gains, starts the
 * track, writes the bytes and returns the track unflushed. Stop and dispose pause, flush and hand
 * back any held track, and shutdown releases the pooled tracks and forgets all pools.
 */
package com.bralevo.ngm.uicore.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Optimized android AudioTrack wrapper which reuses old instances.
 */
public class JZAudioTrack {

    private static final Map<String, TinyPool<AudioTrack>> pools = new HashMap<String, TinyPool<AudioTrack>>();
    private volatile AudioTrack line;
    private final TinyPool<AudioTrack> pool;
    private float volLeft = 1;
    private float volRight = 1;

    private static boolean isVersion5OrGreater = Device.getInfo().getOS().isVersionApplicable("5.0");

    public JZAudioTrack(RawAudioFormat info) {
        pool = getPool(info);
    }

    public void setStereoVolume(float left, float right) {
        this.volLeft = left;
        this.volRight = right;
        applyParams();
    }

    protected void applyParams() {
        if (line != null) {
            line.setStereoVolume(volLeft, volRight);
        }
    }

    /**
     * The pool lock is nested inside the instance lock, so two wrappers sharing a pool never take
     * the same track. A null result means createNew could not initialise a track.
     */
    protected synchronized void takeLine() {
        synchronized (pool) {
            line = pool.take();
            if (line != null) applyParams();
            else Logger.warn("Active AudioTracks limit exceeded!");
        }
    }

    protected synchronized void releaseLine(boolean drop) {
        synchronized (pool) {
            if (line == null) return;
            // On stop and dispose, pause and flush drop queued audio so the next user of this track
            // does not hear leftover samples; after a write the queued samples are left to play.
            if (drop) {
                line.pause();
                line.flush();
            }
            pool.release(line);
            line = null;
        }
    }

    public int play(byte[] bytes, int offset, int size) {
        takeLine();
        // One more attempt is made when the pool gave nothing. If that also fails, nothing is
        // written and 0 is returned.
        if (line == null) {
            System.out.println("!!! Line is null");
            takeLine();
        }
        if (line != null) line.play();
        int written = 0;
        // In stream mode AudioTrack.write blocks until the bytes are queued, so the track is still
        // playing them when it goes back to the pool.
        if (line != null) written = line.write(bytes, offset, size);
        if (line != null) releaseLine(false);
        return written;
    }

    public void stop() {
        releaseLine(true);
    }

    public void dispose() {
        releaseLine(true);
    }

    public static void shutdown() {
        for (TinyPool<AudioTrack> pool : pools.values()) {
            // len indexes the top pooled track, so this drains exactly the tracks held in the pool
            // at this moment.
            while (pool.len >= 0) {
                AudioTrack audioTrack = pool.take();
                audioTrack.release();
            }
        }
        pools.clear();
    }

    static synchronized TinyPool<AudioTrack> getPool(final RawAudioFormat info) {
        // For example, 44100 Hz, 16-bit, stereo, signed, little-endian data gives the key
        // 44100/16/2/true/false, so only formats equal in all five fields share tracks.
        String key = info.getSampleRate() + "/" + info.getSampleSizeInBits() + "/" + info.getChannels() + "/" + info.isSigned() + "/" + info.isBigEndian();
        Map<String, TinyPool<AudioTrack>> pools = JZAudioTrack.pools;
        TinyPool<AudioTrack> pool = pools.get(key);
        if (pool == null) {
            pool = new TinyPool<AudioTrack>() {

                @Override
                protected AudioTrack[] createBuffer(int size) {
                    return new AudioTrack[size];
                }

                @Override
                protected AudioTrack createNew() {
                    try {
                        int freq = info.getSampleRate();
                        int channels = (info.getChannels() == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                        int encoding = AudioFormat.ENCODING_PCM_16BIT;

                        int bufferSize = AudioTrack.getMinBufferSize(freq, channels, encoding);
                        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, freq, channels, encoding, bufferSize, AudioTrack.MODE_STREAM);

                        // Returning null makes take hand null to takeLine, which then logs the
                        // limit warning.
                        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                            return null;
                        }

                        return audioTrack;
                    } catch (MediaException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new MediaException(e);
                    }
                }

            };
            pools.put(key, pool);
        }
        return pool;
    }

    /**
     * An unbounded stack: len indexes the top element (-1 when empty) and the array holds size + 1
     * slots.
     */
    public static abstract class TinyPool<T> {
        private volatile int len = -1;
        private volatile int size = 15;
        private volatile T[] buffer = createBuffer(size + 1);

        public synchronized T take() {
            if (len == -1) {
                return createNew();
            }
            T line = buffer[len];
            len--;
            return line;
        }

        public synchronized void release(T line) {
            len++;
            // Doubling keeps the array one slot larger than size. The 17th release into the
            // initial 16 slots raises len to 16, grows size from 15 to 30 and copies into a
            // 31-slot array.
            if (len > size) grow();
            buffer[len] = line;
        }

        private synchronized void grow() {
            size = size << 1;
            T[] tmp = createBuffer(size + 1);
            System.arraycopy(buffer, 0, tmp, 0, buffer.length);
            buffer = tmp;
        }

        protected abstract T[] createBuffer(int size);
        protected abstract T createNew();

    }
}
