/*
 * Plays a video source through android.media.MediaPlayer and supplies its frames to
 * AndroidVideoImage. The constructor creates the native player with its prepared and error
 * listeners. prepare() queues source loading on a single-thread executor. An absolute path is
 * passed straight to the player; an asset is first copied into the cache directory and opened by
 * file descriptor. When preparation finishes, the prepared listener stores the video size before
 * calling onReady, and that size is what AndroidVideoImage reads. Play and pause commands go
 * directly to the native player, while volume changes are queued behind any pending prepare.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.utils.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import playn.android.AndroidAssets;
import playn.core.PlayN;

public class AndroidVideoPlayer extends MediaPlayer {

    private android.media.MediaPlayer player;
    /**
     * Set only after a successful native prepare, and cleared by dispose.
     */
    boolean isPrepared = false;
    private float volume = 1;
    private int startMs = -1;
    private long delayMs = 0;
    private boolean wasPausedOnSeek = false;

    /**
     * A single thread, so a volume update queued after prepare runs after it.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Created lazily by getVideoImage; one image is kept per player.
     */
    AndroidVideoImage img;


    /**
     * Runnable to setDataSource
     *
     * @see {@link #setDataSource()}
     */
    private Runnable prepareRunable = new Runnable() {

        @Override
        public void run() {
            // dispose synchronizes on the same object, so a release cannot run in the middle of
            // setting the source and preparing.
            synchronized (AndroidVideoPlayer.this) {
                try {
                    // Returns false once the player has been disposed. In that case nothing is
                    // prepared and onReady is not called here.
                    if (setDataSource()) {
                        player.prepare();
                        isPrepared = true;
                        onReady();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // I/O failures, including the wrapped failures from setDataSource, are
                    // reported through setException as a MediaException.
                    setException(new MediaException("MediaPlayer prepare failed: " + e.getMessage()));
                }
            }
        }
    };

    /**
     * Runnable to setVolume
     */
    private Runnable setVolumeRunnable = new Runnable() {

        @Override
        public void run() {
            if (isPlayerPrepared()) {
                player.setVolume(volume, volume);
            }
        }
    };

    public AndroidVideoPlayer() {
        initPlayer();
    }

    @Override
    public AndroidVideoImage getVideoImage() {
        if (img == null)
            img = new AndroidVideoImage(this);
        return img;
    }

    public android.media.MediaPlayer getNativePlayer() {
        return player;
    }

    /**
     * Prepare player to work. Deal with resources
     *
     * @throws IOException
     */
    private boolean setDataSource() throws IOException {
        boolean setted = false;
        if (player == null)
            return false;
        String source = getSource();
        if (PathUtils.isAbsolute(source)) {// if it's absolute path
            player.setDataSource(source);
            setted = true;
        } else {// if it's android asset from apk
            try {
                // copy from assets
                InputStream sourceStream = ((AndroidAssets) PlayN.platform().assets())
                        .getManager().open(source);
                // Every asset is copied to the same cache file name, so each asset prepare
                // overwrites the previous copy.
                File fd2 = copy(sourceStream, "tmp.mp4");
                FileInputStream inputStream = new FileInputStream(fd2);
                player.setDataSource(inputStream.getFD());
                setted = true;
            } catch (ClassCastException cce) {
                // A ClassCastException is rethrown with a message rather than wrapped, so it is
                // not turned into an IOException.
                throw new ClassCastException(
                        "AndroidAudioPlayer can work only with assets thate extends AssetsNativeClient");
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }

        }
        return setted;
    }

    File copy(InputStream in, String filename) throws IOException {
        try {
            File f = new File(AndroidDevice.getActivity().getCacheDir(), filename);
            OutputStream out = new FileOutputStream(f);

            try {
                try {
                    // Copies in 4096-byte chunks until read returns -1. The output stream is
                    // closed in the inner finally and the input stream in the outer one, even when
                    // the copy fails.
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                // Non-I/O failures are wrapped so that callers only see IOException.
                e.printStackTrace();
                throw new IOException(e);
            }
            return f;
        } finally {
            in.close();
        }
    }

    @Override
    public void specifyPosition(int ms) {
        // Only stores the position.
        this.startMs = ms;
    }


    @Override
    public void callAction(Action action) {
        // Commands are ignored after dispose. STOP pauses just like PAUSE, without resetting the
        // position.
        if (player == null)
            return;
        switch (action) {
            case PAUSE:
            case STOP:
                player.pause();
                break;
            case PLAY:
                player.start();
                break;
        }
    }

    @Override
    public synchronized void dispose() {
        isPrepared = false;
        // Nulling the player makes later commands, volume updates and prepares no-ops.
        if (player != null) {
            player.release();
            player = null;
        }

    }

    /**
     * Whether the native player exists and has been prepared
     */
    private boolean isPlayerPrepared() {
        return player != null && isPrepared;
    }

    @Override
    protected void prepare() {
        if (isPlayerPrepared()) {
            isPrepared = true;
            return;
        }
        executor.execute(prepareRunable);
    }

    /**
     * Init player after dispose
     */
    private void initPlayer() {
        // Releases any existing native player before a new one replaces it.
        dispose();
        player = new android.media.MediaPlayer();
        android.media.MediaPlayer.OnPreparedListener p = new android.media.MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                // The video size is stored before onReady, so ready handlers such as
                // AndroidVideoImage's can read it.
                setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                onReady();
            }
        };
        player.setOnPreparedListener(p);

        // for the meaning of what and extra see android.media.MediaPlayer
        android.media.MediaPlayer.OnErrorListener listener = new android.media.MediaPlayer.OnErrorListener() {

            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                setException(new MediaException("MediaPlayer error. what:" + what + " extra:"
                        + extra));
                // Returns false, so the error is not marked as handled.
                return false;
            }
        };
        player.setOnErrorListener(listener);
    }

    @Override
    public void seek(int ms, boolean reset) {
        // seeking with reset is ignored
        if (reset)
            return;
        super.seek(ms, reset);
    }

    @Override
    protected int obtainDuration() {
        return 0;
    }

    @Override
    public int obtainPosition() {
        return 0;
    }

    @Override
    protected float obtainProgress() {
        return -1;
    }

    @Override
    protected void invalidateParam(Param pType) {
        if (!isPlayerPrepared())
            return;
        switch (pType) {
            case VOLUME:
            case MUTED:
            case PAN:
                // Muting gives volume 0; otherwise the line volume is used. PAN recomputes the
                // same value, which is applied equally to both channels.
                volume = isLineMuted() ? 0 : getLineVolume();
                executor.execute(setVolumeRunnable);
                break;
        }
    }

}
