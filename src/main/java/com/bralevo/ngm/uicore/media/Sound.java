package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Filter;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This class represents sound. It can be simple frame from audio pool, some synthesized sound, or whole melody with
 * combination of several sounds or other melodies.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Sound {

    /**
     * Filter that accepts inactive sounds. Can be used for limiting polyphony like this:
     *      sound.loop(Sound.IF_POOL_INACTIVE);
     */
    public static Filter<Sound> IF_POOL_INACTIVE = new Filter<Sound>() {
        @Override
        public boolean accept(Sound sound) {
            return !sound.isPoolActive();
        }
    };

    /**
     * Filter that accepts sounds with empty polyphony slots. For example:
     *      sound.play(Sound.IF_POOL_FREE);
     */
    public static Filter<Sound> IF_POOL_FREE = new Filter<Sound>() {
        @Override
        public boolean accept(Sound sound) {
            return sound.canPlay();
        }
    };

    /**
     * Filter that accepts sounds with no looped playback. This can be used for avoiding stacking active loops like this:
     *      sound.play(Sound.IF_POOL_HASNTLOOPS);
     */
    public static Filter<Sound> IF_POOL_HASNTLOOPS = new Filter<Sound>() {
        @Override
        public boolean accept(Sound sound) {
            return !sound.isPoolHasLoops();
        }
    };

    /**
     * Filter that accepts only if there are no any playing sounds. Can be used for preventing overlapping. For example
     * when loading level:
     *      sound.play(Sound.IF_SILENCE);
     * Plays sound if silence
     */
    public static Filter<Sound> IF_SILENCE = new Filter<Sound>() {
        @Override
        public boolean accept(Sound sound) {
            return !Audio.hasActivePlayers();
        }
    };

    protected final static Log logger = Logger.getLogger(Sound.class);

    protected int playingCounter = 0;

    /**
     * Id of this sound
     */
    private String id;

    /**
     * Maximum number of sounds that can be played at a time. Defaults to 3.
     */
    protected int polyphony = 3;

    /**
     * Current volume of sound for internal operations
     */
    private float _volume = 1;

    /**
     * Current pan of sound for internal operations
     */
    private float _pan = 0;

    /**
     * Volume controller
     */
    private FloatProperty volume;

    /**
     * Pan/balance controller
     */
    private FloatProperty pan;

    /**
     * Get id of this sound if any
     */
    public String getId() {
        return id;
    }

    /**
     * Set id of this sound
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *  Do any additional setup of sound after its creation. For example adjust settings from JSON
     */
    public void setup(JMObject<JMNode> data) {}

    /**
     * Play this sound in loop with optional delay
     * @param delay time in milliseconds to wait before actual playback will start. Negative or zero value means start immediately
     * @param cycles Number of cycles to play. Set to -1 to play forever
     * @return handler of scheduled playback task which can be used to cancel it before it actually started
     */
    public Scheduler.Task schedule(int delay, final int cycles, final SoundHandler handler) {
        final Sound me = this;
        // A delay of 0 or less is raised to 1 ms, so the sound always starts from the scheduler
        // and never inside this call.
        return Audio.schedule(delay > 0 ? delay : 1, new Scheduler.Action() {
            @Override
            public void run(Scheduler.Task task) {
                play(cycles, handler);
            }

            @Override
            public void cancel(Scheduler.Task task) {
                // Cancelling the scheduled task stops every current playback of this sound, not
                // only the one this task would have started.
                me.stop();
            }
        });
    }

    /**
     * Play this sound only if given filter passes this sound. This can be used for limiting number of playbacks/sounds
     * from same pool
     * @param f filter that checks if this sound can be played or not
     * @param handler playback of this sound
     * @return true if it could be played
     */
    public boolean play(Filter<Sound> f, SoundHandler handler) {
        // The filter is checked first. When it rejects the sound, nothing is played and the result
        // is false.
        return f.accept(this) && play(handler);
    }

    /**
     * Play once this sound only if given filter passes this sound. This can be used for limiting number of
     * playbacks/sounds from same pool
     * @param f filter that checks if this sound can be played or not
     * @return true if it could be played
     */
    public boolean play(Filter<Sound> f) {
        return play(f, null);
    }

    /**
     * Play this sound once
     */
    public boolean play() {
        return play((SoundHandler)null);
    }

    /**
     * Play this sound once with given callback
     */
    public boolean play(SoundHandler handler) {
        return play(1, handler);
    }

    /**
     * Loop this sound only if given filter passes this sound. This can be used for limiting number of loops/sounds from
     * same pool
     * @param f filter that checks if this sound can be played or not
     * @param handler playback of this sound
     * @return true if it could be started
     */
    public boolean loop(Filter<Sound> f, SoundHandler handler) {
        return f.accept(this) && loop(handler);
    }

    /**
     * Loop this sound with given callback
     * @param handler playback of this sound
     * @return true if it could be started
     */
    public boolean loop(SoundHandler handler) {
        // A cycle count of -1 means the sound repeats until it is stopped.
        return play(-1, handler);
    }

    /**
     * Loop this sound infinitely
     */
    public boolean loop() {
        return loop(null);
    }

    /**
     * Play once with given fade
     * @param fade fade applied to this sound
     * @return true if it could be started
     */
    public boolean play(Fade fade) {
        // The base class ignores the fade. Frame overrides this to actually fade.
        return play();
    }

    /**
     * Play once with given fade and callback
     * @param fade fade applied to this sound
     * @param handler playback of this sound
     * @return true if it could be started
     */
    public boolean play(Fade fade, SoundHandler handler) {
        return play(handler);
    }

    /**
     * Start fade
     */
    public void fade(final Fade fade, final Fade.Handler handler) {
        // The base class only runs the fade animation and ignores the handler. Frame overrides
        // this to map fade values onto its volume.
        fade.start();
    }

    /**
     * Start fade with no handler
     * @param fade to start
     */
    public void fade(Fade fade) {
        fade(fade, null);
    }

    /**
     * Stop playback with given fade
     * @param fade fade applied to this sound
     */
    public void stop(Fade fade) {
        stop();
    }

    /**
     * Loops this sound and the given one one after another with cross-fade mechanism
     * @param nextSound sound that will be played next
     * @param crossPoint time in milliseconds defining cross-fade point
     */
    public void loopWithCrossing(Sound nextSound, int crossPoint, boolean crossFade) {
        // The two sounds keep restarting each other, so this pair never ends by itself. Stop it by
        // stopping both sounds.
        playFirstSound(nextSound, crossPoint, crossFade); // we go through first sound
    }

    /**
     * Plays the first sound from pair (this sound)
     * @param otherSound - second sound from pair
     */
    private void playFirstSound(final Sound otherSound, final int crossoverPoint, final boolean crossfade) {
        // if we already playing this sound, we won't start it again
        if(isPlaying()) return;

        play(new SoundHandler() {

            // Boolean that indicates if currently played sound is finishing. Set to true once crossover has started
            boolean FF = false;

            @Override
            public void onStart(Sound sound) {
                FF = false; // we play sound on beginning, so it's not finishing
                super.onStart(sound);
                crossFadeIn(sound, crossfade, crossoverPoint);
            }

            @Override
            public void onTick(Sound sound, int time) {
                super.onTick(sound, time); // listening on time
                // Time remaining in the current play. Once it reaches crossoverPoint the other
                // sound is started; with 5000 ms and a 1000 ms crossover point, that happens at
                // about 4000 ms.
                int timeLeft = sound.getDuration() - getPosition(); // if sound is going to it's end
                if(timeLeft <= crossoverPoint && !FF) { // we should crossover to other sound
                    crossFadeOut(sound, crossfade, crossoverPoint);// should play fade to final sound
                    // The partner starts while this sound is still playing, so the two overlap for
                    // crossoverPoint milliseconds.
                    playSecondSound(otherSound, crossoverPoint, crossfade);
                    FF = true; // to prevent double crossover we should notify that current sound is finishing
                }
            }
        });
    }

    /**
     * Plays the second sound from pair
     * @param otherSound - second sound from pair
     */
    private void playSecondSound(final Sound otherSound, final int crossoverPoint, final boolean crossfade) {

        // if sound is not over yet
        if(otherSound.isPlaying()) return;

        // playing second sound
        otherSound.play(new SoundHandler() { // adding handler to listen events

            // Boolean that indicates if currently played sound is finishing. Set to true once crossover has started
            boolean FF = false;

            @Override
            public void onStart(Sound sound) {
                FF = false; // we play sound on beginning, so it's not finishing
                super.onStart(sound);
                crossFadeIn(sound, crossfade, crossoverPoint);
            }

            @Override
            public void onTick(Sound sound, int time) {
                super.onTick(sound, time); // listening on time
                int timeLeft = sound.getDuration() - getPosition(); // if sound is going to it's end
                if(timeLeft <= crossoverPoint && !FF) { // we should crossover to other sound
                    crossFadeOut(sound, crossfade, crossoverPoint); // should play fade to final sound
                    // Hands control back to the first sound, which closes the loop between the
                    // two.
                    playFirstSound(otherSound, crossoverPoint, crossfade);
                    FF = true; // to prevent double crossover we should notify that current sound is finishing
                }
            }
        });
    }


    /**
     * If cross fade's enabled applies fade out to sound
     */
    private void crossFadeOut(Sound sound, boolean crossFade, int fadeTime) {
        if (crossFade) {
            sound.fade(Fade.OUT(fadeTime, Interpolator.EASE_OUT));
        }
    }

    /**
     * If cross fade's enabled applies fade in to sound
     */
    private void crossFadeIn(Sound sound, boolean crossFade, int fadeTime) {
        if (crossFade) {
            sound.fade(Fade.IN(fadeTime, Interpolator.EASE_OUT));
        }
    }

    /**
     * Get duration of this sound if played multiple times. By default it will just multiply it's normal duration
     */
    public int getDuration(int cycles) {
        // The base version just multiplies by the cycle count, so -1, meaning forever, gives a
        // negative value.
        return getDuration() * cycles;
    }

    /**
     * @return if this sound is currently being played or looped
     */
    public boolean isPlaying() {
        // playingCounter is only changed by Frame handle callbacks. Other subclasses report "not
        // playing" unless they update it themselves.
        return playingCounter > 0;
    }

    /**
     * @return number of plays currently active
     */
    public int playingCounter() {
        return playingCounter;
    }

    // -- ACTUAL SOUND PLAYBACK IMPLEMENTATION

    /**
     * Play this sound multiple times
     * @param cycles to play
     */
    public abstract boolean play(int cycles, SoundHandler handler);
    public abstract void stop();
    public abstract void stopPool();
    public abstract int getDuration();
    public abstract boolean isPoolActive();
    public abstract boolean isPoolHasLoops();
    @Deprecated
    public void isLooped() {}

    /**
     * @return volume property of this sound
     */
    public FloatProperty volumeProperty() {
        if (volume == null) {
            // The property starts from the current internal volume, so values set before the
            // property existed are kept.
            volume = new FloatProperty(_volume) {
                @Override protected void updateValue(float newValue) {
                    // Out-of-range values are clamped before they are stored.
                    super.updateValue(checkVolume(newValue));
                }
                @Override protected void invalidate() {
                    // The internal copy is updated before listeners are invalidated, so
                    // getVolume() already returns the new value when listeners run.
                    Sound.this._volume = getValue();
                    super.invalidate();
                    Sound.this.invalidateVolume();
                }
            };
        }
        return volume;
    }

    /**
     * Override if you need to track volume changes in Virtual sounds or invalidate internal components
     */
    protected void invalidateVolume() {
        // Ignore by default for Frames and Silence
    }

    /**
     * Set master volume of this sound
     * @param value to set in range [0,1]. In case it's out of range it will be clamped
     */
    public void setVolume(float value) {
        // Until the property exists, the value is stored directly, and subclasses are notified
        // only when it actually changes.
        if (volume == null) {
            if (value != _volume) {
                _volume = checkVolume(value);
                // Notified only when the value changed, so repeated identical sets cost nothing.
                invalidateVolume();
            }
        }
        else {
            volume.setValue(value);
        }
    }

    /**
     * @return volume of this sound in range [0,1]
     */
    public float getVolume() {
        return _volume;
    }

    /**
     * Checks provided value and ensures it's in range [0,1]
     */
    private float checkVolume(float value) {
        if (value < 0 || value > 1) {
            logger.warn("Volume value should be in range [0,1]: " + value + " given");
            // Clamp: for example -0.2 becomes 0 and 1.5 becomes 1, and a warning is logged.
            return Math.max(0, Math.min(1, value));
        }
        else {
            return value;
        }
    }

    /**
     * @return pan/balance property of this sound
     */
    public FloatProperty panProperty() {
        if (pan == null) {
            // Pan, unlike volume, is never clamped on either path.
            pan = new FloatProperty(_pan) {
                @Override protected void invalidate() {
                    Sound.this._pan = getValue();
                    super.invalidate();
                    Sound.this.invalidatePan();
                }
            };
        }
        return pan;
    }

    /**
     * Override if you need to track pan changes in Virtual sounds or invalidate internal components
     */
    protected void invalidatePan() {
        // Ignore by default for Frames and Silence
    }

    /**
     * Set master pan/balance of this sound
     * @param value to set
     */
    public void setPan(float value) {
        if (pan == null) {
            if (_pan != value) {
                _pan = value;
                invalidatePan();
            }
        }
        else {
            pan.setValue(value);
        }
    }

    /**
     * @return pan/balance of this sound
     */
    public float getPan() {
        return _pan;
    }

    /**
     * By default every sound reports a free slot, so IF_POOL_FREE accepts it unless a subclass
     * overrides this.
     */
    public boolean canPlay() {
        return true;
    }

    // --- Fade implemented through animation
    public static class Fade {
        private Animation animation;

        /**
         * Handler of fade tick
         */
        public static class Handler {
            public void onStart() {}
            public void onTick(float value) {}
            public void onEnd() {}
        }

        /**
         * Start value of fade
         */
        float startValue;

        /**
         * End value of fade
         */
        float endValue;

        /**
         * Duration of fade
         */
        float duration;

        /**
         * Is fade is currently playing
         */
        private boolean isPlaying;

        /**
         * Interpolator of fade animation
         */
        private Interpolator interpolator;

        /**
         * Handler of this fade
         */
        private Handler handler = new Handler();

        private Fade(float startValue, float endValue, float duration, Interpolator interpolator) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.duration = duration;
            this.interpolator = interpolator;

            // The animation is built at construction, and start() relies on it existing.
            createAnimation();
        }

        private void createAnimation() {
            //create new animation
            animation = new Animation.One(new Animation.Value() {
                @Override
                public void set(float val) {
                    handler.onTick(val);
                }
            }).using(interpolator).from(startValue).to(endValue).in(duration);

            //handle start and stop
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    handler.onStart();
                    // isPlaying is set only after the handler has run. It blocks setInterpolator
                    // while the fade animation is running.
                    isPlaying = true;
                }
                @Override
                public void onEnd() {
                    handler.onEnd();
                    super.onEnd();
                    // isPlaying is cleared only after the handler's onEnd, so an interpolator
                    // change made inside that callback is still rejected.
                    isPlaying = false;
                }
            });
        }

        private Fade(float start, float end, float duration) {
            this(start, end, duration, Interpolator.LINEAR);
        }

        public void setInterpolator(Interpolator interpolator) {
            if (!isPlaying) {
                this.interpolator = interpolator;
                // The animation has to be rebuilt, because the interpolator is applied when the
                // animation is created.
                createAnimation();
            } else {
                logger.warn("Fade is currently in progress, you can't change interpolator on the go");
            }
        }

        public void setFadeHandler(Handler handler) {
            this.handler = handler;
        }

        public void start() {
            animation.start();
        }

        public void stop() {
            animation.stop();
        }

        /**
         * Creates linear fade-in
         * @param duration of fade in milliseconds
         */
        public static Fade IN(float duration) {
            return new Fade(0, 1, duration);
        }

        /**
         * Creates linear fade-out
         * @param duration of fade in milliseconds
         */
        public static Fade OUT(float duration) {
            return new Fade(1, 0, duration);
        }

        /**
         * Creates custom fade
         * @param start starting value of gain
         * @param end ending value of gain
         * @param duration of fade in milliseconds
         */
        public static Fade CUSTOM(float start, float end, float duration) {
            return new Fade(start, end, duration);
        }

        /**
         * Creates fade-in with given interpolator
         * @param duration of fade in milliseconds
         * @param interpolator custom interpolator
         */
        public static Fade IN(float duration, Interpolator interpolator) {
            return new Fade(0, 1, duration, interpolator);
        }

        /**
         * Creates fade-out with given interpolator
         * @param duration of fade in milliseconds
         * @param interpolator custom interpolator
         */
        public static Fade OUT(float duration, Interpolator interpolator) {
            return new Fade(1, 0, duration, interpolator);
        }

        /**
         * Creates fade from custom value to custom value with given interpolator
         * @param start starting value of gain
         * @param end ending value of gain
         * @param duration of fade in milliseconds
         * @param interpolator custom interpolator
         */
        public static Fade CUSTOM(float start, float end, float duration, Interpolator interpolator) {
            return new Fade(start, end, duration, interpolator);
        }

    }

    // ---- VIRTUAL SOUNDS

    /**
     * Class that represents combination of several sounds that are played at same time. From external side it behaves
     * like individual sound therefore can be added to sequence or stacked in group as one sound.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Group extends Sound {

        private List<Sound> sounds = new ArrayList<Sound>();

        public Group() {}

        public Group(Sound... sounds) {
            add(sounds);
        }

        @Override @SuppressWarnings("unchecked")
        public void setup(JMObject<JMNode> data) {
            super.setup(data);
            if(data.contains("content")) {
                for(JMNode object : JMM.<com.bralevo.jmnode.nodes.JMArray<JMNode>>toArray(data.get("content"))) {
                    add(Audio.createAndSetupSound(object));
                }
            }
        }

        public void add(Sound... sounds) {
            this.sounds.addAll(Arrays.asList(sounds));
        }

        public void set(Iterable<? extends Sound> sounds) {
            this.sounds.clear();
            for (Sound sound : sounds) this.sounds.add(sound);
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            // Every member is started once, at the same time. The cycle count is not passed on, so
            // looping a Group plays each member only once.
            for(Sound sound : sounds) {
                //!!!NOTE: we ignoring handler, because it can't be triggered by different sounds
                sound.play();
            }
            // Always true, whether or not any member actually started.
            return true;
        }

        @Override
        public void stop() {
            for(Sound sound : sounds) {
                sound.stop();
            }
        }

        @Override
        public void stopPool() {
            for(Sound sound : sounds) {
                sound.stopPool();
            }
        }

        @Override
        public int getDuration() {
            // A group lasts as long as its longest member. An empty group gives 0.
            int max_duration = 0;
            for(Sound sound : sounds) {
                max_duration = Math.max(max_duration, sound.getDuration());
            }
            return max_duration;
        }

        @Override
        public boolean isPoolActive() {
            for(Sound sound : sounds) {
                if(sound.isPoolActive()) return true;
            }
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            for(Sound sound : sounds) {
                if(sound.isPoolHasLoops()) return true;
            }
            return false;
        }

    }

    /**
     * Class that represents sequence of sounds that should be played one after another. From external side it behaves
     * like individual sound therefore can be added to sequence or stacked in group as one sound.
     */
    public static class Sequence extends Sound {

        List<Sound> sounds = new ArrayList<Sound>();
        Sound current;

        public Sequence() {}

        public Sequence(Sound... sounds) {
            add(sounds);
        }

        @Override
        public void setup(JMObject<JMNode> data) {
            super.setup(data);
            if(data.contains("content")) {
                for(JMNode object : JMM.<com.bralevo.jmnode.nodes.JMArray<JMNode>>toArray(data.get("content"))) {
                    add(Audio.createAndSetupSound(object));
                }
            }
        }

        public void add(Sound... sounds) {
            this.sounds.addAll(Arrays.asList(sounds));
        }

        public void set(Iterable<? extends Sound> sounds) {
            this.sounds.clear();
            for (Sound sound : sounds) this.sounds.add(sound);
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            // A fresh chain is started on each play, so several plays of one sequence run
            // independently. The cycle count is ignored, so each play runs through the sequence
            // once.
            return new ChainHandler(sounds, handler).play();
        }

        @Override
        public void stop() {
            for(Sound sound : sounds) {
                sound.stop();
            }
        }

        @Override
        public void stopPool() {
            for(Sound sound : sounds) {
                sound.stopPool();
            }
        }

        @Override
        public int getDuration() {
            // The members' durations are added together. For example, 300 and 500 give 800.
            int duration = 0;
            for(Sound sound : sounds) {
                duration += sound.getDuration();
            }
            return duration;
        }

        @Override
        public boolean isPoolActive() {
            for(Sound sound : sounds) {
                if(sound.isPoolActive()) return true;
            }
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            for(Sound sound : sounds) {
                if(sound.isPoolHasLoops()) return true;
            }
            return false;
        }

        static class ChainHandler extends SoundHandler.Proxy {

            int idx = 0;
            List<Sound> sounds;

            ChainHandler(Collection<Sound> sounds, SoundHandler handler) {
                super(handler);
                // The member list is copied, so changes to the sequence after play has started do
                // not affect a chain that is already running.
                this.sounds = new ArrayList<Sound>(sounds);
            }

            boolean play() {
                // An empty sequence plays nothing and returns false. Otherwise true is returned even
                // when the first sound did not start.
                if (sounds.isEmpty()) return false;
                sounds.get(0).play(1, this);
                return true;
            }

            void playNext() {
                idx++;
                // After the last member the chain just stops, with no extra notification beyond
                // what that member sends.
                if(idx >= sounds.size()) return;
                sounds.get(idx).play(1, this);
            }

            @Override
            public void onStart(Sound sound) {
                super.onStart(sound);
            }

            @Override
            public void onRepeat(Sound sound, int count) {
                super.onRepeat(sound, count);
            }

            @Override
            public void onStop(Sound sound) {
                super.onStop(sound);
            }

            @Override
            public void onComplete(Sound sound) {
                super.onComplete(sound);
                // The next member starts only on onComplete. A stopped member ends the chain.
                playNext();
            }

            @Override
            public void onEnd(Sound sound) {
                super.onEnd(sound);
            }

            @Override
            public void onPause(Sound sound) {
                super.onPause(sound);
            }

            @Override
            public void onResume(Sound sound) {
                super.onResume(sound);
            }

        }
    }

    // ---- REAL FRAME INSTANCE

    /**
     * Class that represents real frame played through pool
     */
    public static class Frame extends Sound {

        protected float getVolume(float progress) {
            // Without keyframes this is just the master volume. With keyframes, the keyframe
            // volume at this progress is multiplied by the master volume, so 0.5 from keyframes at
            // master 0.8 gives 0.4.
            return pc != null ? pc.getVolume(progress) * getVolume() : getVolume();
        }

        private float initialVolume;

        private ParamsController pc;
        private void setParamsController(JMObject<JMNode> data) {
            this.pc = new ParamsController(data);
        }

        private int start;
        /**
         * Starts at -1, meaning no frame has been set yet, until setFrame or setup assigns a
         * duration.
         */
        private int duration = -1;
        /**
         * Associated audio pool
         */
        private AudioPool pool;

        /**
         * Playback hint, configured through "mono" setting
         */
        private AudioPipe.Hint hint = AudioPipe.Hint.SKIP;

        /**
         * Frames currently being played
         */
        private List<AudioPool.Handle> handles = new IdentityArrayList<AudioPool.Handle>();

        public Frame() {}

        public Frame(AudioPool pool, int start, int duration) {
            setPool(pool);
            setFrame(start, duration);
            initialVolume = getVolume();
        }

        @Override @SuppressWarnings("unchecked")
        public void setup(JMObject<JMNode> data) {
            super.setup(data);
            if(data.contains("mono"))
                setHint(JMM.enumVal(data.getValue("mono"), AudioPipe.Hint.class, AudioPipe.Hint.SKIP));
            // Frames with no "pool" setting use the pool named "sfx".
            if (data.contains("pool"))
                setPool(Audio.getPool(data.getString("pool")));
            else
                setPool(Audio.getPool("sfx"));
            if(data.contains("frame")) {
                // "frame" can be either an array [start, duration] in milliseconds, or the name of
                // a frame already defined in the pool, whose start and duration are then copied.
                if (JMHelper.isArray(data.get("frame"))) {
                    int[] frame = JMM.intArray(data.get("frame"));
                    setFrame(frame[0], frame[1]);
                }
                // Named lookup depends on the pool having been set just above, so the pool must be
                // resolved before the frame.
                if (JMHelper.isValue(data.get("frame"))) {
                    Frame frame = getPool().getFrame(data.getString("frame"));
                    setFrame(frame.getStart(), frame.getDuration());
                }
            }
            if(data.contains("volume"))
                setVolume(data.getFloat("volume"));
            if(data.contains("pan"))
                setPan(data.getFloat("pan"));
            if (data.contains("keyframes"))
                setParamsController((JMObject<JMNode>) data.get("keyframes"));
            // Captured after "volume" is applied, so stop(Fade) restores the configured level and
            // not the default of 1.
            initialVolume = getVolume();
        }

        public AudioPool getPool() {
            return pool;
        }

        public void setPool(AudioPool pool) {
            this.pool = pool;
        }

        public AudioPipe.Hint getHint() {
            return hint;
        }

        public void setHint(AudioPipe.Hint hint) {
            this.hint = hint;
        }

        public boolean isPoolActive() {
            return getPool().hasActivePlayers();
        }

        public boolean isPoolHasLoops() {
            return getPool().hasLoops();
        }

        /**
         * Set start and duration of this frame in milliseconds
         */
        public void setFrame(int start, int duration) {
            this.start = start;
            this.duration = duration;
        }

        public int getStart() {
            return start;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public boolean play(Fade fade) {
            return play(fade, null);
        }

        @Override
        public boolean play(final Fade fade, final SoundHandler handler) {
            // The fade starts before the sound does. Playback begins from the fade's onStart,
            // after the volume has been set to the fade's start value, so the first audible frame
            // already has the faded volume.
            fade(fade, new Fade.Handler() {
                @Override
                public void onStart() {
                    // set initial volume before fade
                    setVolume(fade.startValue);

                    if(handler != null) play(handler);
                    else play();
                }
            });
            // Always true, because the fade only schedules playback. The result of the actual play
            // call is not reported back.
            return true;
        }

        @Override
        public void stop(final Fade fade) {
            fade(fade, new Fade.Handler() {
                @Override
                public void onEnd() {
                    // Stops the sound when the fade-out ends, then restores the volume captured at
                    // the end of setup, so the next play is not left at the faded-out level.
                    stop();
                    setVolume(initialVolume);
                }
            });
        }

        @Override
        public void fade(final Fade fade, final Fade.Handler handler) {
            // This replaces any handler already set on the fade object, so one Fade instance
            // drives only the sound it was last passed to.
            fade.setFadeHandler(new Fade.Handler() {
                @Override
                public void onStart() {
                    if(handler != null) handler.onStart();
                }
                @Override
                public void onTick(float value) {
                    // Each fade tick writes straight into the sound's volume. setVolume clamps the
                    // value to [0,1], so a CUSTOM fade outside that range stops at the limits.
                    setVolume(value);
                    if(handler != null) handler.onTick(value);
                }
                @Override
                public void onEnd() {
                    if(handler != null) handler.onEnd();
                }
            });
            fade.start();
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            // The whole frame length is played, starting at getStart().
            return play(getDuration(), cycles, handler);
        }

        /**
         * Play custom duration of this frame
         */
        public boolean play(int duration, int cycles, SoundHandler handler) {
            boolean played = false;

            int offset = handler != null ? handler.getOffset() : 0;
            // An offset equal to or longer than the played duration would leave nothing to play,
            // so playback restarts from 0 instead.
            if(offset >= duration) {
                // offset can't exceed duration
                logger.warn("Offset " + offset + " is bigger than duration of sound [" + getId() + "] and will be reset to 0");
                offset = 0;
            }

            AudioHandler<AudioPool.Handle> h = getPlayHandler(duration, handler);
            h.setOffset(offset);
            // Playback counts as started only when the pool returns a handle. The "|| played" term
            // has no effect because played is still false at this point.
            played = getPool().play(getHint(), getStart(), duration, cycles, h) != null || played;

            return played;
        }

        /**
         * @return currently played handles
         */
        protected List<AudioPool.Handle> getHandles() {
            return handles;
        }

        /**
         * Play handler used for controlling playback process
         */
        protected AudioHandler<AudioPool.Handle> getPlayHandler(final int duration, final SoundHandler<Sound> handler) {
            final List<AudioPool.Handle> handles = getHandles();
            final Frame me =  this;
            return new AudioHandler<AudioPool.Handle>() {
                private boolean paused = false;

                @Override
                public void onStart(AudioPool.Handle handle) {
                    super.onStart(handle);

                    // Volume is scaled by playback progress, 0 at the start and 1 at the end.
                    // getPosition() is in the same milliseconds as duration, so a handle starting
                    // at offset 250 of a 1000 ms frame begins at progress 0.25.
                    float volume = Frame.this.getVolume((float) getPosition() / duration);
                    AudioPool.PlayerManager m = handle.getPlayerManger();
                    m.setVolume(volume);
                    m.setPan(Frame.this.getPan());

                    // stop last instance
                    if(handles.size() >= polyphony) handles.remove(0).stop();
                    // Add new instance
                    handles.add(handle);

                    if(handler != null) handler.onStart(me);

                    // Incremented only after the handler has been notified, so a handler that
                    // checks isPlaying() in onStart still sees the old count for this handle.
                    playingCounter++;
                }
                @Override
                public void onTick(AudioPool.Handle handle, int tick) {
                    super.onTick(handle, tick);
                    // update volume and pan in real time
                    AudioPool.PlayerManager m = handle.getPlayerManger();
                    if (m != null) {
                        m.setVolume(Frame.this.getVolume((float) getPosition() / duration));
                        m.setPan(Frame.this.getPan());
                    }
                    // notify handler that sound is playing
                    if(handler != null) handler.onTick(me, tick);
                }
                @Override
                public void onRepeat(AudioPool.Handle handle, int cycle) {
                    super.onRepeat(handle, cycle);
                    if(handler != null) handler.onRepeat(me, cycle);
                }
                @Override
                public void onPause(AudioPool.Handle handle) {
                    // notify handler that sound is paused
                    if(handler != null) handler.onPause(me);
                    super.onPause(handle);

                    // Pause counts as no longer playing, and onResume adds the count back. If a
                    // paused handle is then stopped, the counter is not dropped again.
                    paused = true;
                    playingCounter--;
                }
                @Override
                public void onStop(AudioPool.Handle handle) {
                    // notify handler that sound is stopped
                    if(handler != null) handler.onStop(me);
                    // The handle must be removed here, because stop() on a Frame depends on
                    // handles leaving the list through this callback.
                    handles.remove(handle); // remove handle

                    super.onStop(handle);

                    if (!paused) playingCounter--;
                    paused = false;
                }
                @Override
                public void onComplete(AudioPool.Handle handle) {
                    // notify handler that sound is completed
                    if(handler != null) handler.onComplete(me);
                    handles.remove(handle); // remove handle

                    super.onComplete(handle);

                    playingCounter--;
                }
                @Override
                public void onResume(AudioPool.Handle handle) {
                    super.onResume(handle);
                    // notify handler that sound is resumed
                    if(handler != null) handler.onResume(me);

                    paused = false;
                    playingCounter++;
                }
            };
        }

        @Override
        public void stop() {
            // Be advised that stop must remove handle from list
            List<AudioPool.Handle> handles = new ArrayList<AudioPool.Handle>(this.handles);
            for(int i = 0, size = handles.size(); i < size; i++) {
                handles.get(i).stop();
            }
        }

        @Override
        public void stopPool() {
            getPool().stop();
        }

        @Override
        public String toString() {
            return Reflection.simpleName(this) + " {polyphony=" + polyphony + ", frame=[" + getStart() + "," + getDuration() + "], volume=" + getVolume() + ", pan=" + getPan() + ", pool=" + getPool() + "}";
        }
    }


    /**
     * Class that represents melodies
     */
    @SuppressWarnings("unused")
    public static class Melody extends Sound {

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            return false;
        }

        @Override
        public void stop() {

        }

        @Override
        public void stopPool() {

        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public boolean isPoolActive() {
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            return false;
        }

    }


    // ---- VIBRATION

    /**
     * Class that represents pattern of vibration on device. It use arrays [time, pause, ...] to describe pattern. This
     * sound imitates normal interface except for volume and panning. It doesn't stop until explicitly stopped
     */
    @SuppressWarnings("WeakerAccess")
    public static class Vibrate extends Sound {

        private int duration;
        private int[] pattern;

        public Vibrate(int... pattern) {
            setPattern(pattern);
        }

        public Vibrate() {
            this(100);
        }

        @Override
        public void setup(JMObject<JMNode> data) {
            super.setup(data);
            if (data.contains("pattern"))
                setPattern(JMM.intArray(data.get("pattern")));
        }

        public void setPattern(int[] pattern) {
            this.pattern = pattern;
            int duration = 0;
            // The total duration is the sum of all vibrate and pause entries. For example, [100,
            // 50, 100] gives 250.
            for(int d : pattern) duration += d;
            this.duration = duration;
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            Device.getFeature(Vibration.class).vibrate(pattern);
            // This returns false even though vibration was requested. The handler and cycle count
            // are not used.
            return false;
        }

        @Override
        public void stop() {
            Device.getFeature(Vibration.class).stop();
        }

        @Override
        public void stopPool() {
            Device.getFeature(Vibration.class).stop();
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public boolean isPoolActive() {
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            return false;
        }
    }

    // --- DUMMY
    @SuppressWarnings("WeakerAccess")
    public static class Silence extends Sound {

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            // Completes at once, so a Sequence containing Silence moves straight on to its next
            // member.
            if(handler != null) handler.onComplete(this);
            return true;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public boolean isPoolActive() {
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            return false;
        }

        @Override
        public void stop() {

        }

        @Override
        public void stopPool() {

        }
    }


    // ---- REFERENCE SOUND

    /**
     * Class that represents reference to another sound that will be taken from global library by id. It's used
     * primarily to avoid circular references of sounds.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Ref extends Sound {

        private String id;
        /**
         * Sound associated with
         */
        private Sound real;

        public Ref() {}

        public Ref(String id) {
            setId(id);
        }

        @Override
        public void setup(JMObject<JMNode> data) {
            super.setup(data);
            if(data.contains("sound"))
                setId(data.getString("sound"));
        }

        /**
         * @return referenced sound, or Silence if it can't be found
         */
        public Sound getReal() {
            // The referenced sound is looked up lazily and cached, so it can be defined after this
            // reference. When it is missing, a Silence is cached in its place.
            if(real == null) {
                if(getId() == null) {
                    logger.warn("Sound reference with null id, use Sound.Silence");
                    real = new Sound.Silence();
                }
                else {
                    real = Audio.getSound(getId());
                    if (real == null) {
                        logger.warn("Sound with id '" + getId() + "' not found, use Sound.Silence");
                        real = new Sound.Silence();
                    }
                }
            }
            return real;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            // Setting the same id again does nothing, so the cached sound is only dropped when the
            // id actually changes.
            if ((id == null && this.id == null) || (id != null && id.equals(this.id))) return;
            this.id = id;
            // Clearing the cache makes the next getReal() look up the new id.
            real = null;
        }

        @Override
        public int getDuration() {
            return getReal().getDuration();
        }

        @Override
        public boolean isPoolHasLoops() {
            return getReal().isPoolHasLoops();
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            return getReal().play(cycles, handler);
        }

        @Override
        public void stop() {
            getReal().stop();
        }

        @Override
        public void stop(Fade fade) {
            getReal().stop(fade);
        }

        @Override
        public void stopPool() {
            getReal().stopPool();
        }

        @Override
        public boolean isPoolActive() {
            return getReal().isPoolActive();
        }

        @Override
        public String toString() {
            // Calling toString resolves the reference, which may log a warning and cache a
            // Silence.
            return Reflection.simpleName(this) + " {id='" + getId() + "', real=" + getReal() + "}";
        }

        /**
         * Force reference to look up the real sound again
         */
        public void reset() {
            real = null;
        }

        @Override
        public FloatProperty volumeProperty() {
            // Volume and pan belong to the real sound, so changes made through the reference
            // affect every user of that sound.
            return getReal().volumeProperty();
        }

        @Override
        public float getVolume() {
            return getReal().getVolume();
        }

        @Override
        public void setVolume(float value) {
            getReal().setVolume(value);
        }

        @Override
        public FloatProperty panProperty() {
            return getReal().panProperty();
        }

        @Override
        public float getPan() {
            return getReal().getPan();
        }

        @Override
        public void setPan(float value) {
            getReal().setPan(value);
        }

        @Override
        public boolean isPlaying() {
            return getReal().isPlaying();
        }

    }

}
