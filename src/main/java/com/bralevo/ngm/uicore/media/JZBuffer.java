/*
 * Decodes a whole MP3, WAV or AAC-in-MP4 asset into an in-memory PCM buffer and reports the result
 * once to ready handlers. prepare reads the stream fully on a new thread and passes the bytes to
 * the matching converter, which fills data and the RawAudioFormat in info and calls onReady
 * itself; a failure thrown out of a converter reaches prepare's handler, which calls it too.
 * onReady marks the buffer ready and dispatches success or failure to the queued handlers, and
 * handlers added afterwards are called at once. The helpers then adjust decoded samples in place,
 * swapping byte order or widening mono to stereo.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.utils.Mime.Audio;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import net.sourceforge.jaad.mp4.MP4Container;
import net.sourceforge.jaad.mp4.api.AudioTrack;
import net.sourceforge.jaad.mp4.api.Frame;
import net.sourceforge.jaad.mp4.api.Movie;
import net.sourceforge.jaad.mp4.api.Track;

/**
 * Audio buffer data object.
 */
public class JZBuffer {

    static final int MAX_FRAMES = Integer.MAX_VALUE;
    /**
     * The first prepare call clears this, so later calls do nothing.
     */
    private boolean idle = true;
    private boolean ready = false;

    private ByteBuffer data;
    private RawAudioFormat info;

    // callbacks
    private List<Callback<JZBuffer>> callbacks;
    private Exception exception;

    public boolean isIdle() {
        return idle;
    }

    public boolean isReady() {
        return ready;
    }

    private float progress = 0;

