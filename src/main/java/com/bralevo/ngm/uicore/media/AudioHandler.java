/*
 * Keeps a running playback position for a media callback: onStart seeds the position from the
 * offset, each onTick adds its delta, and onRepeat, onStop and onComplete zero both values so that
 * a later start begins at zero. The nested Proxy class extends this to forward every callback to
 * an optional next handler, while also keeping a position of its own.
 */
package com.bralevo.ngm.uicore.media;

public abstract class AudioHandler<T> implements MediaHandler<T> {
    private int position;
    private int offset;

    public AudioHandler() {
        this(0);
    }

    public AudioHandler(int offset) {
        this.offset = offset;
    }

    public int getPosition() {
        return position;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Example: with an offset of 500, two ticks of 16 give a position of 532.
     */
    @Override
    public void onStart(T mp) {
        position = offset;
    }

    @Override
    public void onPause(T mp) {
    }

    @Override
    public void onResume(T mp) {
    }

    /**
     * Zeroing the offset as well as the position means that a start after a repeat, stop or
     * completion begins at 0 rather than at the earlier offset.
     */
    @Override
    public void onRepeat(T mp, int cylces) {
        offset = position = 0;
    }

    @Override
    public void onStop(T mp) {
        offset = position = 0;
    }

    @Override
    public void onComplete(T mp) {
        offset = position = 0;
    }

    @Override
    public void onTick(T mp, int delta) {
        position += delta;
    }

    /**
     * Start, repeat, resume and tick update this handler before next, while pause, stop and
     * complete run next first, so the chain unwinds in reverse on ending events. A null next is
     * allowed and is skipped.
     */
    public static class Proxy<T> extends AudioHandler<T> {
        private AudioHandler<T> next;


        public Proxy(AudioHandler<T> next) {
            this.next = next;
        }

        protected AudioHandler<T> getNext() {
            return next;
        }

        @Override
        public void onStart(T mp) {
            super.onStart(mp);
            if (next != null) {
                next.onStart(mp);
            }
        }

        @Override
        public void onRepeat(T mp, int cylces) {
            super.onRepeat(mp, cylces);
            if (next != null) {
                next.onRepeat(mp, cylces);
            }
        }

        @Override
        public void onComplete(T mp) {
            if (next != null) {
                next.onComplete(mp);
            }
            super.onComplete(mp);
        }

        @Override
        public void onStop(T mp) {
            if (next != null) {
                next.onStop(mp);
            }
            super.onStop(mp);
        }

        @Override
        public void onPause(T mp) {
            if (next != null) {
                next.onPause(mp);
            }
            super.onPause(mp);
        }

        @Override
        public void onResume(T mp) {
            super.onResume(mp);
            if (next != null) {
                next.onResume(mp);
            }
        }

        @Override
        public void onTick(T mp, int delta) {
            super.onTick(mp, delta);
            if (next != null) {
                next.onTick(mp, delta);
            }
        }
    }
}
