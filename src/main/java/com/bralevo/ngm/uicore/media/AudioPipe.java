/*
 * Plays pooled sounds one after another. The play method wraps the caller's handler in a Handle
 * whose stop and completion advance the queue, then starts the sound at once or queues it
 * according to a Hint. playNext takes items off the head, so the list holds the sounds waiting
 * behind the one now playing.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.media.AudioPool.Handle;
import com.bralevo.ngm.uicore.media.AudioPool.PlayerManager;
import com.bralevo.ngm.uicore.project.Audio;

import java.util.ArrayList;
import java.util.List;

public class AudioPipe {

    private List<Item> queue = new ArrayList<Item>();

    public Handle play(Hint hint, AudioPool pool, int start, int len, int cycles, AudioHandler<Handle> handler) {
        // Advance the pipe whenever this sound ends
        final Handle o = new Handle(handler) {
            @Override
            public void onStop(PlayerManager mp) {
                super.onStop(mp);
                AudioPipe.this.playNext();
            }

            @Override
            public void onComplete(PlayerManager mp) {
                super.onComplete(mp);
                AudioPipe.this.playNext();
            }
        };
        final Item item = new Item(pool, start, len, cycles, o);
        // When nothing is playing, the hint is not consulted and the item plays immediately.
        // Otherwise only FORCE, QUEUE and STACK change the queue, and the handle is returned in
        // every case.
        if (!Audio.hasActivePlayers()) {
            queue(item, Hint.STACK);
            playNext();
        } else {
            switch (hint) {
                case FORCE:
                    stopAll();
                    queue(item, Hint.STACK);
                    playNext();
                    break;
                case QUEUE:
                case STACK:
                    queue(item, hint);
            }
        }
        return o;
    }

    public void stopAll() {
        // Clearing the queue first means that any playNext reached while sounds stop finds nothing
        // left to start.
        queue.clear();
        Audio.stopAll();
    }

    public void playNext() {
        if (queue.isEmpty()) {
            return;
        }
        queue.remove(0).play();
    }

    /**
     * STACK inserts at the head and any other hint appends. With [A, B], STACK C gives [C, A, B]
     * and QUEUE C gives [A, B, C].
     */
    public void queue(Item item, Hint hint) {
        int index = hint == Hint.STACK ? 0 : queue.size();
        queue.add(index, item);
    }

    public enum Hint {
        IGNORE, SKIP, FORCE, QUEUE, STACK, INTERPOSE
    }

    public static class Item {

        AudioPool pool;
        int start;
        int len;
        int cycles;
        AudioPool.Handle handle;

        public Item(AudioPool pool, int start, int len, int cycles, Handle handle) {
            this.pool = pool;
            this.start = start;
            this.len = len;
            this.cycles = cycles;
            this.handle = handle;
        }

        public void play() {
            pool.playInternal(start, len, cycles, handle);
        }
    }
}
