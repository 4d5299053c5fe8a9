/*
 * Holds the application's audio state in static fields: a lazily created AudioConfig that owns
 * pools and sounds, master mute and volume, a lazy Scheduler, named SoundPipes and a Sound factory
 * from Resources. Mute and volume live in plain fields, and optional bindable properties are
 * created on demand and write back into those fields. Every change to mute or volume is pushed to
 * MediaPlayer as a master parameter. suspend and resume pause and restart the scheduler and the
 * pools, and poolReady counts ready pools so that queued handlers run once every pool has
 * reported. init must run before registerSound or createSound, and again after reset.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.media.AudioConfig;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundPipe;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains methods to control all audio within application
 *
 * @see AudioPool
 * @see AudioConfig
 */
public class Audio {

    protected static Log logger = Logger.getLogger(Audio.class);

    //----------------------------------------------------------------------------------------------
    public static final int DEFAULT_POLYPHONY = 3;

    public static final String ALERTS = "alerts";
    public static final String MUSIC  = "music";
    public static final String PIPE1 = "pipe1";
    public static final String PIPE2 = "pipe2";
    public static final String PIPE3 = "pipe3";
    public static final String SFX = "sfx";
    public static final String SFX1 = "sfx1";
    public static final String SFX2 = "sfx2";
    public static final String SFX3 = "sfx3";
    public static final String AUX = "aux";

    public static final String FIFO = "stack";
    public static final String LIFO = "queue";

    //----------------------------------------------------------------------------------------------
    protected static AudioConfig config;

    /**
     * Guards suspend and resume so that repeated calls in the same direction do nothing.
     */
    protected static boolean paused = false;

    protected static Map<String, SoundPipe> pipes = new HashMap<>();

    /**
     * Created only when mutedProperty is first called; isMuted always reads _muted, which the
     * property keeps in step.
     */
    private static BooleanProperty muted;
    private static boolean _muted = false;

    /**
     * Created only when volumeProperty is first called; getVolume always reads _volume.
     */
    private static FloatProperty volume;
    private static float _volume = 1;

    private static Scheduler scheduler;

    private static ResourceFactory<Sound> fSounds;

    /**
     * A null value means the platform has not been probed yet; isPreloadSuspendable fills it on
     * first use.
     */
    private static Boolean preloadSuspendable = null;

    public static void setup(JMObject<JMNode> source) {
        // Goes through getConfig, so calling setup before init or reset still finds a config.
        getConfig().setup(source);
    }

    /** Package private */
    static void init() {
        // fSounds stays null until this runs, and registerSound or createSound would throw
        // NullPointerException before that.
        fSounds = Resources.registerFactory(Sound.class);
    }

    /** Package private */
    static void reset() {
        if (scheduler != null) {
            scheduler.stop();
        }
        // Pools are reset while the old config is still in place, because getPools reads from
        // config, which is replaced further down.
        for (AudioPool pool : getPools()) {
            pool.reset();
        }
        // These calls use the properties when they exist, so bound listeners and MediaPlayer both
        // see the default values.
        setMuted(false);
        setVolume(1);

        pipes = new HashMap<>();

        config = new AudioConfig();

        // The ready count and pending handlers are cleared so that readiness counting starts over
        // for the new config.
        readyPools = 0;
        onReady.clear();

        MediaPlayer.disposeAll();

        // After reset, init must run again before sounds can be registered or created.
        fSounds = null;
    }

    public static AudioConfig getConfig() {
        if (config == null) {
            config = new AudioConfig();
        }
        return config;
    }

    public static boolean isPolyphonic(){
        return Device.getFeature(Media.class).isPolyphonic();
    }

    public static MediaPlayer createPlayer() {
        // STATIC is the decode mode used when the caller gives none.
        return createPlayer(Media.DecodeMode.STATIC);
    }

    public static MediaPlayer createPlayer(Media.DecodeMode mode) {
        return Device.getFeature(Media.class).createAudioPlayer(mode);
    }

