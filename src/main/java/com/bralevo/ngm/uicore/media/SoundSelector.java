/*
 * Acts as one sound that hands every call to one of several child sounds, which are built from the
 * node's content entry or added directly. The subclass's select() picks which child comes next.
 * play() goes through getCurrent(true), which keeps the chosen child until it has been played and
 * then selects again on the following play. stop, duration and pool queries go to the child chosen
 * at that moment, and one is selected first if none has been chosen yet. Random picks a random
 * index, Loop cycles in order, and Bidir walks back and forth.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Selector is a non-playable sound that could play depending on selection from several sounds
 * */
public abstract class SoundSelector extends Sound {

    protected Sound current;
    protected List<Sound> sounds = new ArrayList<Sound>();
    protected boolean wasPlayed = false;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        // Without a content entry, the selector keeps whatever sounds it already holds.
        if (!node.contains("content")) return;
        Iterator iterator = JMM.toArray(node.get("content")).iterator();
        while (iterator.hasNext()) {
            Sound sound = Audio.createAndSetupSound((JMNode) iterator.next());
            addSounds(sound);
        }
    }

    @Override
    public boolean play(int repeats, SoundHandler proxy) {
        Sound sound = getCurrent(true);
        // Returns false without playing anything when the selection is null.
        return sound != null && sound.play(repeats, proxy);
    }

    @Override
    public void stop() {
        getCurrent().stop();
    }

    @Override
    public void stopPool() {
        getCurrent().stopPool();
    }

    @Override
    public boolean isPoolHasLoops() {
        // Reports loops if any child has them, not just the currently selected one.
        for (Sound sound : sounds) {
            if (sound.isPoolHasLoops()) return true;
        }
        return false;
    }

    @Override
    public int getDuration() {
        return getCurrent().getDuration();
    }

    @Override
    public boolean isPoolActive() {
        return getCurrent().isPoolActive();
    }

    public void addSounds(Sound... sounds) {
        this.sounds.addAll(Arrays.asList(sounds));
    }

    /**
     * Replaces the list contents but leaves current and any subclass index unchanged, so the next
     * selection continues from the old position, clamped if it is now past the end.
     */
    public void setSounds(Iterable<? extends Sound> sounds) {
        this.sounds.clear();
        for (Sound sound : sounds) {
            this.sounds.add(sound);
        }
    }

    public Sound getCurrent() {
        return getCurrent(false);
    }

    /**
     * Returns selected sound considering it was already played before
     *
     * @param mark whether this sound was played and should be considered as played
     */
    protected Sound getCurrent(boolean mark) {
        // A new selection happens only when marking after the previous one was played, so repeated
        // getCurrent() calls return the same sound.
        if (current == null || (mark && wasPlayed)) {
            current = select();
            wasPlayed = false;
        }
        if (mark) wasPlayed = true;
        return current;
    }

    /**
     * Selects next sound considering it was already played before
     */
    public Sound next() {
        return getCurrent(true);
    }

    protected abstract Sound select();


//-------------------------------------------------------------------------------------------------

    public static class Random extends SoundSelector {
        @Override
        public Sound select() {
            return sounds.get(MathUtils.random().nextInt(sounds.size()));
        }
    }

    public static class Loop extends SoundSelector {

        protected int index;

        @Override
        public Sound select() {
            // Clamps an index that points past the end after the list shrank. With three sounds,
            // the calls return indices 0, 1, 2 and then 0 again.
            if (index >= sounds.size()) index = sounds.size() - 1;
            int i = index;
            index = (index + 1) % sounds.size();
            return sounds.get(i);
        }
    }

    public static class Bidir extends SoundSelector {

        protected int index;
        protected boolean backward;

        @Override
        public Sound select() {
            if (index >= sounds.size()) {
                index = sounds.size() - 1;
            }

            int i = index;

            // The direction flips when the returned index sits at either end. With sounds A, B, C
            // the order is A, B, C, B, A, B.
            if (backward) {
                if (i == 0) backward = false;
            } else if (i == sounds.size() - 1) backward = true;

            // With a single sound, the index stays at 0, so that sound is returned every time.
            if (sounds.size() > 1) index += backward ? -1 : 1;
            return sounds.get(i);
        }
    }

}
