/*
 * Picks the sound for slot events from the config's sound section. setup, run from the constructor
 * with Project.config(), fills the win, spin, stop and symbol tables; absent keys leave a table
 * null, and every getter reads null as no sound. calcReelStopSounds must run for each spin before
 * getReelStopSound, since it rebuilds one stop sound per reel index from the displayed symbols and
 * the anticipation rules. getReelsSpinSound rotates through the spin list with a counter kept for
 * the resolver's whole life.
 */
package com.bralevo.ngm.games.common.slot.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sound logic of a commons 3.2 slot, read from the "sound" section of the game config: win sounds
 * by win level, reels spin sounds in turn, one stop sound per reel and sounds per symbol.
 */
public class SoundResolver implements ISoundResolver {

    /** Symbol id of the stop sound used when no symbol sound applies. */
    protected static final int GENERIC_SYMBOL_ID = -1;

    protected List<Sound> winSounds;
    protected List<Sound> spinSounds;
    /**
     * Grows by one on every getReelsSpinSound call and is never reset here; the modulo keeps the
     * pick inside the list.
     */
    protected int spinSoundCounter;
    /** Stop sounds by symbol id: one entry per hit count on the reels stopped so far. */
    protected Map<Integer, List<Sound>> reelStopSounds;
    /**
     * Symbol sounds keyed by symbol id, null when the config has no symbol_sounds array.
     */
    protected Map<Integer, SymbolSound> symbolSounds;
    /**
     * Indexed by reel; rebuilt by calcReelStopSounds and read by getReelStopSound.
     */
    protected List<Sound> currentReelStopSounds = new ArrayList<>();

    public SoundResolver() {
        setup(Project.config());
    }

    public void setup(JMObject<JMNode> config) {
        // A null config, or one with no sound section, returns early and leaves every table null.
        JMObject<JMNode> soundConfig = config == null ? null : config.<JMObject<JMNode>>get("sound");
        if (soundConfig == null) {
            return;
        }
        // A missing key leaves the field as it was, so calling setup again without that key keeps
        // the earlier list.
        if (soundConfig.contains("win_sounds")) {
            winSounds = getSoundList(soundConfig, "win_sounds");
        }
        if (soundConfig.contains("reels_spin_sounds")) {
            spinSounds = getSoundList(soundConfig, "reels_spin_sounds");
        }
        JMArray<JMObject<JMNode>> stops = soundConfig.get("reels_stop_sounds");
        if (stops != null) {
            reelStopSounds = new HashMap<>();
            for (int i = 0; i < stops.size(); i++) {
                JMObject<JMNode> entry = stops.get(i);
                // A repeated symbol id replaces the earlier entry, so the last one in the array
                // wins.
                reelStopSounds.put(entry.getInt("symbol"), getSoundList(entry, "sound"));
            }
        }
        JMArray<JMObject<JMNode>> symbols = soundConfig.get("symbol_sounds");
        if (symbols != null) {
            symbolSounds = new HashMap<>();
            for (int i = 0; i < symbols.size(); i++) {
                JMObject<JMNode> node = symbols.get(i);
                int symbolId = node.getInt("symbol");
                symbolSounds.put(symbolId, new SymbolSound(symbolId, node.getString("spec_sound"),
                        node.getString("feature_sound"), node.getString("loop_sound")));
            }
        }
    }

    /**
     * An array or a single value under key; any other type gives an empty list.
     */
    public static List<Sound> getSoundList(JMObject<JMNode> object, String key) {
        List<Sound> list = new ArrayList<>();
        // An array gives one sound per element in order, for example two names give two sounds; a
        // single value gives one.
        if (object.isArray(key)) {
            JMArray<JMNode> array = object.get(key);
            for (int i = 0; i < array.size(); i++) {
                list.add(Audio.getSound(array.getString(i)));
            }
        } else if (object.isValue(key)) {
            list.add(Audio.getSound(object.getString(key)));
        }
        return list;
    }