    //----------------------------------------------------------------------------------------------
    public static BooleanProperty mutedProperty() {
        if (muted == null) {
            // The initial value comes from _muted, so a mute set before the property existed
            // carries over.
            muted = new BooleanProperty(_muted) {
                @Override
                protected void invalidate() {
                    // _muted is updated before super.invalidate, so a listener that calls isMuted
                    // sees the new value.
                    _muted = getValue();
                    super.invalidate();
                    invalidateMuted();
                }
            };
        }
        return muted;
    }

    public static boolean isMuted() {
        return _muted;
    }

    @Deprecated
    public static void mute(boolean value) {
        setMuted(value);
    }

    public static void setMuted(boolean value) {
        // When a property exists, the write goes through it, and its invalidate override updates
        // _muted and notifies MediaPlayer; otherwise the field is written and MediaPlayer is
        // notified here.
        if (muted != null) {
            muted.setValue(value);
        } else {
            _muted = value;
            invalidateMuted();
        }
    }

    private static void invalidateMuted() {
        MediaPlayer.invalidateMasterParam(MediaPlayer.Param.MUTED);
    }

    public static FloatProperty volumeProperty() {
        if (volume == null) {
            volume = new FloatProperty(_volume) {
                @Override
                protected void invalidate() {
                    // Mirrors the mute property: the field is set first, then listeners run, then
                    // MediaPlayer is told.
                    _volume = getValue();
                    super.invalidate();
                    invalidateVolume();
                }
            };
        }
        return volume;
    }

    public static void setVolume(float value) {
        if (volume != null) {
            volume.setValue(value);
        } else {
            _volume = value;
            invalidateVolume();
        }
    }

    public static float getVolume() {
        return _volume;
    }

    private static void invalidateVolume() {
        MediaPlayer.invalidateMasterParam(MediaPlayer.Param.VOLUME);
    }

    //----------------------------------------------------------------------------------------------
    public static Scheduler.Task schedule(int delay, Scheduler.Action action) {
        // The scheduler is created on first use; suspend, resume and reset leave it alone while it
        // is null.
        if (scheduler == null) {
            scheduler = new Scheduler();
        }
        return scheduler.schedule(delay, action);
    }

    //----------------------------------------------------------------------------------------------
    public static void suspend() {
        if (paused) {
            return;
        }
        if (scheduler != null) {
            scheduler.pause();
        }
        for (AudioPool pool : getPools()) {
            // Only pools that report isPausable are paused, but resume calls resume on every pool.
            if (pool.isPausable()) {
                pool.pause();
            }
        }
        paused = true;
    }

