/*
 * Abstract media playback base that keeps a state machine (error, idle, preparing, ready, paused,
 * playing) plus volume, mute, pan, rate, progress, duration and position. Platform work is left to
 * subclasses through prepare, the obtain methods, invalidateParam, callAction and specifyPosition.
 * Each constructed player joins a static list, and one TickMonitor hooked into the project tick
 * loop feeds time deltas to every player. Each tick refreshes progress and position and runs down
 * an inner Frame countdown; when that countdown drops below zero, onEndOfMedia either stops and
 * reports completion or rewinds for another cycle. prepare(String) starts a load, and the
 * protected onReady or setException then move the player to READY or ERROR.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaPlayer {

    protected static Log logger = Logger.getLogger(MediaPlayer.class);

    /**
     * Passed as a cycle count to mean endless repetition. isLooped compares cyclesRemain with it,
     * and onEndOfMedia decrements only positive counts, so -1 is kept.
     */
    public static final int LOOP = -1;
    /**
     * Set by pause() and cleared by the tick monitor, which then resets its reference time so the
     * next tick delivers zero elapsed time to every player.
     */
    static boolean tickPaused;
    private static TickMonitor tickMonitor;
    /**
     * Identity-based list of live players, read by canPlay, invalidateMasterParam and the tick
     * monitor. Entries leave only through dispose or disposeAll.
     */
    private static List<MediaPlayer> players = new IdentityArrayList<>();

    private MediaHandler<MediaPlayer> handler;

    private Throwable exception;
    /**
     * Gets onSuccess once the player reaches READY, and onFailure when setException fires before
     * the media was loaded.
     */
    Callback<MediaPlayer> onReady;

    Handler<MediaPlayer> onMediaComplete;
    Handler<MediaPlayer> onError;

    private StringProperty src = new StringProperty(null);

    /**
     * Play window in media milliseconds with its own countdown. onReady sets it to the whole media
     * and setFrame narrows it.
     */
    protected Frame frame = new Frame();
    private IntegerProperty cycles = new IntegerProperty(1);
    /**
     * Plays left in the current run: copied from play's cycles argument, decremented at each end
     * of media, LOOP for endless, zeroed by stopInternal.
     */
    private int cyclesRemain = 0;

    /**
     * Each underscore field holds the live value. The matching property is created only when its
     * accessor is first called, and from then on the property's invalidate override writes back
     * into the field, so getters always read the field. State, volume, muted, pan, rate, progress,
     * duration and position follow this pattern.
     */
    private State _state = State.IDLE;
    private ObjectProperty<State> state;

    private float _volume = 1f;
    private FloatProperty volume;

    private boolean _muted = false;
    private BooleanProperty muted;

    private float _pan = 0;
    private FloatProperty pan;

    private float _rate = 1;
    private FloatProperty rate;

    private Point2DProperty videoSize = new Point2DProperty();

    /**
     * -1 stands for unknown, as reset restores it; the same holds for _duration.
     */
    private float _progress = -1;
    private FloatProperty progress;

    private int _duration = -1;
    private IntegerProperty duration;

    protected IntegerProperty position;
    private int _position = 0;

    /**
     * When true, onReady calls play() right after notifying the onReady callback.
     */
    protected BooleanProperty autoplay = new BooleanProperty();

    /**
     * The tick monitor is created lazily on the first player and again after disposeAll() removes
     * it.
     */
    private static void register(MediaPlayer player) {
        if (tickMonitor == null) {
            tickMonitor = new TickMonitor();
            Project.addTickHandler(tickMonitor);
        }
        players.add(player);
    }

    /**
     * Every instance, including stubs, is registered on construction, so it keeps receiving ticks
     * until dispose or disposeAll.
     */
    public MediaPlayer() {
        register(this);
    }

    protected abstract void prepare();

    protected abstract int obtainDuration();

    protected abstract float obtainProgress();

    /**
     * @return position - duration of current media file has been played.
     */
    protected abstract int obtainPosition();

    /**
     * Pushes the current value of the parameter to the backend. It is called for every parameter
     * in onReady, on each setter change, and across all players by invalidateMasterParam.
     */
    protected abstract void invalidateParam(Param param);

    /**
     * This class sends only PLAY and PAUSE; a stop is a PAUSE followed by a seek back to the frame
     * start.
     */
    protected abstract void callAction(Action action);

    protected abstract void specifyPosition(int value);

    /**
     * Identity here; subclasses can override it to adjust a seek target before specifyPosition
     * receives it.
     */
    protected int checkTime(int value) {
        return value;
    }

    public boolean isPreloadSuspendable() {
        return false;
    }

    /**
     * @return null
     */
    public VideoImage getVideoImage() {
        return null;
    }

    /*
     * Handler
     */

    @Deprecated
    public AudioHandler<MediaPlayer> getAudioHandler() {
        // Unchecked cast: a handler that is not an AudioHandler throws ClassCastException, while
        // null passes through.
        return (AudioHandler<MediaPlayer>) getMediaHandler();
    }

    public MediaHandler<MediaPlayer> getMediaHandler() {
        return handler;
    }

    @Deprecated
    public void setAudioHandler(AudioHandler<MediaPlayer> handler) {
        setMediaHandler(handler);
    }

    public void setMediaHandler(MediaHandler<MediaPlayer> handler) {
        this.handler = handler;
    }

    /*
     * Prepare / Ready
     */

    public void prepare(String src) {
        // With the audio flag inactive, nothing changes, including the current state and source.
        if (isDisabled()) {
            return;
        }

        // reset stops a loaded player and clears the exception, duration, position and progress,
        // so values from earlier media are not reported while the new source loads.
        reset();
        setSource(src);
        setState(State.PREPARING);

        // The subclass begins loading; the player stays PREPARING until onReady or setException is
        // called.
        prepare();
    }

    protected void onReady() {
        // An earlier failure wins, so a ready signal that arrives after an error is ignored.
        if (getState().isError()) {
            return;
        }

        // Re-sends every parameter, so values set before the media existed are applied to it.
        for (Param p : Param.values()) {
            invalidateParam(p);
        }
        setDuration(obtainDuration());
        frame.set(0, getDuration());
        // Entering READY also re-reads the position through setState.
        setState(State.READY);

        if (onReady != null) {
            onReady.onSuccess(this);
        }

        // Autoplay starts after the callback runs, so the callback still sees READY rather than
        // PLAYING.
        if (isAutoplay()) {
            play();
        }
    }

    /**
     * One play at a time check
     */
    public boolean canPlay() {
        // Without polyphony, a player may start only while no other registered player is PLAYING;
        // paused players do not block it.
        if (!Device.getFeature(Media.class).isPolyphonic()) {
            int i = 0, l = players.size();
            for (; i < l; i++) {
                MediaPlayer player = players.get(i);
                if (player != this && player.getState().isPlaying()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void reset() {
        // isReady also covers PAUSED and PLAYING, so any loaded player is stopped, and its handler
        // gets onStop.
        if (getState().isReady()) {
            stop();
        }

        setException(null);
        setDuration(-1);
        setPosition(0);
        setProgress(-1);
        setState(State.IDLE);
    }

    public static void disposeAll() {
        // Iterates over a copy because dispose removes entries from players. Afterwards the
        // monitor is unhooked, and the next constructed player creates a new one.
        for (MediaPlayer player : new ArrayList<>(players)) {
            player.dispose();
        }
        players.clear();
        if (tickMonitor != null) {
            Project.removeTickHandler(tickMonitor);
        }
        tickMonitor = null;
    }

    public void dispose() {
        // Only unregisters: the player stops receiving ticks and master parameter updates and no
        // longer blocks canPlay for others.
        players.remove(this);
    }

    /*
     * Properties
     */

    public ReadOnlyProperty<String> sourceProperty() {
        return src;
    }

    public String getSource() {
        return sourceProperty().getValue();
    }

    private void setSource(String src) {
        this.src.setValue(src);
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * Null only clears the field. A non-null exception always moves the state to ERROR, and
     * notification then depends on the previous state. A player that was loaded gets onError only,
     * and the exception is logged when onError is unset. A player that failed during loading gets
     * onReady.onFailure and onError, and the exception is logged only when neither is set.
     */
    protected void setException(Throwable exception) {
        this.exception = exception;
        if (exception != null) {
            State oldState = getState();
            setState(State.ERROR);
            if (oldState.isReady()) {
                if (onError != null) {
                    onError.handle(this);
                } else {
                    logger.warn(getSource(), exception);
                }
            } else {
                if (onReady != null) {
                    onReady.onFailure(exception);
                }
                if (onError != null) {
                    onError.handle(this);
                }
                if (onReady == null && onError == null) {
                    logger.warn(getSource(), exception);
                }
            }
        }
    }

    /**
     * All public controls and the tick monitor check this and do nothing while the AUDIO flag is
     * inactive.
     */
    protected static boolean isDisabled() {
        return !Flag.AUDIO.isActive();
    }

    public void setFrame(int start, int duration) {
        if (isDisabled()) {
            return;
        }
        if (!getState().isReady()) {
            logger.warn("Can't set frame, player not ready");
            return;
        }
        // isStopped is true only in READY, so this branch catches both playing and paused players.
        // They are paused in the backend, returned to READY and reported through onStop before the
        // window changes.
        if (!getState().isStopped()) {
            callAction(Action.PAUSE);
            setState(State.READY);
            if (handler != null) {
                handler.onStop(this);
            }
        }
        // A duration of -1 means up to the end of the media. For example, with a 10000 ms media
        // and start 2500, the frame covers 7500 ms. frame.set also resets the frame's own state to
        // READY.
        frame.set(start, duration == -1 ? getDuration() - start : duration);
        seek(start);
    }

    public void resetFrame() {
        setFrame(0, getDuration());
    }

    /**
     * The value is an absolute media time in ms, not relative to the frame. Afterwards the
     * position is re-read from the backend. Returns false when audio is disabled or the media is
     * not loaded.
     */
    public boolean seek(int value) {
        if (isDisabled()) {
            return false;
        }
        if (!getState().isReady()) {
            logger.warn("Can't seek to " + value + "ms, player not ready");
            return false;
        }
        specifyPosition(checkTime(value));
        invalidatePosition();
        return true;
    }

    /**
     * syncRequest has no effect here; the call behaves as seek(value) without its result.
     */
    public void seek(int value, boolean syncRequest) {
        seek(value);
    }

    /*
     * Play / Stop / Pause
     */

    IntegerProperty cyclesProperty() {
        return cycles;
    }

    public int getCycles() {
        return cycles.getValue();
    }

    public void setCycles(int value) {
        cycles.setValue(value);
    }

    public void play(int cycles) {
        play(cycles, 0);
    }

    /**
     * On Firefox, playback is attempted even if the player is not ready yet.
     */
    public void play(int cycles, int offset) {
        if (isDisabled()) {
            return;
        }
        if (Device.getBrowser() != null
                && !Device.getBrowser().isFirefox()
                && !getState().isReady()) {
            logger.warn("Can't play, player not ready");
            return;
        }
        // A player that is already playing, or that canPlay blocks, is left as it is without a
        // warning.
        if (!getState().isPlaying() && canPlay()) {
            if (getState().isPaused()) {
                // Resumes where the pause left the countdown. For example, with frame start 1000,
                // duration 5000 and 2000 ms remaining, it seeks to 4000. The cycles and offset
                // arguments are ignored on this path.
                seek(frame.start + frame.duration - frame.remainTime);
                callAction(Action.PLAY);
                frame.start();
                setState(State.PLAYING);
                if (handler != null) {
                    handler.onResume(this);
                }
            } else {
                // Fresh start: the count of plays is stored, the offset is measured in ms from the
                // frame start, and frame.start(offset) shortens the countdown by that offset and
                // records it for normalize.
                cyclesRemain = cycles;
                if (handler != null) {
                    handler.onStart(this);
                }
                if (offset != 0) {
                    seek(frame.start + offset, true);
                }
                callAction(Action.PLAY);
                frame.start(offset);
                setState(State.PLAYING);
            }
        }
    }

    public void play() {
        // Uses the cycles property, which starts at 1.
        play(getCycles());
    }

    public void loop() {
        play(LOOP);
    }

    public void stop() {
        // handler.onStop runs even when stopInternal returned early, for example when the player
        // is disabled, not loaded or already stopped.
        stopInternal();

        if (handler != null) {
            handler.onStop(this);
        }
    }

    /**
     * Clears the remaining cycles, refills the countdown, pauses the backend and rewinds to the
     * frame start. onEndOfMedia uses this form so that completion does not also fire onStop.
     */
    private void stopInternal() {
        if (isDisabled()) {
            return;
        }
        if (!getState().isReady()) {
            logger.warn("Can't stop, player not ready");
            return;
        }
        if (getState().isStopped()) {
            return;
        }

        cyclesRemain = 0;

        frame.stop();
        callAction(Action.PAUSE);

        seek(frame.start);
        setState(State.READY);
    }

    public void pause() {
        if (isDisabled()) {
            return;
        }
        if (!getState().isReady()) {
            logger.warn("Can't pause, player not ready");
            return;
        }
        if (getState().isPaused()) {
            return;
        }

        // Makes the tick monitor deliver zero time on its next tick.
        tickPaused = true;

        frame.pause();
        callAction(Action.PAUSE);

        // Snapshots the playhead so the position property shows where playback halted.
        setPosition(obtainPosition());
        setState(State.PAUSED);

        if (handler != null) {
            handler.onPause(this);
        }
    }

    /*
     * States
     */

    public ReadOnlyProperty<State> stateProperty() {
        if (state == null) {
            state = new ObjectProperty<State>(_state) {
                @Override
                protected void invalidate() {
                    // Mirrors the field-only path of setState: entering any loaded state re-reads
                    // the position.
                    _state = getValue();
                    super.invalidate();
                    if (_state.isReady()) {
                        invalidatePosition();
                    }
                }
            };
        }
        return state;
    }

    public State getState() {
        return _state;
    }

    protected void setState(State state) {
        if (this.state == null) {
            // Without a property, the field is written directly, and READY, PAUSED or PLAYING each
            // trigger a position refresh.
            _state = state;
            if (_state.isReady()) {
                invalidatePosition();
            }
        } else {
            this.state.setValue(state);
        }
    }

    /*
     * Params
     */

    public FloatProperty volumeProperty() {
        if (volume == null) {
            volume = new FloatProperty(_volume) {
                @Override
                protected void invalidate() {
                    _volume = getValue();
                    super.invalidate();
                    invalidateParam(Param.VOLUME);
                }
            };
        }
        return volume;
    }

    /**
     * Without a property, an equal value returns early and a different one is stored and pushed as
     * Param.VOLUME. Otherwise the property's invalidate override does both. muted, pan and rate
     * follow the same pattern.
     */
    public void setVolume(float volume) {
        if (this.volume == null) {
            if (_volume == volume) {
                return;
            }
            _volume = volume;
            invalidateParam(Param.VOLUME);
        } else {
            this.volume.setValue(volume);
        }
    }

    public float getVolume() {
        return _volume;
    }

    protected float getLineVolume() {
        // Effective level is the player volume times the global audio volume, for example 0.5 ×
        // 0.8 = 0.4.
        return getVolume() * Audio.getVolume();
    }

    public BooleanProperty mutedProperty() {
        if (muted == null) {
            muted = new BooleanProperty(_muted) {
                @Override
                protected void invalidate() {
                    _muted = getValue();
                    super.invalidate();
                    invalidateParam(Param.MUTED);
                }
            };
        }
        return muted;
    }

    public void setMuted(boolean muted) {
        if (this.muted == null) {
            if (_muted == muted) {
                return;
            }
            _muted = muted;
            invalidateParam(Param.MUTED);
        } else {
            this.muted.setValue(muted);
        }
    }

    public boolean isMuted() {
        return _muted;
    }

    protected boolean isLineMuted() {
        // Silent when either the player or the global audio is muted.
        return isMuted() || Audio.isMuted();
    }

    public FloatProperty panProperty() {
        if (pan == null) {
            pan = new FloatProperty(_pan) {
                @Override
                protected void invalidate() {
                    _pan = getValue();
                    super.invalidate();
                    invalidateParam(Param.PAN);
                }
            };
        }
        return pan;
    }

    public void setPan(float pan) {
        if (this.pan == null) {
            if (_pan == pan) {
                return;
            }
            _pan = pan;
            invalidateParam(Param.PAN);
        } else {
            this.pan.setValue(pan);
        }
    }

    public float getPan() {
        return _pan;
    }

    protected float getLinePan() {
        // Passed through unchanged; unlike volume and mute, there is no global factor. The same
        // applies to getLineRate.
        return getPan();
    }

    public FloatProperty rateProperty() {
        if (rate == null) {
            rate = new FloatProperty(_rate) {
                @Override
                protected void invalidate() {
                    _rate = getValue();
                    super.invalidate();
                    invalidateParam(Param.RATE);
                }
            };
        }
        return rate;
    }

    public void setRate(float rate) {
        if (this.rate == null) {
            if (_rate == rate) {
                return;
            }
            _rate = rate;
            invalidateParam(Param.RATE);
        } else {
            this.rate.setValue(rate);
        }
    }

    public float getRate() {
        return _rate;
    }

    protected float getLineRate() {
        return getRate();
    }

    /*
     * Size
     */

    public boolean isLooped() {
        return cyclesRemain == LOOP;
    }

    public ReadOnlyProperty<IPoint2D> videoSizeProperty() {
        return videoSize;
    }

    public IPoint2D getVideoSize() {
        return videoSizeProperty().getValue();
    }

    protected void setVideoSize(int width, int height) {
        videoSize.set(width, height);
    }

    /*
     * Progress
     */

    public ReadOnlyProperty<Number> progressProperty() {
        if (progress == null) {
            progress = new FloatProperty(_progress) {
                @Override
                protected void invalidate() {
                    _progress = getValue();
                    super.invalidate();
                }
            };
        }
        return progress;
    }

    private void setProgress(float progress) {
        if (this.progress == null) {
            if (_progress == progress) {
                return;
            }
            _progress = progress;
        } else {
            this.progress.setValue(progress);
        }
    }

    public float getProgress() {
        return _progress;
    }

    protected void invalidateProgress() {
        // Polled from the backend by tick while the media loads.
        setProgress(obtainProgress());
    }

    /*
     * Duration
     */

    public ReadOnlyProperty<Number> durationProperty() {
        if (duration == null) {
            duration = new IntegerProperty(_duration) {
                @Override
                protected void invalidate() {
                    _duration = getValue();
                    super.invalidate();
                }
            };
        }
        return duration;
    }

    public int getDuration() {
        return _duration;
    }

    protected void setDuration(int value) {
        // Unlike the parameter setters, there is no equality shortcut in the field-only path.
        if (duration == null) {
            _duration = value;
        } else {
            duration.setValue(value);
        }
    }

    /*
     * Position
     */

    public ReadOnlyProperty<Number> positionProperty() {
        if (position == null) {
            position = new IntegerProperty(_position) {
                @Override
                protected void invalidate() {
                    _position = getValue();
                    super.invalidate();
                }
            };
        }
        return position;
    }

    public int getPosition() {
        return _position;
    }

    private void setPosition(int position) {
        if (this.position == null) {
            _position = position;
        } else {
            this.position.setValue(position);
        }
    }

    protected void invalidatePosition() {
        // Called on seek, on entering a loaded state, and on each tick while playing.
        setPosition(obtainPosition());
    }

    /*
     * Handlers
     */

    public void setOnReady(Callback<MediaPlayer> onReady) {
        // A late registration still learns the outcome. A player already READY, PAUSED or PLAYING
        // calls onSuccess at once, one in ERROR calls onFailure with the stored exception, and
        // IDLE or PREPARING waits.
        this.onReady = onReady;
        if (this.onReady != null) {
            if (getState().isCover(State.READY)) {
                this.onReady.onSuccess(this);
            } else if (getState() == State.ERROR) {
                this.onReady.onFailure(getException());
            }
        }
    }

    public Callback<MediaPlayer> getOnReady() {
        return onReady;
    }

    @Deprecated
    public void setOnMediaComplete(Handler<MediaPlayer> onMediaComplete) {
        this.onMediaComplete = onMediaComplete;
    }

    @Deprecated
    public Handler<MediaPlayer> getOnError() {
        return onError;
    }

    @Deprecated
    public void setOnError(Handler<MediaPlayer> onError) {
        this.onError = onError;
    }

    /*
     * Timing
     */

    protected void onEndOfMedia() {
        // For example, play(3) sets the count to 3. The first end leaves 2 and repeats, the second
        // leaves 1 and repeats, and the third leaves 0 and stops, so there are three plays in all.
        // LOOP stays -1 and always repeats, and play(0) stops after one play.
        if (cyclesRemain > 0) {
            cyclesRemain--;
        }
        if (cyclesRemain <= 0 && !isLooped()) {
            stopInternal();
            if (handler != null) {
                handler.onComplete(this);
            }
            if (onMediaComplete != null) {
                onMediaComplete.handle(this);
            }
        } else {
            // Repeat path: the countdown is refilled, the backend is rewound to the frame start,
            // the handler learns the remaining count, and PLAY is sent again.
            frame.stop();
            seek(frame.start);
            frame.start();
            if (handler != null) {
                handler.onRepeat(this, cyclesRemain);
            }
            callAction(Action.PLAY);
        }
    }

    protected void tick(int elapsed) {
        // Nothing advances while the project is paused, so the frame countdown stays in step with
        // the paused backend.
        if (Project.isPaused()) {
            return;
        }

        // Progress is polled from PREPARING onward and stops once it reaches 1.
        if (getState().isCover(State.PREPARING) && getProgress() < 1) {
            setProgress(obtainProgress());
        }

        onTick();

        // The countdown uses the frame's own state, not the player's, and the handler receives the
        // same normalized time.
        if (frame.state.isPlaying()) {
            int normElapsed = frame.normalize(elapsed);
            frame.tick(normElapsed);
            if (handler != null) {
                handler.onTick(this, normElapsed);
            }
        }
    }

    /**
     * Overridable hook run on every unpaused tick, before the countdown.
     */
    protected void onTick() {
        if (getState().isPlaying()) {
            invalidatePosition();
        }
    }

    /**
     * Used when a global setting changes, so every player re-pushes the parameter and its line
     * value is recomputed.
     */
    public static void invalidateMasterParam(Param param) {
        for (int i = 0, l = players.size(); i < l; i++) {
            players.get(i).invalidateParam(param);
        }
    }

    /*
     * Utils
     */

    class Frame {

        /**
         * start and duration are media times in ms. remainTime is reduced by each tick, and the
         * frame finishes once it drops below zero.
         */
        int start, duration;
        int remainTime;
        /**
         * Countdown value saved by pause and restored by start.
         */
        int pausedRemain;
        /**
         * The frame's own run state, separate from the player state; it uses READY, PAUSED and
         * PLAYING only.
         */
        State state = State.READY;

        /**
         * Starts at 1 and becomes -1 after the first normalize call. Neither set nor start resets
         * it, so only the first tick in a frame's life is normalized.
         */
        int cycle = 1;
        int startOffset = 0;

        void set(int start, int duration) {
            // Resets the frame to a fresh window: stopped, with a full countdown.
            state = State.READY;
            this.start = start;
            this.duration = duration;

            remainTime = duration;
        }

        void tick(int elapsed) {
            remainTime -= elapsed;
            // Finishing needs the countdown strictly below zero; reaching exactly zero waits one
            // more tick.
            if (remainTime < 0) {
                onFinish();
            }
        }

        void onFinish() {
            stop();
            onEndOfMedia();
        }

        void start() {
            start(0);
        }

        void start(int startOffset) {
            // From READY the countdown restarts at the full duration, and from PAUSED it resumes
            // at the saved value. The offset is then subtracted, so a duration of 5000 with offset
            // 1000 leaves 4000.
            if (state.isStopped()) {
                remainTime = duration;
            }
            if (state.isPaused()) {
                remainTime = pausedRemain;
            }
            remainTime -= startOffset;
            this.startOffset = startOffset;
            state = State.PLAYING;
        }

        void stop() {
            remainTime = duration;
            state = State.READY;
        }

        void pause() {
            pausedRemain = remainTime;
            state = State.PAUSED;
        }

        /**
         * On the first call, compensates the difference between the reported
         * playhead position and the elapsed tick time.
         *
         * @param elapsed tick elapsed time in milliseconds
         * @return normalized elapsed time
         */
        int normalize(int elapsed) {
            if (cycle == 1) {
                cycle = -1;
                // For example, with start 0, offset 0, reported position 120 and elapsed 16, the
                // method returns 120, so the countdown catches up with the backend. A position not
                // past start plus offset falls back to elapsed.
                int diff = getPosition() - start - startOffset;
                startOffset = 0;
                if (diff <= 0) {
                    return elapsed;
                }
                return diff;
            } else {
                return elapsed;
            }
        }
    }

    /**
     * Parameters pushed to the backend through invalidateParam.
     */
    public static enum Param {

        VOLUME, PAN, RATE, MUTED
    }

    protected static enum Action {

        PLAY, PAUSE, STOP
    }

    public static enum State {

        /**
         * Masks order the states, so isCover(READY) is true for READY, PAUSED and PLAYING, while
         * ERROR at -1 covers nothing else.
         */
        ERROR(-1), IDLE(0), PREPARING(1), READY(2), PAUSED(3), PLAYING(4);

        int mask;

        State(int mask) {
            this.mask = mask;
        }

        public boolean isError() {
            return this == ERROR;
        }

        public boolean isReady() {
            return isCover(READY);
        }

        public boolean isStopped() {
            return this == READY;
        }

        public boolean isPaused() {
            return this == PAUSED;
        }

        public boolean isPlaying() {
            return this == PLAYING;
        }

        public boolean isCover(State s) {
            return mask >= s.mask;
        }
    }

    /**
     * Treats the project's elapsed value as a running total and hands players the difference from
     * the previous tick; for example, 1000 followed by 1016 gives 16.
     */
    static class TickMonitor implements Project.TickHandler {

        int last = 0;

        @Override
        public void tick(int elapsed) {
            if (isDisabled()) {
                return;
            }

            if (MediaPlayer.tickPaused) {
                this.last = elapsed;
                MediaPlayer.tickPaused = false;
            }

            // The reference time is updated even while the project is paused, so paused time is
            // never delivered later.
            if (!Project.isPaused()) {
                int timing = elapsed - this.last;
                for (int i = 0; i < players.size(); i++) {
                    players.get(i).tick(timing);
                }
            }

            this.last = elapsed;
        }
    }

    public void setAutoplay(boolean value) {
        autoplay.setValue(value);
    }

    @Deprecated
    public ReadOnlyProperty<Boolean> autoplayProperty() {
        return autoplay;
    }

    public boolean isAutoplay() {
        return autoplay.getValue();
    }

    @Deprecated
    public boolean hasAutoplay() {
        return isAutoplay();
    }

}
