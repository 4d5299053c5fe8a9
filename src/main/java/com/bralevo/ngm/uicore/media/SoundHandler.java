package com.bralevo.ngm.uicore.media;

/**
 * Handles sound playback flow.
 * @see #onStart(Sound)
 * @see #onRepeat(Sound, int)
 * @see #onPause(Sound)
 * @see #onResume(Sound)
 * @see #onTick(Sound, int)
 * @see #onStop(Sound)
 * @see #onComplete(Sound)
 * */
public class SoundHandler<T extends Sound> extends AudioHandler<T> {

    /**
     * Called on sound play start
     */
    @Override
    public void onStart(T sound) {
        super.onStart(sound);
    }

    /**
     * Called on repeat
     * @param repeatIndex index of current repeat
     */
    @Override
    public void onRepeat(T sound, int repeatIndex) {
        super.onRepeat(sound, repeatIndex);
    }

    /**
     * Called on playback resumed
     */
    @Override
    public void onResume(T sound) {
        super.onResume(sound);
    }

    /**
     * Called on playback paused
     */
    @Override
    public void onPause(T sound) {
        super.onPause(sound);
    }

    /**
     * Called on forced stop
     */
    @Override
    public void onStop(T sound) {
        // onEnd runs before the base stop handling, so end logic sees the sound before any work
        // done in the base class.
        onEnd(sound);
        super.onStop(sound);
    }

    /**
     * Called on playback complete
     */
    @Override
    public void onComplete(T sound) {
        // Completion and forced stop both end in onEnd, so a subclass can react to either in one
        // place.
        onEnd(sound);
        super.onComplete(sound);
    }

    /**
     * Called on periodic time change
     * @param time playback time
     */
    @Override
    public void onTick(T sound, int time) {
        super.onTick(sound, time);
    }

    /**
     * Called on playback end
     */
    public void onEnd(T sound) {}

//-------------------------------------------------------------------------------------------------
    /**
     * Wraps {@link SoundHandler} and forwards playback events to it.
     * */
    public static class Proxy<T extends Sound> extends SoundHandler<T> {

        SoundHandler<T> next;

        private boolean nextEnded;

        public Proxy(SoundHandler<T> next) {
            this.next = next;
        }

        /**
         * Start, repeat, resume and tick run this handler's own logic before the wrapped one. Pause, stop,
         * complete and end run the wrapped one first.
         */
        @Override
        public void onStart(T sound) {
            super.onStart(sound);
            // A null target is allowed, and then events go only to this proxy.
            if(next != null) next.onStart(sound);
        }

        @Override
        public void onRepeat(T sound, int repeatIndex) {
            super.onRepeat(sound, repeatIndex);
            if(next != null) next.onRepeat(sound, repeatIndex);
        }

        @Override
        public void onResume(T sound) {
            super.onResume(sound);
            if(next != null) next.onResume(sound);
        }

        @Override
        public void onPause(T sound) {
            if(next != null) next.onPause(sound);
            super.onPause(sound);
        }

        @Override
        public void onTick(T sound, int time) {
            super.onTick(sound, time);
            if(next != null) next.onTick(sound, time);
        }

        @Override
        public void onStop(T sound) {
            if(next != null) next.onStop(sound);
            nextEnded = true;
            try {
                super.onStop(sound);
            } finally {
                nextEnded = false;
            }
        }

        @Override
        public void onComplete(T sound) {
            if(next != null) next.onComplete(sound);
            nextEnded = true;
            try {
                super.onComplete(sound);
            } finally {
                nextEnded = false;
            }
        }

        @Override
        public void onEnd(T sound) {
            if(next != null && !nextEnded) next.onEnd(sound);
            super.onEnd(sound);
        }

    }

}
