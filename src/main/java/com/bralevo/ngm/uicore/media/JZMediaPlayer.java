/*
 * Plays audio from a decoded PCM buffer by handing byte ranges to one background thread, which
 * writes them to an output line that subclasses supply through initLine, writeLine and closeLine.
 * prepare takes a JZBuffer shared per source from a static reference-counted map and loads it if
 * it is idle. The buffer's ready callback then opens the line and signals readiness. PLAY turns
 * the current position and the rest of the frame into frame-aligned byte offsets, wraps them in a
 * pooled PlayTask and queues it, while PAUSE and STOP flag the current task as stopped.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Callback;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public abstract class JZMediaPlayer extends MediaPlayer {

    /**
     * Recycles PlayTask objects; the player thread returns each task here after running it.
     */
    private Pool taskPool = new Pool();
    /**
     * Static, so players with the same source share one buffer and its loaded data.
     */
    private static Buffers buffers = new Buffers();
    /**
     * Most recently queued task; stopLine flags it so its range is abandoned whether it is playing
     * or still queued.
     */
    private PlayTask curTask;
    private JZBuffer buffer;
    /**
     * Position in ms at the last seek; obtainPosition adds the elapsed time to it while playing.
     */
    private int curPosition;
    double startTime;
    private long start;
    /**
     * Checked in onBufferReady so that a buffer finishing its load after dispose does not open a
     * line.
     */
    private volatile boolean isDisposed = false;

    /**
     * Registered on the shared buffer in prepare and removed in dispose; a load failure becomes
     * this player's exception.
     */
    private Callback<JZBuffer> readyHandler = new Callback<JZBuffer>() {
        @Override
        public void onSuccess(JZBuffer buffer) {
            onBufferReady();
        }

        @Override
        public void onFailure(Throwable e) {
            setException(e);
        }
    };

    /**
     * Holds at most 64 tasks; when it is full, playBytes blocks in put until the player thread
     * takes one.
     */
    private BlockingQueue<PlayTask> queue = new ArrayBlockingQueue<>(64);
    private PlayerThread playerThread;

    public JZMediaPlayer() {
        super();
        playerThread = createPlayerThread();
        playerThread.start();
    }

    protected PlayerThread createPlayerThread() {
        return new PlayerThread();
    }

    @Override
    protected synchronized void prepare() {
        String source = getSource();
        Mime.Audio codec = getCodec();

        buffer = getBuffer(source);

        buffer.addReadyHandler(readyHandler);

        // Only an idle buffer is loaded here; otherwise this player relies on the ready handler
        // registered above.
        if (buffer.isIdle()) {
            InputStream is = getStream();
            // getStream has already recorded the exception; onReady is still called, with no line
            // opened.
            if (is == null) {
                logger.error("Can't load " + source);
                onReady();
                return;
            }
            buffer.prepare(is, codec);
        }
    }

    @Override
    protected void specifyPosition(int msec) {
        this.curPosition = msec;
    }

    @Override
    protected int obtainPosition() {
        // Example: curPosition 2000 and a PLAY 350 ms ago give 2350; when not playing, 2000 is
        // returned unchanged.
        return getState().isPlaying() ? curPosition + (int) (now() - startTime) : curPosition;
    }

    protected double now() {
        return System.currentTimeMillis();
    }

    private boolean hasBuffer() {
        return buffer != null;
    }

    @Override
    protected float obtainProgress() {
        return hasBuffer() ? getBuffer().getProgress() : 0;
    }

    @Override
    protected int obtainDuration() {
        return hasBuffer() ? getBuffer().getDuration() : -1;
    }

    public void callPlay(int start, int duration) {
        if(!hasBuffer()) {
            return;
        }

        // Fetch some objects and cache the values
        JZBuffer buffer = getBuffer();
        int d = buffer.msToBytes(duration);
        int s = buffer.msToBytes(start);
        int frameBytes = getMediaInfo().getFrameSize();

        // Align to the frame size to avoid splitting frames
        s -= s % frameBytes;
        d -= d % frameBytes;
        // Example with 4-byte frames: s 1003 becomes 1000 and d 502 becomes 500; a start still
        // negative after alignment plays nothing.
        if (s < 0) {return;}

        // Clamps the length to the bytes left after s: pcmBufSize 1000, s 800 and d 500 give vol
        // 200, and an s past the end queues nothing.
        int vol = Math.min(buffer.pcmBufSize() - s , d);

        if (vol > 0) {
            playBytes(s, vol);
        }
    }

    @Override
    protected void callAction(final Action action) {
        switch (action) {
        case PLAY:
            startTime = now();
            // Plays from the current position to the frame end; at 1500 in a frame starting at
            // 1000 and lasting 2000, 1500 ms are requested.
            callPlay(curPosition, frame.duration + frame.start - curPosition);
            break;
        case PAUSE:
        // Both only flag the current task; curPosition is not updated here.
        case STOP:
            stopLine();
            break;
        }
    }

    protected void onStartOfMedia() {
        start = System.currentTimeMillis();
    }

    @Override
    public synchronized void dispose() {
        // Set first so that a ready callback racing with disposal returns early.
        isDisposed = true;
        queue.clear();
        // Clearing active and interrupting ends the loop, whether the thread is blocked in
        // queue.take or between tasks.
        playerThread.active = false;
        playerThread.interrupt();
        if (getState().isReady()) {
            closeLine();
        }

        if (buffer != null) {
            buffer.removeReadyHandler(readyHandler);
            buffer = null;
            // Decrements the shared count; the buffer leaves the map on its last release.
            buffers.release(getSource());
        }

        super.dispose();
    }

    protected InputStream getStream() {
        String path = Resources.realPath(getSource(), true);
        try {
            return new URL(path).openStream();
        } catch (Exception e) {
            setException(e);
            return null;
        }
    }

    protected Mime.Audio getCodec() {
        String source = getSource();
        // Example: "sounds/hit.wav" passes "wav" to byExtension; a name with no dot, or whose only
        // dot comes first, defaults to MP3.
        return source.lastIndexOf(".") > 0 ?
                Mime.Audio.byExtension(source.substring(source.lastIndexOf(".") + 1)) : Mime.Audio.MP3;
    }

    protected synchronized void onBufferReady() {
        if (isDisposed) {
            return;
        }
        try {
            // An initLine failure is stored, but onReady is still called.
            initLine();
        } catch (MediaException e) {
            setException(e);
        }
        onReady();
    }

    protected int writeLine(JZBuffer buffer, int offset, int length) {
        return writeLine(buffer.asByteArray(), offset, length);
    }

    protected void stopLine() {
        if (curTask != null) {
            curTask.stopped = true;
        }
    }

    protected JZBuffer getBuffer() {
        return buffer;
    }

    protected JZBuffer getBuffer(String source) {
        return buffers.take(source, this);
    }

    protected JZBuffer createBuffer() {
        return new JZBuffer();
    }

    protected RawAudioFormat getMediaInfo() {
        return hasBuffer() ? getBuffer().info() : null;
    }

    protected void playBytes(int s, int vol) {
        if(!hasBuffer()) {
            return;
        }
        try {
            // Flags the previous task before queuing, so only the newest range can run to
            // completion.
            stopLine();
            curTask = taskPool.take(getBuffer(), s, vol);
            queue.put(curTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each source to one buffer; refs counts the players holding it.
     */
    protected static class Buffers extends HashMap<String, JZBuffer> {
        Map<String, Integer> refs = new HashMap<>();

        /**
         * The first take creates the buffer through the caller's createBuffer with a count of 1;
         * later takes return the same instance and increment the count.
         */
        public synchronized JZBuffer take(String key, JZMediaPlayer player) {
            JZBuffer buffer = get(key);
            if (buffer == null) {
                buffer = player.createBuffer();
                put(key, buffer);
                refs.put(key, 1);
                logger.info("JZBuffer FIRST TAKE " + key + ", refs: " + 1);
            } else {
                Integer number = refs.get(key) + 1;
                refs.put(key, number);
                logger.info("JZBuffer take " + key + ", refs: " + number);
            }
            return buffer;
        }

        /**
         * Counts above 1 are decremented; a count of 1 or an unknown key removes both map entries.
         */
        public synchronized void release(String key) {
            Integer number = refs.get(key);
            if (number != null && number > 1) {
                number--;
                refs.put(key, number);
                logger.info("JZBuffer release " + key + ", refs: " + number);
            } else {
                refs.remove(key);
                remove(key);
                logger.info("JZBuffer LAST RELEASE " + key + ", del refs");
            }

        }
    }

    protected abstract void closeLine();
    protected abstract int writeLine(byte[] bytes, int offset, int length);
    protected abstract void initLine() throws MediaException;

    protected class PlayerThread extends Thread {
        private boolean active = true;
        public PlayerThread() {
            setName("JZPlayer-" + getId());
        }
        @Override
        public void run() {
            while (active) {
                try {
                    PlayTask task = queue.take();
                    task.run();
                    // Returns the task to the pool, where set(null, 0, 0) clears its buffer
                    // reference.
                    taskPool.release(task);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    protected class PlayTask {
        private JZBuffer data;
        private int ofs, len;
        boolean stopped;
        public PlayTask(JZBuffer data, int ofs, int len) { set(data, ofs, len); }
        public void run() {
            // A task stopped while still queued never starts writing.
            if (stopped) {
                return;
            }
            onStartOfMedia();
            writeLine(data, ofs, len);
            // A task stopped during writeLine reports no end; onEndOfMedia is posted through
            // Project.runLater instead of running on the player thread.
            if (!stopped) {
                Project.runLater(new Runnable() { @Override public void run() {onEndOfMedia();}});
            }
        }
        public void set(JZBuffer data, int ofs, int len) {
            this.data = data;
            this.ofs = ofs;
            this.len = len;
            stopped = false;
        }
    }

    /**
     * Stack of idle tasks; len is the index of the top entry, and -1 means empty.
     */
    protected class Pool {
        private int len = -1, size = 15;
        private JZMediaPlayer.PlayTask[] buffer = new JZMediaPlayer.PlayTask[size+1];
        public synchronized JZMediaPlayer.PlayTask take(JZBuffer data, int ofs, int len) {
            if (this.len == -1) {
                return new JZMediaPlayer.PlayTask(data, ofs, len);
            } else {
                JZMediaPlayer.PlayTask ret = buffer[this.len];
                ret.set(data, ofs, len);
                this.len--;
                return ret;
            }
        }
        public synchronized void release(JZMediaPlayer.PlayTask task) {
            // The array has size+1 slots; with size 15 the 17th pooled task pushes len to 16,
            // which grows the array to 31 slots.
            if (++this.len > size) { grow(); }
            task.set(null, 0, 0);
            buffer[this.len] = task;
        }
        private void grow() {
            int newSize = size * 2;
            JZMediaPlayer.PlayTask[] newBuffer = new JZMediaPlayer.PlayTask[newSize+1];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
            size = newSize;
        }

    }

}
