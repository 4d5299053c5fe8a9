/*
 * Keeps a pool of media players for one audio source, sized by the polyphony setting, so several
 * clips of the same source can sound at once. Players start idle and are prepared one at a time
 * against the source URL, after which their managers move to a ready list. Each play call takes a
 * ready manager into the active list, or restarts the oldest active one when none is ready. Each
 * player's events reach its PlayerManager, which forwards them to the Handle returned from play
 * and puts the manager back in the ready list when the sound stops or completes. Pool volume, pan,
 * mute and pause state are pushed to every player, and volume and pan are combined with per-player
 * local values.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.MediaResource;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Mime;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPool extends MediaResource {

    protected static final Log logger = Logger.getLogger(AudioPool.class);
    //project object pool identity
    private static IDENTITY poolIdentity = new IDENTITY();
    //delegate for audio pool 
    private static AudioPipe pipe;
    //bindings
    private IntegerProperty activePlayers;
    private FloatProperty pan, volume;
    private BooleanProperty pausable;
    //audio players
    private List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private List<MediaPlayer> playersIdle = new ArrayList<MediaPlayer>();
    /**
     * Players paused by pause(), or whose start was deferred because the pool was paused; resume()
     * restarts them and empties the list.
     */
    private List<MediaPlayer> playersPaused = new ArrayList<MediaPlayer>();
    /**
     * Managers that are prepared and free to play; retrieve() takes from the front.
     */
    private List<PlayerManager> playersReady = new IdentityArrayList<PlayerManager>();
    /**
     * Managers currently playing, oldest first; retrieve() reuses index 0 when no ready manager
     * exists and then re-appends it.
     */
    private List<PlayerManager> playersActive = new IdentityArrayList<PlayerManager>();
    //audio frames
    private Map<String, Sound.Frame> frames = new HashMap<String, Sound.Frame>();
    private boolean _pausable = true;
    /**
     * Incremented for each created player, so manager ids are unique within this pool; reset()
     * does not rewind it.
     */
    private int pid = 0;//player id
    private int _activePlayers = 0;
    private float _volume = 1, _pan = 0;
    //properties
    private IntegerProperty polyphony = new IntegerProperty(1) {
        @Override
        protected void updateValue(int value) {
            if (value < 1) {
                logger.warn("Polyphony must be greater than zero, try to set: " + value + ", set to monophonic, " + AudioPool.this.toString());
                super.updateValue(1);
            } else if (!Audio.isPolyphonic() && value != 1) {
                logger.warn("Device doesn't support polyphony, downgrade to monophonic, " + AudioPool.this.toString());
                super.updateValue(1);
            } else {
                int oldValue = getValue();
                super.updateValue(value);
                if (!players.isEmpty()) {
                    // True when every player had already left the idle list, so no prepare can be
                    // pending; only in that case must prepareIdle be called again for the newly
                    // added players.
                    boolean idle = playersIdle.isEmpty();
                    changePolyphony(oldValue, value);
                    invalidateMute();
                    invalidateVolume();
                    invalidatePan();
                    if (idle) {
                        prepareIdle();
                    }
                }
            }
        }
    };
    //callbacks
    private Callback<MediaPlayer> prepareCallback = new Callback<MediaPlayer>() {
        @Override
        public void onSuccess(MediaPlayer player) {
            playersIdle.remove(player);
            playersReady.add((PlayerManager) player.getMediaHandler());
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    prepareIdle();
                }
            });
            if (!isReady()) {
                setReady();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // A failure before any success fails the resource; after that it only logs a warning.
            // This path schedules no further prepare.
            if (!isReady()) {
                setException(error);
            }
            logger.warn("Can't prepare player, src: " + getSourceUrl(), error);
        }
    };

    public AudioPool() {
        // Once the pool becomes ready it registers itself with Audio under the shared identity
        // key.
        addReadyHandler(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource resource) {
                Audio.poolReady(poolIdentity, AudioPool.this);
            }
        });
    }

    /**
     * The URL is set before polyphony; no players are created here, only when the resource is
     * prepared.
     */
    public AudioPool(String url, int polyphony) {
        this();
        setUrl(url);
        setPolyphony(polyphony);
    }

    @Override
    public LoadableResource.Type getResourceType() {
                return LoadableResource.Type.AUDIO;
    }

    @Override
    public void setup(JMObject<JMNode> object) {
        super.setup(object);

        // Without either preload key, the pool defaults to deferred preload.
        if (!object.contains("preload") && !object.contains("preload.deferred")) {
            setPreload(LoadableResource.Preload.DEFERRED);
        }

        if (object.contains(CFG.VOLUME)) {
            setVolume(object.getFloat(CFG.VOLUME));
        }

        if (object.contains(CFG.PAN)) {
            setPan(object.getFloat(CFG.PAN));
        }

        if (object.contains(CFG.POLYPHONY)) {
            setPolyphony(object.getInt(CFG.POLYPHONY));
        }

        if (object.contains(CFG.FRAMES)) {
            JMObject framesObject = (JMObject) object.get(CFG.FRAMES);
            // Each frame value is read as an int array whose first two entries are the start and
            // end; for example, a value of [200, 900] adds a frame from 200 to 900.
            for (String name : (Iterable<String>) framesObject.fields()) {
                int[] frame = JMM.intArray(framesObject.get(name));
                addFrame(name, frame[0], frame[1]);
            }
        }

        if (object.contains(CFG.PAUSABLE)) {
            setPausable(object.getBoolean(CFG.PAUSABLE));
        }
    }

    @Override
    protected void setupURL(JMNode node) {
        String url;
        // A plain value is used as the URL directly. An object maps format types to URLs and is
        // searched by the device's preferred audio format, then the "default" key, then each
        // supported format in the device's order, and the first non-null URL wins. An empty or
        // unmatched object throws, while any other node type only logs an error and leaves the URL
        // unchanged.
        switch (node.nodeType()) {
            case VALUE: //just set url
                url = JMHelper.asValue(node).asText();
                break;
            case OBJECT: //resolve and set url 
                JMObject object = JMM.toObject(node);
                if (object.isEmpty()) {
                    throw new IllegalArgumentException("Can't setup url from empty object");
                }
                // try to use url for preferred audio format first
                url = object.getString(Device.getFeature(Media.class).preferredAudioFormat().type());
                if (url == null) {
                    // try to get source using "default" field
                    url = object.getString("default");
                }
                if (url == null) {
                    // if no default source try to get any resource using device supported formats
                    Mime.Audio[] audios = Device.getFeature(Media.class).supportedAudioFormats();
                    for (Mime.Audio audio : audios) {
                        url = object.getString(audio.type());
                        if (url != null) {
                            break;
                        }
                    }
                }
                if (url == null) {
                    throw new IllegalArgumentException("Can't setup source using object: " + object.toString());
                }
                break;
            default:
                url = null;
        }
        if (url != null) {
            setUrl(url);
        } else {
            logger.error("Can't setup url from config: '" + node + "'");
        }
    }

    public void addFrame(String name, int start, int end) {
        frames.put(name, new Sound.Frame(this, start, end));
    }

    public Sound.Frame getFrame(String name) {
        return frames.get(name);
    }

    /**
     * Returns the pool's own map, so changes made by callers affect the pool's frames.
     */
    public Map<String, Sound.Frame> getFramesMap() {
        return frames;
    }

    /**
     * Built lazily; its invalidate keeps _pausable in sync and then runs the invalidatePausable
     * hook.
     */
    public BooleanProperty pausableProperty() {
        if (pausable == null) {
            pausable = new BooleanProperty(_pausable) {
                @Override
                protected void invalidate() {
                    _pausable = getValue();
                    super.invalidate();
                    invalidatePausable();
                }
            };
        }
        return pausable;
    }

    public void setPausable(boolean value) {
        // Before the property exists, an unchanged value is ignored here; afterwards, change
        // detection is left to the property.
        if (pausable == null) {
            if (_pausable == value) {
                return;
            }
            _pausable = value;
            invalidatePausable();
        } else {
            pausable.setValue(value);
        }
    }

    //invalidate local settings
    protected void invalidatePausable() {
    }

    public boolean isPausable() {
        return _pausable;
    }

    public void addOnReadyHandler(final Runnable onReady) {
        // Null runnables are ignored; the runnable runs from the resource's ready handlers.
        if (onReady != null) {
            addReadyHandler(new Handler<LoadableResource>() {
                @Override
                public void handle(LoadableResource resource) {
                    onReady.run();
                }
            });
        }
    }

    public void prepare() {
        prepare(null);
    }

    @Override
    protected void prepareResource() {
        // A non-empty idle list means players are still waiting to be prepared, so a repeated call
        // only warns.
        if (!playersIdle.isEmpty()) {
            logger.warn(toString() + " already in prepare state");
            return;
        }
        // Players are allocated only on the first prepare after construction or reset, one per
        // polyphony unit. They receive the current mute, volume and pan before any of them is
        // prepared.
        if (players.isEmpty()) {
            if (logger.hasLevel(Log.Level.DEBUG)) {
                logger.debug("Prepare " + this);
            }
            int polyphony = getPolyphony();
            addPlayers(polyphony);
            invalidateMute();
            invalidateVolume();
            invalidatePan();
        }
        prepareIdle();
    }

    //start preparing resource
    protected void prepareIdle() {
        // Prepares only the first idle player, and the success callback schedules the next one, so
        // with polyphony 3 the three players are prepared in sequence. Nothing happens when audio
        // is not loadable.
        if (Audio.isLoadable() && !playersIdle.isEmpty()) {
            playersIdle.get(0).prepare(getSourceUrl());
        }
    }

    @Override
    public boolean isPreloadSuspendable() {
        return Audio.isPreloadSuspendable();
    }

    @Override
    public void unload(Handler<LoadableResource> handler) {
        // Players are stopped and disposed before the base unload runs.
        reset();
        super.unload(handler);
    }

    public void reset() {
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.info("Reset " + this);

        }
        // Detaches every player's handler first, so the stop callbacks no longer reach the lists
        // that are cleared next. Frames and the id counter survive a reset.
        stop(true);
        for (MediaPlayer player : players) {
            player.dispose();
        }
        players.clear();
        playersIdle.clear();
        playersActive.clear();
        playersReady.clear();
        playersPaused.clear();
    }

    private void addPlayer() {
        // Each new player starts idle, with its own manager as media handler and the shared
        // prepare callback.
        MediaPlayer player = Audio.createPlayer();
        players.add(player);
        playersIdle.add(player);
        player.setMediaHandler(new PlayerManager(pid++, player));
        player.setOnReady(prepareCallback);
    }

    /**
     * When a ready manager is available, it moves to the end of the active list and the active
     * count is updated. Otherwise, if allowed, the oldest active manager is force-stopped and
     * moved to the end of the active list, so the count stays the same. Returns null when both
     * lists are empty, or when none is ready and force stop is not allowed.
     */
    protected PlayerManager retrieve(boolean allowForceStop) {
        //try to get ready
        if (!playersReady.isEmpty()) {
            PlayerManager manager = playersReady.remove(0);
            playersActive.add(manager);
            setActivePlayers(playersActive.size());
            return manager;
        } else if (allowForceStop && !playersActive.isEmpty()) {
            PlayerManager manager = playersActive.remove(0);
            // noRelease keeps this stop's callbacks from moving the manager to the ready list
            // while it is being reused.
            manager.forceStop();
            playersActive.add(manager);
            return manager;
        } else {
            return null;
        }
    }

    /**
     * @return {@link com.bralevo.utils.binding.properties.IntegerProperty } number of active players
     */
    public IntegerProperty activePlayersProperty() {
        if (activePlayers == null) {
            activePlayers = new IntegerProperty(_activePlayers) {
                @Override
                protected void invalidate() {
                    _activePlayers = getValue();
                    super.invalidate();
                }
            };
        }
        return activePlayers;
    }

    /**
     * Called with the active list size whenever managers enter that list in retrieve or leave it
     * in release.
     */
    protected void setActivePlayers(int count) {
        if (activePlayers == null) {
            this._activePlayers = count;
        } else {
            activePlayers.setValue(count);
        }
    }

    /**
     * Gets the number of active players.
     */
    public int getActivePlayers() {
        return _activePlayers;
    }

    public boolean hasActivePlayers() {
        return getActivePlayers() > 0;
    }

    /**
     * Get players, currently, allocated in pool
     */
    public List<MediaPlayer> getPlayers() {
        // Returns the internal list itself, not a copy.
        return players;
    }

    /**
     * The volume property.
     */
    public FloatProperty volumeProperty() {
        if (volume == null) {
            // Its invalidate stores the value and then pushes it to every player.
            volume = new FloatProperty(_volume) {
                @Override
                protected void invalidate() {
                    _volume = getValue();
                    super.invalidate();
                    invalidateVolume();
                }
            };
        }
        return volume;
    }

    /**
     * Sets the volume.
     */
    public void setVolume(float value) {
        if (volume == null) {
            if (_volume == value) {
                return;
            }
            _volume = value;
            invalidateVolume();
        } else {
            volume.setValue(value);
        }
    }

    /**
     * Gets the volume.
     */
    public float getVolume() {
        return _volume;
    }

    //invalidate local settings
    public void invalidateVolume() {
        // Players driven by a PlayerManager get their local volume multiplied by the pool volume.
        // A player with any other handler or none, as after stop(true), gets the pool volume
        // alone.
        List<MediaPlayer> players = getPlayers();
        float volume = getVolume();
        for (int i = 0, s = players.size(); i < s; i++) {
            MediaPlayer player = players.get(i);
            MediaHandler<MediaPlayer> handler = player.getMediaHandler();
            if (handler instanceof PlayerManager) {
                ((PlayerManager) handler).invalidateVolume();
            } else {
                //sets global volume to player
                player.setVolume(volume);
            }
        }
    }

    //invalidate local settings
    @Override
    public void invalidateMute() {
        // Mute has no per-player part, so every player simply gets the pool's flag.
        List<MediaPlayer> players = getPlayers();
        boolean muted = isMuted();
        for (int i = 0, s = players.size(); i < s; i++) {
            MediaPlayer player = players.get(i);
            player.setMuted(muted);
        }
    }

    /**
     * The pan property. It must be from range of -1 (left) to 1 (right).
     */
    public FloatProperty panProperty() {
        if (pan == null) {
            pan = new FloatProperty(_pan) {
                @Override
                protected void invalidate() {
                    AudioPool.this._pan = getValue();
                    super.invalidate();
                    invalidatePan();
                }
            };
        }
        return pan;
    }

    /**
     * Sets the pan. It must be from range of -1 (left) to 1 (right).
     */
    public void setPan(float value) {
        if (pan == null) {
            if (_pan == value) {
                return;
            }
            _pan = value;
            invalidatePan();
        } else {
            pan.setValue(value);
        }
    }

    /**
     * Gets the pan.
     *
     * @return A value from -1 (left) to 1 (right).
     * @defaultvalue 0 (center)
     */
    public float getPan() {
        return _pan;
    }

    //invalidate local settings
    public void invalidatePan() {
        // Uses the same split as invalidateVolume: managed players mix in their local pan, and the
        // others take the pool pan directly.
        List<MediaPlayer> players = getPlayers();
        float pan = getPan();
        for (int i = 0, s = players.size(); i < s; i++) {
            MediaPlayer player = players.get(i);
            MediaHandler<MediaPlayer> handler = player.getMediaHandler();
            if (handler instanceof PlayerManager) {
                ((PlayerManager) handler).invalidatePan();
            } else {
                //sets global pan to player
                player.setPan(pan);
            }
        }
    }

    /**
     * The polyphony property. Equals to amount of players in pool.
     */
    public IntegerProperty polyphonyProperty() {
        return polyphony;
    }

    private int changePolyphony(int oldValue, int newValue) {
        // Only growth changes the pool: a larger value appends idle players, while a smaller one
        // keeps every existing player.
        if (newValue > oldValue) {
            addPlayers(newValue - oldValue);
        }
        return newValue;
    }

    /**
     * Gets the polyphony.
     */
    public int getPolyphony() {
        return polyphonyProperty().getValue();
    }

    /**
     * Sets the polyphony. Equals to amount of players in pool.
     */
    public void setPolyphony(int value) {
        polyphonyProperty().setValue(value);
    }

    private void addPlayers(int count) {
        for (int index = 0; index < count; index++) {
            addPlayer();
        }
    }

    public Scheduler.Task schedule(int delay, final int start, final int len, final int cycles, final AudioHandler<Handle> handler) {
        // Defers the play by the given delay through the Audio scheduler. The handle exists only
        // once the task runs, so a cancel before then has nothing to stop, and a cancel afterwards
        // stops that playback.
        return Audio.schedule(delay, new Scheduler.Action() {
            private Handle handle;

            @Override
            public void cancel(Scheduler.Task task) {
                if (handle != null) {
                    handle.stop();
                }
            }

            @Override
            public void run(Scheduler.Task task) {
                handle = play(start, len, cycles, handler);
            }
        });
    }

    //play single
    public Handle play(int start, int len, int cycles, AudioHandler<Handle> handler) {
        // Each call wraps the caller's handler in a new Handle, which also takes over the
        // handler's offset.
        return playInternal(start, len, cycles, new Handle(handler));
    }

    public Handle play(int start, int len) {
        // Plays one cycle with no handler.
        return play(start, len, 1, null);
    }

    public Handle play(AudioPipe.Hint hint, int start, int len, int cycles, AudioHandler<Handle> handler) {
        // On devices without polyphony, the call is routed through the shared AudioPipe with its
        // hint, and the IGNORE hint skips playing and returns null. With polyphony, the hint has
        // no effect.
        if (!Audio.isPolyphonic()) {
            return hint == AudioPipe.Hint.IGNORE ? null : audioPipe().play(hint, this, start, len, cycles, handler);
        } else {
            return play(start, len, cycles, handler);
        }
    }

    private static AudioPipe audioPipe() {
        if (pipe == null) {
            pipe = new AudioPipe();
        }
        return pipe;
    }

    Handle playInternal(int start, int len, int cycles, Handle handle) {
        // Reuses the oldest active player when none is ready. Null comes back only when there is
        // no ready and no active manager; the handle is then returned without being attached to
        // any player. The message is logged only when players exist but none has finished
        // preparing.
        PlayerManager manger = retrieve(true);
        if (manger != null) {
            return manger.play(start, len, cycles, handle);
        } else {
            if (!players.isEmpty()) {
                logger.info("No available players, skip play, " + toString());
            }
        }
        return handle;
    }

    public void stop() {
        stop(false);
    }

    public void stop(boolean noHandlers) {
        // With noHandlers, each player's handler is removed before it is stopped, so the stop
        // reaches no manager or handle. Any stop also empties the paused list, so stopped sounds
        // are not restarted by resume().
        for (int i = 0, s = players.size(); i < s; i++) {
            MediaPlayer player = players.get(i);
            if (noHandlers) {
                player.setMediaHandler(null);
            }
            if (player.getState().isPlaying() || player.getState().isPaused()) {
                player.stop();
                playersPaused.clear();
            }
        }
    }

    public void pause() {
        // Only playing players are paused and recorded; resume() later restarts exactly these.
        for (MediaPlayer player : players) {
            if (player.getState().isPlaying()) {
                player.pause();
                playersPaused.add(player);
            }
        }
    }

    public void resume() {
        // Also starts players whose play was deferred by PlayerManager.play while the pool was
        // paused, using the cycles stored there.
        for (int i = 0, s = playersPaused.size(); i < s; i++) {
            playersPaused.get(i).play();
        }
        playersPaused.clear();
    }

    public boolean hasLoops() {
        // True if any player in the ready state is set to loop.
        for (int i = 0, s = players.size(); i < s; i++) {
            MediaPlayer player = players.get(i);
            if (player.getState().isReady() && player.isLooped()) {
                return true;
            }
        }
        return false;
    }

    public boolean isPaused() {
        // The pool counts as paused when any of its players is paused or the whole project is, and
        // in that state new plays wait in the paused list.
        return !playersPaused.isEmpty() || Project.isPaused();
    }

    @Override
    public String toStringParams() {
        return "source='" + getSourceUrl() + "', polyphony=" + getPolyphony() + ", muted=" + isMuted();
    }

    //additional object identity for project by getting object pools
    public static final class IDENTITY {

        /**
         * The constructor is private, so the static instance in AudioPool is the only one.
         */
        private IDENTITY() {
        }
    }

    /**
     * This class represents player manager with inner handler for active handler playing and holding.
     */
    class PlayerManager extends AudioHandler<MediaPlayer> {

        /**
         * The id comes from the pool's counter. Each manager is bound to one player and is that
         * player's media handler; it forwards player events to the current Handle and returns
         * itself to the ready list when the sound ends.
         */
        int id;
        /**
         * noRelease is true only during forceStop.
         */
        boolean playing = true, noRelease = false;
        float localVolume = 1, localPan = 0;
        MediaPlayer player;
        Handle activeHandle;

        PlayerManager(int id, MediaPlayer player) {
            this.id = id;
            this.player = player;
        }

        public MediaPlayer getPlayer() {
            return player;
        }

        //NOTE: onStop() handler for current active handle call first, then currently started play() finishes by calling onStart() and onTick().
        protected Handle play(int start, int len, int cycles, Handle activeHandle) {
            // stop current playing
            if (this.activeHandle != null) {
                // The replaced handle receives onStop before the new handle is installed.
                this.activeHandle.onStop(this);
            }
            this.activeHandle = activeHandle;
            player.setFrame(start, len);
            // The handle's offset goes to the player's play call; with no handle, 0 is used.
            int offset = this.activeHandle == null ? 0 : this.activeHandle.getOffset();
            if (!AudioPool.this.isPaused()) {
                player.play(cycles, offset);
            } else if (!playersPaused.contains(player)) {
                player.setCycles(cycles);
                playersPaused.add(player);
            }
            return this.activeHandle;
        }

        public void setVolume(float localVolume) {
            this.localVolume = localVolume;
            invalidateVolume();
        }

        //volume for pools state, can effect local player value
        protected void invalidateVolume() {
            // For example, a local volume of 0.5 and a pool volume of 0.8 give a player volume of
            // 0.4.
            player.setVolume(localVolume * AudioPool.this.getVolume());
        }

        public void setPan(float localPan) {
            this.localPan = localPan;
            invalidatePan();
        }

        //pan for pool state, can effect local player value
        protected void invalidatePan() {
            // The local pan is scaled by the room the global pan leaves, which keeps the sum
            // within -1..1. A global pan of 0.5 leaves 0.5, so a local pan of 1 gives 1.0 and a
            // local pan of -1 gives 0.0.
            float globalPan = AudioPool.this.getPan();
            // normalize local pan
            float normPan = 1 - MathUtils.abs(globalPan);
            // add local pan and set
            player.setPan(globalPan + localPan * normPan);
        }

        protected void stop(Handle handle) {
            // Stops only if this handle is still the one playing, so an old handle whose player
            // was reused cannot stop the newer sound.
            if (activeHandle == handle) {
                player.stop();//on end handler called
            }
        }

        public void forceStop() {
            // Suppresses release in the callbacks triggered inside this stop, so retrieve() can
            // reuse the manager while it stays in the active list.
            noRelease = true;
            player.stop();//on end handler called
            noRelease = false;
        }

        @Override
        public void onStart(MediaPlayer player) {
            // The handle hears the start after the base callback and after playing is set.
            super.onStart(player);
            playing = true;
            if (activeHandle != null) {
                activeHandle.onStart(this);
            }
        }

        @Override
        public void onRepeat(MediaPlayer player, int repeats) {
            super.onRepeat(player, repeats);
            if (activeHandle != null) {
                activeHandle.onRepeat(this, repeats);
            }
        }

        @Override
        public void onPause(MediaPlayer player) {
            if (activeHandle != null) {
                activeHandle.onPause(this);
            }
            super.onPause(player);
        }

        @Override
        public void onResume(MediaPlayer player) {
            super.onResume(player);
            if (activeHandle != null) {
                activeHandle.onResume(this);
            }
        }

        @Override
        public void onTick(MediaPlayer player, int time) {
            super.onTick(player, time);
            if (activeHandle != null) {
                activeHandle.onTick(this, time);
            }
        }

        @Override
        public void onStop(MediaPlayer player) {
            // The handle is read before onEnd clears it. The manager is therefore already back in
            // the ready list when the handle is told it stopped.
            Handle activeHandle = this.activeHandle;
            //release player
            onEnd();

            if (activeHandle != null) {
                activeHandle.onStop(this);
            }
            // A stopped player must not be restarted by resume().
            playersPaused.remove(this.player);
            super.onStop(player);
        }

        @Override
        public void onComplete(MediaPlayer player) {
            // Follows the same order as onStop, but leaves the paused list unchanged.
            Handle activeHandle = this.activeHandle;
            //release player
            onEnd();

            if (activeHandle != null) {
                activeHandle.onComplete(this);
            }
            super.onComplete(player);
        }

        protected void release() {
            // Returns this manager to the ready list only if it was active; a second release for
            // the same sound finds nothing to remove and does nothing.
            if (noRelease) {
                return;
            }
            //try to return player, if active
            if (playersActive.remove(this)) {
                playersReady.add(this);
                setActivePlayers(playersActive.size());
            }
        }

        protected void onEnd() {
            playing = false;
            activeHandle = null;
            release();
        }
    }

    /**
     * Returned to callers of play; it wraps an optional user handler and relays each manager event
     * to that handler, with this handle as the source.
     */
    public static class Handle extends AudioHandler<PlayerManager> {

        /**
         * Set only in onStart, so stop() called before the sound starts does nothing.
         */
        private PlayerManager playerManger;
        private AudioHandler<Handle> handler;

        public Handle() {
        }

        public Handle(AudioHandler<Handle> handler) {
            this.handler = handler;
            if (handler != null) {
                // The wrapped handler's offset becomes this handle's offset, which PlayerManager
                // uses when it starts the player.
                setOffset(handler.getOffset());
            }
        }

        public void stop() {
            final PlayerManager playerManger = this.playerManger;
            if (playerManger != null) {
                playerManger.stop(this);
            }
        }

        public PlayerManager getPlayerManger() {
            return playerManger;
        }

        @Override
        public void onStart(PlayerManager player) {
            super.onStart(player);
            this.playerManger = player;
            if (handler != null) {
                handler.onStart(this);
            }
        }

        @Override
        public void onRepeat(PlayerManager player, int repeats) {
            super.onRepeat(player, repeats);
            if (handler != null) {
                handler.onRepeat(this, repeats);
            }
        }

        /**
         * Stop, complete and pause events reach the user handler before the base callback; start,
         * repeat, resume and tick events reach it after the base callback.
         */
        @Override
        public void onStop(PlayerManager player) {
            if (handler != null) {
                handler.onStop(this);
            }
            super.onStop(player);
        }

        @Override
        public void onComplete(PlayerManager player) {
            if (handler != null) {
                handler.onComplete(this);
            }
            super.onComplete(player);
        }

        @Override
        public void onPause(PlayerManager player) {
            if (handler != null) {
                handler.onPause(this);
            }
            super.onPause(player);
        }

        @Override
        public void onResume(PlayerManager player) {
            super.onResume(player);
            if (handler != null) {
                handler.onResume(this);
            }
        }

        @Override
        public void onTick(PlayerManager player, int time) {
            super.onTick(player, time);
            if (handler != null) {
                handler.onTick(this, time);
            }
        }
    }

    /**
     * Logs the name of each event except tick.
     */
    public static class DebugHandler extends AudioHandler<Handle> {

        @Override
        public void onStart(Handle handle) {
            super.onStart(handle);
            Logger.info("OnStart");
        }

        @Override
        public void onRepeat(Handle handle, int repeats) {
            super.onRepeat(handle, repeats);
            Logger.info("OnRepeat");
        }

        @Override
        public void onStop(Handle handle) {
            super.onStop(handle);
            Logger.info("OnStop");
        }

        @Override
        public void onComplete(Handle handle) {
            super.onComplete(handle);
            Logger.info("OnComplete");
        }

        @Override
        public void onPause(Handle handle) {
            super.onPause(handle);
            Logger.info("OnPause");
        }

        @Override
        public void onResume(Handle handle) {
            super.onResume(handle);
            Logger.info("OnResume");
        }

        @Override
        public void onTick(Handle handle, int time) {
            super.onTick(handle, time);
        }
    }

    //sound configuration
    public interface CFG extends MediaResource.CFG {

        /**
         * Keys read by setup() on top of the base media keys.
         */
        String VOLUME = "volume";
        String PAN = "pan";
        String POLYPHONY = "polyphony";
        String FRAMES = "frames";
        String PAUSABLE = "pausable";
    }
}