    public static void resume() {
        if (!paused) {
            return;
        }
        if (scheduler != null) {
            scheduler.resume();
        }
        for (AudioPool pool : getPools()) {
            pool.resume();
        }
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    //----------------------------------------------------------------------------------------------
    public static AudioPool getPool(String id) {
        return getConfig().getPool(id);
    }

    public static Collection<AudioPool> getPools() {
        return getConfig().getPools();
    }

    public static void mutePool(String id, boolean muted) {
        AudioPool pool = getPool(id);
        // The null check lets an unknown id pass without error.
        if (pool != null) {
            pool.setMuted(muted);
        }
    }

    public static void stopPool(String id){
        AudioPool pool = getPool(id);
        if (pool != null){
            pool.stop();
        }
    }

    public static void stopAll(){
        // Iterates the config's ids and stops each through stopPool, so ids without a pool are
        // skipped.
        for (String id : getConfig().getIds()) {
            stopPool(id);
        }
    }

    public static boolean hasActivePlayers() {
        for (AudioPool pool : getPools()) {
            if (pool.hasActivePlayers()) {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------------------------------------
    public static Sound getSound(String id) {
        return getConfig().getSound(id);
    }

    public static void registerSound(String type, Class<? extends Sound> sound) {
        fSounds.register(type, sound);
    }

    public static Sound createSound(String type) {
        return fSounds.create(type);
    }

    public static Sound createAndSetupSound(JMNode source) {
        Sound sound;
        switch (source.nodeType()) {
            case VALUE:
                // A plain value becomes a Sound.Ref built from its text.
                sound = new Sound.Ref(((JMValue) source).asText());
                break;
            case OBJECT: {
                JMObject<JMNode> node = JMM.toObject(source);
                // With no "type" key, "frame" is used, so {"file": ...} would be created as a
                // "frame" sound and then set up from the same object.
                String type = node.getString("type", "frame");
                sound = createSound(type);
                sound.setup(node);
                break;
            }
            default:
                // Any other node type, such as an array, logs an error and yields a Silence so
                // callers still get a Sound.
                logger.error("Can't create sound, use Silence. Config: " + source);
                sound = new Sound.Silence();
        }
        return sound;
    }

    public static Map<String, Sound> getSoundMap(){
        return getConfig().getSoundMap();
    }

    public static void stop(Sound ... sounds) {
        // An empty call returns at once; a null element in the array would throw
        // NullPointerException.
        if (sounds.length == 0) {
            return;
        }
        for (Sound sound : sounds) {
            sound.stop();
        }
    }

    //----------------------------------------------------------------------------------------------
    public static void registerPipe(String id, SoundPipe pipe) {
        // A second registration under the same id replaces the first pipe.
        pipes.put(id, pipe);
    }

    @SuppressWarnings("unchecked")
    public static <T extends SoundPipe> T getPipe(String id) {
        // The cast is unchecked, so a type that does not match the stored pipe fails with
        // ClassCastException where the caller assigns the result.
        return (T) pipes.get(id);
    }

    //------------------------------------------------------------------------------------------------------------------
    private static ArrayList<Runnable> onReady = new ArrayList<>();
    private static int readyPools = 0;

    public static void poolReady(AudioPool.IDENTITY id, AudioPool pool) {
        // Counts calls, not distinct pools. With 3 pools, the third call makes 3 >= 3 and fires
        // onReady; any later call fires it again, and by then the handler list is empty.
        readyPools++;
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug("Ready Pools: " + readyPools + " Total: " + getPools().size());
        }
        if (readyPools >= getPools().size()) {
            onReady();
        }
    }

    public static void setOnReadyHandler(Runnable onReadyCallback) {
        // A handler added after readiness has already fired runs only when another poolReady call
        // arrives.
        onReady.add(onReadyCallback);
    }

    private static void onReady() {
    	logger.debug("Audio pools ready");
        if (!onReady.isEmpty()) {
            for (Runnable runnable : onReady) {
                // Handlers are deferred through Project.runLater rather than run inline, then the
                // list is cleared so that each one runs at most once.
                Project.runLater(runnable);
            }
            onReady.clear();
        }
    }

    //----------------------------------------------------------------------------------------------
    private static boolean loadable = Flag.AUDIO_LOADABLE.isActive();

    public static boolean isLoadable() {
        // Both the AUDIO flag and the loadable switch must be on.
        return Flag.AUDIO.isActive() && loadable;
    }

    public static void setLoadable(boolean loadable) {
        Audio.loadable = loadable;
    }

    public static void load() {
        if (Flag.AUDIO.isActive()) {
            // Pools are prepared only on the first switch from not loadable to loadable; later
            // calls, or calls made after setLoadable(true), skip preparation.
            if (!loadable) {
                loadable = true;
                logger.debug("Audio.load, prepare pools");
                for (AudioPool pool : getPools()) {
                    pool.prepare();
                }
            }
        }
    }

    public static boolean isPreloadSuspendable(){
        if (preloadSuspendable == null){
            // Probes the platform once with a throwaway player, disposes of it, and caches the
            // answer for later calls.
            MediaPlayer player = createPlayer();
            preloadSuspendable = player.isPreloadSuspendable();
            player.dispose();
        }
        return preloadSuspendable;
    }

}
