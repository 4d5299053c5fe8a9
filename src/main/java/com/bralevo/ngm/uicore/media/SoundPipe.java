/*
 * Plays sounds one at a time from a pending collection whose order the subclass sets: Queue plays
 * them in the order added, and Stack plays the newest first. play() wraps the caller's handler in
 * a proxy. The proxy marks the pipe active on start. When the sound ends, it marks the pipe
 * inactive and calls playNext(), which takes the next item, and this is what advances the pipe.
 * The active flag lives in _active and, once activeProperty() has been requested, also in a
 * bindable property. reset() stops items with their handlers suppressed, so no end callback
 * restarts playback.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.Collection;
import java.util.LinkedList;

public abstract class SoundPipe {

    private boolean _active;
    private BooleanProperty active;
    private Item current;

    public boolean isActive() {
        return _active;
    }

    /**
     * Once the property exists, the value goes through it, and its invalidate() override copies it
     * back into _active, so isActive() reads the same value either way.
     */
    protected void setActive(boolean value) {
        if(active == null) _active = value;
        else active.setValue(value);
    }

    public ReadOnlyProperty<Boolean> activeProperty() {
        if (active == null) active = new BooleanProperty(_active) {
            @Override
            protected void invalidate() {
                _active = getValue();
                super.invalidate();
            }
        };
        return active;
    }

//---------------------------------------------------------------------------------------------

    public void pause() {
    }

    public void resume() {
    }

    public void play(Sound sound, int repeats, SoundHandler handler) {

        final Item newItem = new Item(sound, repeats, null);

        // With skipStopHandler set, the stop and complete overrides skip the whole super chain, so
        // onEnd never runs and playNext() is not reached; otherwise onEnd clears the active flag
        // before playNext() checks it.
        newItem.setHandler(new SoundHandler.Proxy(handler) {
            @Override
            public void onStart(Sound sound) {
                setActive(true);
                if(!newItem.getSkipStopHandler()) {
                    super.onStart(sound);
                }
            }
            @Override
            public void onStop(Sound sound) {
                if(!newItem.getSkipStopHandler()) {
                    super.onStop(sound);
                }
            }
            @Override
            public void onComplete(Sound sound) {
                if(!newItem.getSkipStopHandler()) {
                    super.onComplete(sound);
                }
            }
            @Override
            public void onEnd(Sound sound) {
                setActive(false);
                if(!newItem.getSkipStopHandler()) {
                    super.onEnd(sound);
                    playNext();
                }
            }
            });

        put(newItem);

        // If a sound is already playing, the new item just waits in the collection until the
        // current item's proxy calls playNext() at its end.
        if(!isActive()) playNext();

    }


    public void play(Sound sound) {
        play(sound, 1, null);
    }

    /**
     * A repeat count of -1 is what Item.isLoop() treats as looping.
     */
    public void loop(Sound sound) {
        play(sound, -1, null);
    }

    /**
     * Items are matched by identity, not equals(); pending matches are stopped as well, and the
     * break means the playing item is stopped at most once even if its sound is listed twice.
     */
    public void stop(Sound... sounds) {
        Collection<Item> items = items();

        Item playing = current;

        for(Sound sound : sounds) for(Item item : items) {
            if (item.getSound() == sound)  item.stop();
        }

        for(Sound sound : sounds) if (playing != null && playing.getSound() == sound) {
            playing.stop();
            break;
        }
    }

    public void stop() {
        if(current != null) current.stop();
    }

    public void reset() {

        // Starts from the current item, then drains the pending collection through take(),
        // stopping each without handlers; when nothing is current the body never runs and only
        // clear() empties the pending items.
        for(Item item = current; item != null; item = take()) {
            item.stopWithoutHandler();
        }

        clear();

        stop();
        setActive(false);
    }

    protected void playNext() {

        // Keeps a second sound from starting while one is active.
        if(isActive()) return;

        final Item item = take();

        if (item == null) {
            current = null;
            setActive(false);
            return;
        }

        current = item;

        item.play();
    }

    protected abstract void put(Item item);
    protected abstract Item take();
    protected abstract boolean isEmpty();
    protected abstract void clear();
    protected abstract Collection<Item> items();



//-------------------------------------------------------------------------------------------------
    protected static class Item {

        private Sound sound;
        private int repeats;
        private SoundHandler handler;

        private boolean skipStopHandler;

        public Item(Sound sound, int repeats, SoundHandler handler) {
            this.sound = sound;
            this.repeats = repeats;
            this.handler = handler;
        }

        public boolean getSkipStopHandler() {
            return skipStopHandler;
        }

        public Sound getSound() {
            return sound;
        }

        public boolean isLoop() {
            return repeats == -1;
        }

        public SoundHandler getHandler() {
            return handler;
        }

        void setHandler(SoundHandler handler) {
            this.handler = handler;
        }

        public void play() {
            sound.play(repeats, handler);
        }

        public void stop() {
            sound.stop();
        }

        /**
         * The flag is true only for the duration of sound.stop(), so the proxy sees it only if the
         * stop callbacks run inside that call.
         */
        public void stopWithoutHandler() {
            skipStopHandler = true;
            stop();
            skipStopHandler = false;
        }

    }

    public static abstract class LinkedListPipe extends SoundPipe {

        protected LinkedList<Item> items = new LinkedList<Item>();

        @Override
        protected boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        protected void clear() {
            items.clear();
        }

        @Override
        protected Item take() {
            // Removing from the front leaves the order to put() alone: addLast gives
            // first-in-first-out, addFirst gives last-in-first-out.
            return items.isEmpty() ? null : items.removeFirst();
        }

        @Override
        protected Collection<Item> items() {
            return items;
        }
    }

    public static class Queue extends LinkedListPipe {

        @Override
        protected void put(Item item) {
            items.addLast(item);
        }
    }

    public static class Stack extends LinkedListPipe {
        @Override
        protected void put(Item item) {
            items.addFirst(item);
        }
    }


}
