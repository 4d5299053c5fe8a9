package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.platform.device.features.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * Static registry of video players. Every player created through this class is tracked so
 * suspend(), resume(), stopAll() and reset() can act on all of them together.
 */
public class Video {

	private static Scheduler scheduler;
	private static List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private static List<MediaPlayer> pausedPlayers = new ArrayList<MediaPlayer>();
	private static boolean paused = false;
	private static Boolean preloadSuspendable = null;

	public static MediaPlayer createPlayer() {
		Media media = Device.getFeature(Media.class);
		if (media != null) {
			MediaPlayer player = media.createVideoPlayer();
			register(player);
			return player;
		}
		return null;
	}

    /**
     * Creates experimental video player, falls back to the regular video player
     * if experimental one is not available. The created player is registered.
     *
     * @see #register(MediaPlayer)
     */
    public static MediaPlayer createExperimentalPlayer() {
        Media media = Device.getFeature(Media.class);
        if (media != null) {
            MediaPlayer player = media.createExperimentalVideoPlayer();
            if (player == null) {
                player = media.createVideoPlayer();
            }
            register(player);
            return player;
        }
        return null;
    }

	/**
	 * Adds player to app lifecycle management events.
	 * 
	 * @see {@link AppState}
	 */
	public static void register(MediaPlayer player) {
		// Null players and players already registered are ignored, so registering twice never
		// makes stopAll() or suspend() act on the same player twice.
		if (player != null && !players.contains(player)) {
			players.add(player);
		}
	}

	/**
	 * Stops all registered players.
	 * 
	 * @see {@link #register(MediaPlayer)}
	 */
	public static void stopAll() {
		for (MediaPlayer player : players) {
			player.stop();
		}
	}
	
    /**
     * Schedules action with the shared video scheduler.
     * <br><br>
     * <i>The scheduler is paused by {@link #suspend()} and resumed by {@link #resume()}.</i>
     */
	public static Scheduler.Task schedule(int delay, Scheduler.Action r) {
		if (scheduler == null) scheduler = new Scheduler();
		return scheduler.schedule(delay, r);
	}

	/**
	 * Pauses all playing players.
	 * 
	 * @see {@link #resume()}
	 */
	public static void suspend() {
		// Repeated suspend() calls are no-ops. Without this guard a second call would add the same
		// players to pausedPlayers again.
		if (paused) return;
		if (scheduler != null) scheduler.pause();
		for (MediaPlayer player : players) {
			// Only players that are playing at this moment are remembered, so resume() never
			// starts a player that was already stopped or paused before the suspend.
			if (player.getState().isPlaying()) {
				player.pause();
				pausedPlayers.add(player);
			}
		}
		paused = true;
	}

	/**
	 * Resumes playback for players paused with {@link #suspend()}.
	 */
	public static void resume() {
		// resume() without a matching suspend() does nothing, which keeps players paused by other
		// code from being started.
		if (!paused) return;

		if (scheduler != null) scheduler.resume();

		for (MediaPlayer player : pausedPlayers) {
			player.play();
		}
		// Cleared after the replay loop so the next suspend/resume cycle starts with an empty
		// list.
		pausedPlayers.clear();
		paused = false;
	}

	/**
	 * Returns true if video playback was paused with {@link #suspend()}.
	 */
	public static boolean isPaused() {
		return paused;
	}
	
	/**
	 * Stops the scheduler and all players, then forgets them. The scheduler reference is kept, so
	 * later schedule() calls reuse the stopped instance.
	 */
	static void reset() {
		if (scheduler != null) scheduler.stop();

		stopAll();
		paused = false;
		players.clear();
		pausedPlayers.clear();
	}

	/** Util method for app-wide decision about optimization for preload */
	public static boolean isPreloadSuspendable() {
		// Computed once by creating a probe player, reading its flag and disposing it. The result
		// is cached for the life of the class.
		if (preloadSuspendable == null) {
			MediaPlayer player = createPlayer();
			if (player == null) return false;
			preloadSuspendable = player.isPreloadSuspendable();
			player.dispose();
			players.remove(player);
		}
		return preloadSuspendable;
	}
}
