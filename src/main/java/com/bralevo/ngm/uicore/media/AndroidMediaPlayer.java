package com.bralevo.ngm.uicore.media;

import android.content.res.AssetFileDescriptor;
import android.os.Process;
import android.util.AndroidException;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javazoom.jl.converter.Converter;
import javazoom.jl.decoder.JavaLayerException;

import playn.android.AssetsNativeClient;
import playn.core.PlayN;

@Deprecated
public final class AndroidMediaPlayer extends MediaPlayer {

	private android.media.MediaPlayer player;
	boolean isPrepared = false;
	/**
	 * All player work runs on this one thread, so tasks run in the order they were submitted and
	 * never overlap each other.
	 */
	private Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Starts with zero permits: each completed seek adds one, each start after a seek consumes one.
	 */
	private Semaphore semaphore = new Semaphore(0);
	/**
	 * Set when a seek has been issued that the next start has not yet waited for.
	 */
	private boolean seekPending = false;
	private float volume = 1;
	/**
	 * Stays -1 until specifyPosition is called.
	 */
	private int startMs = -1;
	private long delayMs = 0;
	private boolean wasPausedOnSeek = false;

	/**
	 * Runnable to setDataSource
	 *
	 * @see {@link #setDataSource()}
	 */
	private Runnable prepareRunable = new Runnable() {

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			synchronized (AndroidMediaPlayer.this) {
				try {
					initPlayer();
					if (setDataSource()) {
						player.prepare();
						isPrepared = true;
						onReady();
					}
				} catch (IOException e) {
					e.printStackTrace();
					setException(new MediaException("MediaPlayer prepare failed: " + e.getMessage()));
				}
			}
		}
	};

	/**
	 * Runnable to start playing from some point
	 */
	private Runnable seekToRunnable = new Runnable() {

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			if (isPlayerPrepared()) {
				//seekTo method doesn't work if player.isPlaying. So need to pause, seek, and continue play
				if (player.isPlaying()) {
					player.pause();
					wasPausedOnSeek = true;
				}
				seekPending = true;
				player.seekTo(startMs);
			}
		}
	};

	/**
	 * Runnable to start playing
	 */
	private Runnable startRunnable = new Runnable() {

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			if (isPlayerPrepared()) {
				long startTime = System.currentTimeMillis();
				// Blocks until an issued seek completes; the semaphore starts at zero and only
				// onSeekComplete releases it, so the wait happens only when a seek is pending.
				if (seekPending) {
					acquireLock();
					seekPending = false;
				}
				player.start();
				// Time spent waiting for the seek plus starting; pauseRunnable sleeps this long
				// before pausing so a quick pause does not land before playback begins.
				delayMs = System.currentTimeMillis() - startTime;
			}
		}
	};
	/**
	 * Runnable to pause playing
	 */
	private Runnable pauseRunnable = new Runnable() {

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			sleepSafe(delayMs);
			if (isPlayerPrepared()) {
				player.pause();
			}

		}
	};

	/**
	 * Runnable to set volume
	 *
	 */
	private Runnable setVolumeRunnable = new Runnable() {

		@Override
		public void run() {
			if (isPlayerPrepared()) {
				player.setVolume(volume, volume);
			}
		}
	};


	public android.media.MediaPlayer getNativePlayer() {
		return player;
	}

	/**
	 * Prepare player to work. Deal with resources
	 *
	 * @throws IOException
	 */
	private boolean setDataSource() throws IOException {
		// Both flags must be true for the caller to prepare; a missing player or a failed wav
		// lookup returns false and the player stays unprepared.
		boolean prepared = false;
		boolean setted = false;
		String source = getSource();
		String resources = ResourceBuffer.getWavResources(source);
		if ((player != null) && (resources != null)) {
			prepared = true;
			setted = true;
			if (PathUtils.isAbsolute(source)) {//if it's absolute path
				player.setDataSource(resources);
			} else {//if it's android asset from apk
				AssetFileDescriptor afd;
				try {
					afd = ((AssetsNativeClient) PlayN.platform().assets())
							.openAssetFd("/" + resources);
					player.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					// The descriptor is closed once setDataSource has taken it.
					afd.close();
					setted = true;
				} catch (ClassCastException e) {
					throw new ClassCastException(
							"AndroidAudioPlayer can work only with assets thate extends AssetsNativeClient");
				} catch (Exception e) {
					throw new IOException(e);
				}

			}
		}
		return prepared && setted;
	}

	@Override
	public void specifyPosition(int ms) {
		this.startMs = ms;
		executor.execute(seekToRunnable);
	}


	@Override
	public void callAction(Action action) {
		switch (action) {
			case PAUSE:
			case STOP:
				executor.execute(pauseRunnable);
				break;
			case PLAY:
				executor.execute(startRunnable);
				break;
		}
	}

	@Override
	public synchronized void dispose() {
		isPrepared = false;
		if (player != null) {
			player.release();
			player = null;
		}

	}

	static class ResourceBuffer {

		/**
		 * Remembers wav paths already converted in this process so the file check is skipped next
		 * time; access goes through the synchronized getWavResources.
		 */
		static volatile Set<String> wavResources = new HashSet<String>();

		/**
		 * Convert to wav if needed
		 */
		public static synchronized String getWavResources(String source) {
			// For example "a/b.mp3" becomes "a/b.wav"; a source without ".mp3" is returned
			// unchanged.
			String wavPath = source.replace(".mp3", ".wav");
			try {
				if (!wavResources.contains(wavPath)
						&& !(new File(Resources.realPath(wavPath)).exists())) {
					convertMp3ToWav(source);// fix for first startup: convert
					// mp3 to wav and return wav
					// file path
					wavResources.add(wavPath);
				}
			} catch (Exception e) {
				// Null makes setDataSource return false, so the player is not prepared.
				wavPath = null;
			}
			return wavPath;
		}

		private static String convertMp3ToWav(String path) {
			if (path.contains(".mp3")) {
				Converter converter = new Converter();
				try {// waste first time, but will be saved for next times
					converter.convert(Resources.realPath(path, true), Resources
							.realPath(path, true).replace(".mp3", ".wav"), null,
							null);
				} catch (JavaLayerException e) {
					e.printStackTrace();
					// On a decode failure the mp3 path is returned, but getWavResources still
					// records the wav path.
					return path;
				}
				path = path.replace(".mp3", ".wav");
			}
			return path;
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
		// Already prepared: nothing is queued, so repeated calls are cheap.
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
		// Releases any previous native player so only one exists per instance.
		dispose();
		player = new android.media.MediaPlayer();
		player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			public boolean onError(android.media.MediaPlayer mp, int what,
								   int extra) {
				setException(new AndroidException("MediaPlayer error. what:"
						+ what + " extra:" + extra));
				return false;
			}
		});
		player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(android.media.MediaPlayer mp) {
				// Lets a waiting startRunnable proceed.
				releaseLock();
				if (wasPausedOnSeek) {
					wasPausedOnSeek = false;
					player.start();
				}
			}
		});
	}


	private void acquireLock() {
		try {
			semaphore.acquire();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	private void releaseLock() {
		semaphore.release();
	}

	private void sleepSafe(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seeks with reset are dropped.
	 */
	@Override
	public void seek(int ms, boolean reset) {
		// seeking with reset is ignored
		if (reset) {
			return;
		}
		super.seek(ms, reset);
	}

	/**
	 * Duration, position and progress are not reported by this player.
	 */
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
		// Changes before preparation are ignored; the native player keeps its default volume.
		if (!isPlayerPrepared()) {
			return;
		}
		switch (pType) {
			case VOLUME:
			case MUTED:
			case PAN:
				// Muted lines play at 0; PAN is not applied separately and only sets both channels
				// to the line volume.
				volume = isLineMuted() ? 0 : getLineVolume();
				executor.execute(setVolumeRunnable);
				break;
		}

	}


}