    public void prepare(final InputStream stream, final Audio codec) {
        if (!idle)  return;
        idle = false;
        // An unsupported codec fails synchronously on the calling thread. Supported ones are
        // decoded on a new thread, so prepare returns at once.
        if (isCodecSupported(codec)) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        byte[] bytes = readStream(stream);
                        convert(bytes, codec);
                        // This is set only after the converter returns; during MP3 decoding,
                        // progress rises as frames are decoded.
                        progress = 1;
                    } catch (Exception e) {
                        setException(e);
                        onReady();
                    }
                }
            }).start();
        } else {
            setException(new MediaException("Unsupported format " + codec));
            onReady();
        }
    }

    private void convert(byte[] bytes, Audio codec) {
        if (codec == Audio.MP3)  convertMP3(bytes, null);
        if (codec == Audio.MP4)  convertM4A(bytes, null);
        if (codec == Audio.WAV)  convertWAV(bytes);
    }

    private static boolean isCodecSupported(Audio codec) {
        return codec == Audio.MP3 || codec == Audio.WAV || codec == Audio.MP4;
    }

    private byte[] readStream(final InputStream stream) throws IOException {
        // The stream starts at 2 MiB and is filled in 16 KiB chunks. The custom stream hands back
        // its own array when the content fills it exactly, saving a copy.
        final OptByteArrayOutputStream bytes = new OptByteArrayOutputStream(2 * 1024 * 1024);
        copy(stream, bytes, new byte[16 * 1024]);
        final byte[] b = bytes.toByteArray();
        stream.close();
        bytes.close();
        return b;
    }

    private static long copy(InputStream from, OutputStream to, byte[] buffer) throws IOException {
        long total = 0;
        while (true) {
            int r = from.read(buffer);
            if (-1 == r) break;
            to.write(buffer, 0, r);
            total += r;
        }
        return total;
    }

    protected void setException(Exception exception) {
        this.exception = exception;
    }

    public boolean hasError() {
        return exception != null;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * You should close stream later on.
     */
    protected void measure(InputStream stream) {
        Bitstream bitstream = new Bitstream(stream);
        // Only frame headers are walked here, to learn channels and sample rate from the first
        // frame and add up each frame's duration. A failing frame is recorded and the loop moves
        // on to the next.
        for (int i = 0; i < MAX_FRAMES; ++i) {
            try {
                Header header = bitstream.readFrame();
                // Reaching the end of the stream is an error only when not a single frame was
                // parsed.
                if (header == null) {
                    if (info == null) {
                        setException(new MediaException("Unable to parse bitstream"));
                    }
                    return;
                }
                if (info == null) {
                    info = new RawAudioFormat(header.mode() == Header.SINGLE_CHANNEL ? 1 : 2, header.frequency());
                    info.setBigEndian(false);
                }
                info.addFrame(header.ms_per_frame());
                bitstream.closeFrame();
            } catch (BitstreamException e) {
                setException(new MediaException(e));
            }
        }
    }

    private void convertWAV(byte[] bytes) {
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        data = wrap(bytes).order(order);
        // Offsets 22 and 24 hold the channel count and sample rate of the canonical 44-byte
        // RIFF/WAVE header, read little-endian. The PCM samples start right after the header, at
        // byte 44.
        short channels = data.getShort(22);
        int sampleRate = data.getInt(24);
        info = new RawAudioFormat(channels, sampleRate);
        info.setBigEndian(false);
        int len = bytes.length - 44;
        info.setBytesCount(len);
        // Without direct buffers this wraps the same array, with position 44 and the limit at the
        // array's end, so no samples are copied.
        data = wrap(bytes, 44, bytes.length - 44).order(order);
        onReady();
    }

    public void convertMP3(byte[] bytes, Decoder.Params params) {

        // measure runs first because its frame durations size the output buffer through
        // pcmBufSize.
        measure(new ByteArrayInputStream(bytes));
        if (hasError()) {
            onReady();
            return;
        }
        InputStream in = new ByteArrayInputStream(bytes);
        SampleBuffer output = null;
        Decoder decoder = new Decoder(params);
        Bitstream bitstream = new Bitstream(in);
        int sampleCounter = 0;
        data = allocate(pcmBufSize()).order(ByteOrder.LITTLE_ENDIAN);
        // The short view inherits little-endian order, so decoded samples land as little-endian
        // 16-bit PCM.
        ShortBuffer shorts = data.asShortBuffer();
        try {
            int stop = info.getFrames() == -1 ? MAX_FRAMES : info.getFrames();
            for (int i = 0; i < stop; ++i) {
                try {
                    Header header = bitstream.readFrame();
                    if (header == null) {
                        break;
                    }
                    if (output == null) {
                        int channels = (header.mode() == Header.SINGLE_CHANNEL) ? 1 : 2;
                        int freq = header.frequency();
                        output = new SampleBuffer(freq, channels);
                        decoder.setOutputBuffer(output);
                    }
                    if (decoder.decodeFrame(header, bitstream) != output) {
                        throw new InternalError("Output buffers are different.");
                    }
                    // sampleCounter counts shorts, not bytes. A stereo MPEG-1 Layer III frame
                    // yields 1152 samples per channel, or 2304 shorts, so after two such frames
                    // writing resumes at short 4608.
                    shorts.position(sampleCounter);
                    shorts.put(output.getBuffer(), 0, output.getBufferLength());
                    sampleCounter += output.getBufferLength();
                    bitstream.closeFrame();

                    progress = (float) i / stop;
                } catch (Exception e) {
                    bitstream.closeFrame();
                    setException(e);
                }
            }
        } finally {
            if (output != null) output.close();
            if (!hasError()) {
                // measure already marked info little-endian, so no bytes are swapped here.
                setByteOrder(ByteOrder.LITTLE_ENDIAN);
            }
            onReady();
        }
    }

    public void convertM4A(byte[] bytes, Decoder.Params params) {
        try {

            MP4Container cont = new MP4Container(new ByteArrayInputStream(bytes));
            Movie movie = cont.getMovie();
            List<Track> tracks = movie.getTracks(AudioTrack.AudioCodec.AAC);
            if (tracks.size() > 0) {
                AudioTrack track = (AudioTrack) tracks.get(0);
                net.sourceforge.jaad.aac.Decoder dec = new net.sourceforge.jaad.aac.Decoder(track.getDecoderSpecificInfo());
                net.sourceforge.jaad.aac.SampleBuffer out = new net.sourceforge.jaad.aac.SampleBuffer();

                Frame frame = track.readNextFrame();
                // The first frame is decoded before the buffer exists because the decoder's
                // channel configuration is needed to size it.
                if (frame != null) {
                    dec.decodeFrame(frame.getData(), out);

                    int frequency = track.getSampleRate();
                    if (dec.getConfig().getChannelConfiguration().getChannelCount() < track.getChannelCount()) {
                        // SBR
                        frequency /= track.getChannelCount() / dec.getConfig().getChannelConfiguration().getChannelCount();
                    }
                    info = new RawAudioFormat(track.getChannelCount(), frequency);
                    info.setBigEndian(true);
                    // AAC frames decode to 1024 samples per channel at 2 bytes each, which gives
                    // 2048 bytes per frame and channel, so 100 stereo frames reserve 409,600
                    // bytes. The buffer is big-endian, matching the flag set on info.
                    data = allocate(frameCount(bytes) * 2048 * dec.getConfig().getChannelConfiguration().getChannelCount()).order(ByteOrder.BIG_ENDIAN);
                    data.put(out.getData());
                    info.addFrame((float) out.getLength() * 1000);
                    while (track.hasMoreFrames()) {
                        frame = track.readNextFrame();
                        dec.decodeFrame(frame.getData(), out);
                        data.put(out.getData());
                        info.addFrame((float) out.getLength() * 1000);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException is logged and recorded, so ready handlers receive the failure.
            Logger.info(e.toString());
            setException(e);
        } finally {
            // Rewinding lets readers start at the first sample, since the puts left the position
            // at the end of the decoded data.
            if (data != null) data.position(0);
            onReady();
        }
    }

    /** The frames of the AAC track, counted through a second reading (jaad 0.8.8's track gives no count). */
    private static int frameCount(byte[] bytes) throws IOException {
        Track track = new MP4Container(new ByteArrayInputStream(bytes)).getMovie().getTracks(AudioTrack.AudioCodec.AAC).get(0);
        int count = 0;
        // readNextFrame is the loop's step, so each counted frame is also consumed from this
        // throwaway parse.
        for (; track.hasMoreFrames(); track.readNextFrame()) count++;
        return count;
    }

    private ByteBuffer allocate(int bytesCount) {
        // isDirect returns false here, so heap buffers are used unless a subclass overrides it.
        return isDirect() ? ByteBuffer.allocateDirect(bytesCount) : ByteBuffer.allocate(bytesCount);
    }

    private ByteBuffer wrap(byte[] bytes, int fromIndex, int length) {
        // A direct buffer cannot share the array, so the bytes are copied and the position is
        // reset to 0.
        if (isDirect()) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(length);
            buffer.put(bytes, fromIndex, length);
            buffer.rewind();
            return buffer;
        }
        return ByteBuffer.wrap(bytes, fromIndex, length);
    }

    private ByteBuffer wrap(byte[] bytes) {
        return wrap(bytes, 0, bytes.length);
    }

    /**
     * Buffer with decoded PCM data, in the byte order reported by {@link #info()}.
     */
    public ByteBuffer byteBuffer() {
        return data;
    }

    /**
     * Returns a byte array. Array could be not sized to data content and could contain some unwanted data at the end.
     * Use buffer.limit() to determine the real content size.
     */
    public byte[] asByteArray() {
        ByteBuffer buff = byteBuffer();
        // A direct buffer has no accessible array, so its bytes up to the limit are copied out.
        if (buff.isDirect()) {
            int len = buff.limit();
            byte[] bytes = new byte[len];
            buff.get(bytes, 0, len);
            return bytes;
        } else {
            return buff.array();
        }
    }

    public RawAudioFormat info() {
        return info;
    }

    public float getProgress() {
        return progress;
    }

    public int msToBytes(double millis) {
        return info.msToBytes(millis);
    }

    protected int pcmBufSize() {
        return info.bytesDuration();
    }

    public int getDuration() {
        return (int) info.getDuration();
    }

    private void onReady() {
        List<Callback<JZBuffer>> list;
        // The list is detached under the lock and dispatched outside it, so a handler can add or
        // remove handlers without blocking. A handler added concurrently sees ready and runs
        // directly instead of being lost.
        synchronized (this) {
            ready = true;
            list = callbacks;
            callbacks = null;
        }
        if (hasError()) {
            Callbacks.dispatchFailureClear(list, getException());
        } else {
            Callbacks.dispatchSuccessClear(list, this);
        }
    }

    // <editor-fold desc="Helpers">
    void setByteOrder(ByteOrder order) {
        // Nothing is swapped when the requested order already matches info. For example, AAC data
        // flagged big-endian and asked for little-endian is swapped once and the flag flipped.
        if (!info.isBigEndian() && order == ByteOrder.LITTLE_ENDIAN) return;
        if (info.isBigEndian() && order == ByteOrder.BIG_ENDIAN) return;
        flipEndian();
        info.setBigEndian(!info.isBigEndian());
    }

    void flipEndian() {
        ByteBuffer byteBuffer = byteBuffer();
        int length = byteBuffer.limit();
        // For 16-bit samples sigSize is 2, so bytes 12 34 become 34 12 in every sample, in place.
        int sigSize = info().getSampleSizeInBits() / 8;
        // swaps the first two bytes of each sample
        for (int i = 0; i + sigSize < length; i += sigSize) {
            byte temp = byteBuffer.get(i);
            byteBuffer.put(i, byteBuffer.get(i + 1));
            byteBuffer.put(i + 1, temp);
        }
    }

    void toStereo() {
        int channels = info.getChannels();
        // Any channel count other than 2 is copied as mono. Each sample is written twice, so
        // samples a b become a a b b in a buffer twice the size.
        if (channels == 2) return;

        ByteBuffer in = byteBuffer();
        ByteBuffer out = allocate(in.limit() * 2).order(in.order());
        ShortBuffer sIn = in.asShortBuffer();
        ShortBuffer sOut = out.asShortBuffer();
        int len = sIn.limit();
        for (int i = 0; i < len; i++) {
            short s = sIn.get(i);
            sOut.put(i * 2, s);
            sOut.put(i * 2 + 1, s);
        }
        data = out;
        info.setChannels(2);
    }
    // </editor-fold>

    // <editor-fold desc="Callbacks">
    public void addReadyHandler(Callback<JZBuffer> callback) {
        // The readiness check runs under the lock, but the handler itself is called outside it.
        synchronized (this) {
            if (!isReady()) {
                callbacks = Callbacks.createAdd(callbacks, callback);
                return;
            }
        }
        if (hasError()) {
            callback.onFailure(getException());
        } else {
            callback.onSuccess(this);
        }
    }

    /**
     * This affects only handlers still waiting; after onReady the list has been dropped.
     */
    public synchronized void removeReadyHandler(Callback<JZBuffer> callback) {
        callbacks = Callbacks.remove(callbacks, callback);
    }
    // </editor-fold>

    protected boolean isDirect() {
        return false;
    }

    static class DecoderThread extends Thread {
    }

    static class OptByteArrayOutputStream extends ByteArrayOutputStream {
        public OptByteArrayOutputStream(int size) {
            super(size);
        }

        @Override
        public synchronized byte[] toByteArray() {
            // When the written bytes exactly fill the internal array, that array is returned
            // without copying, so the caller shares it with this stream.
            if (count == buf.length) {
                return buf;
            } else {
                return super.toByteArray();
            }
        }

        public byte[] getBuffer() {
            return buf;
        }
    }

    static class Callbacks {

        /**
         * The list is created on the first add, and callers keep the returned list.
         */
        public static <T> List<Callback<T>> createAdd(List<Callback<T>> dest, Callback<T> callback) {
            List<Callback<T>> list = dest;
            if (list == null) {
                list = new ArrayList<Callback<T>>();
            }
            list.add(callback);
            return list;
        }

        public static <T> List<Callback<T>> remove(List<Callback<T>> list, Callback<T> callback) {
            if (list != null) list.remove(callback);
            return list;
        }

        /**
         * Returns null whether or not a list was given, so callers can use the result to drop
         * their reference.
         */
        public static <T> List<Callback<T>> dispatchSuccessClear(List<Callback<T>> list, T data) {
            if (list != null) {
                for (int i = 0, n = list.size(); i < n; i = i + 1) {
                    list.get(i).onSuccess(data);
                }
                list = null;
            }
            return list;
        }

        public static <T> List<Callback<T>> dispatchFailureClear(List<Callback<T>> list, Throwable cause) {
            if (list != null) {
                for (int i = 0, n = list.size(); i < n; i = i + 1) {
                    list.get(i).onFailure(cause);
                }
                list = null;
            }
            return list;
        }

    }
}