    /**
     * Per reel, in stop order: the sound of the lowest symbol id that has stop sounds and can still
     * give its feature, picked by how many of it have stopped so far; else the generic sound.
     */
    @Override
    public void calcReelStopSounds(IDisplay display, IAnticipation anticipation) {
        // Refilled with one null per reel, so a reel that gets no choice below yields null.
        currentReelStopSounds.clear();
        int reelsCount = anticipation.getReelsCount();
        for (int i = 0; i < reelsCount; i++) {
            currentReelStopSounds.add(null);
        }
        // Returns with all nulls when there are no stop sounds, or when audio is not polyphonic
        // and a spin sound is available.
        if (reelStopSounds == null || !(Audio.isPolyphonic() || !isReelsSpinSoundAvailable())) {
            return;
        }
        Map<Integer, Integer> symbolsCount = new HashMap<>();
        for (int i = 0; i < reelsCount; i++) {
            // i is the stop order; results are stored under the actual reel index that
            // getReelIndex returns.
            int reel = anticipation.getReelIndex(i);
            Integer best = null;
            for (Slot slot : anticipation.getReelSlots(reel)) {
                int symbolId = display.getSymbolPayoutId(slot);
                // Negative ids and ids with no stop sounds are skipped and not counted.
                List<Sound> sounds = symbolId < 0 ? null : reelStopSounds.get(symbolId);
                if (sounds == null || sounds.isEmpty()) {
                    continue;
                }
                // Counts each symbol over all reels processed so far, even when it loses the
                // choice. For example, with sounds s1, s2 and s3 for one symbol, its first hit
                // picks s1, its second s2, and a fourth clamps to s3.
                Integer count = symbolsCount.get(symbolId);
                count = count == null ? 1 : count + 1;
                symbolsCount.put(symbolId, count);
                SymbolAnticipationConfig config = anticipation.getConfigById(symbolId);
                // A lower symbol id replaces a higher one already chosen for this reel, and only a
                // symbol with an anticipation config whose feature is still possible on this reel
                // can be chosen.
                if ((best == null || symbolId < best) && config != null && anticipation.isFeaturePossible(symbolId, reel)) {
                    currentReelStopSounds.set(reel, sounds.get(Math.min(count, sounds.size()) - 1));
                    best = symbolId;
                }
            }
            if (currentReelStopSounds.get(reel) == null) {
                // The generic sounds are skipped in free spins. Otherwise reel n takes generic
                // sound n, or the first when the list is shorter; with three generic sounds, reel
                // 4 takes the first.
                List<Sound> generic = SlotGame.state().isFreeSpins() ? null : reelStopSounds.get(GENERIC_SYMBOL_ID);
                if (generic != null && !generic.isEmpty()) {
                    currentReelStopSounds.set(reel, generic.get(reel < generic.size() ? reel : 0));
                }
            }
        }
    }

    @Override
    public Sound getReelStopSound(int reelIndex) {
        // Any index outside the current list, including before the first calcReelStopSounds, gives
        // null.
        return reelIndex >= 0 && reelIndex < currentReelStopSounds.size() ? currentReelStopSounds.get(reelIndex) : null;
    }

    @Override
    public SymbolSound getSymbolSound(int symbolId) {
        return symbolSounds == null ? null : symbolSounds.get(symbolId);
    }

    /**
     * Levels start at 1 and are clamped to the list; level 0 is no win.
     */
    @Override
    public Sound getWinSound(int winLevel) {
        if (winSounds == null || winSounds.isEmpty() || winLevel <= 0) {
            return null;
        }
        // Levels above the list size reuse the last sound; with three sounds, level 5 gives the
        // third.
        return winSounds.get(Math.min(winLevel, winSounds.size()) - 1);
    }

    @Override
    public Sound getReelsSpinSound() {
        // With three sounds, successive calls give the first, second, third, then the first again.
        return isReelsSpinSoundAvailable() ? spinSounds.get(spinSoundCounter++ % spinSounds.size()) : null;
    }

    @Override
    public boolean isReelsSpinSoundAvailable() {
        return spinSounds != null && !spinSounds.isEmpty();
    }
}
