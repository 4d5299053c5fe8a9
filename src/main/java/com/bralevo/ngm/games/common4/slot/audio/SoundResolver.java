/*
 * Turns the project's sound config, parsed once at construction, into slot sound choices. Before
 * reels stop, calcReelStopSounds selects the mode's stop-sound map, resets the per-reel buffers
 * and walks reels in anticipation order; processSymbol picks each reel's symbol sound and
 * fillGenericReelStopSound fills gaps with a lose or generic sound. getReelStopSound,
 * getReelStopSymbol and hasStopSound only read those buffers, so they reflect the last
 * calculation. Win, spin and anticipation lookups read game state and settings at call time.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundResolver implements ISoundResolver {

    /**
     * Key of the generic stop-sound entry and the value currentSymbols holds for reels without a
     * symbol sound; processSymbol ignores negative ids, so it never competes as a symbol.
     */
    protected static final int GENERIC_SYMBOL_ID = -1;

    /**
     * One stop-sound entry: positional sounds (by hit count for symbols, by reel for the generic
     * entry) plus optional win, anticipation and lose sounds. The list must not be empty, since
     * lookups fall back to its first or last element.
     */
    protected static class ReelStopSound {
        private List<Sound> sounds;
        private Sound winSound;
        private Sound anticipation;
        private Sound loseSound;

        public ReelStopSound(List<Sound> sounds, Sound winSound, Sound anticipation, Sound loseSound) {
            this.sounds = sounds;
            this.winSound = winSound;
            this.anticipation = anticipation;
            this.loseSound = loseSound;
        }

        /**
         * With [a, b, c], index 1 gives b and index 5 gives a; a single [a] always gives a.
         */
        public Sound getSound(int activeReelIdx) {
            if (sounds.size() > 1 && activeReelIdx < sounds.size()) {
                return sounds.get(activeReelIdx);
            } else {
                return sounds.get(0);
            }
        }

        /**
         * Without an explicit win sound the last positional sound is used, e.g. c for [a, b, c].
         */
        public Sound getWinSound() {
            return winSound == null ? sounds.get(sounds.size() - 1) : winSound;
        }

        public Sound getAnticipation() {
            return anticipation;
        }

        public Sound getLoseSound() {
            return loseSound;
        }
    }

    /**
     * SOUND names both the top-level sound section and each stop-sound entry's sound field;
     * SOUND_ID is an alias of it.
     */
    public class Key {
        public static final String WIN_SOUND = "win_sound";
        public static final String SOUND = "sound";
        public static final String SOUND_ID = SOUND;
        public static final String REELS_SPIN_SOUNDS = "reels_spin_sounds";
        public static final String REELS_STOP_SOUNDS = "reels_stop_sounds";
        public static final String WIN_SOUNDS = "win_sounds";
        public static final String SYMBOL_ID = "symbol";
        public static final String ANTICIPATION = "anticipation";
        public static final String LOSE_SOUND = "lose";
        public static final String SYMBOL_SOUNDS = "symbol_sounds";
        public static final String SPEC_SOUND = "spec_sound";
        public static final String FEATURE_SOUND = "feature_sound";
        public static final String LOOP_SOUND = "loop_sound";

    }

    /**
     * Mode name to win sounds ordered by level; getWinSound looks up "free-spins", "turbo" and
     * "regular".
     */
    protected Map<String, List<Sound>> winSounds;
    /**
     * Symbol id to stop sound for the current mode; when null, calcReelStopSounds returns right
     * after clearing the buffers.
     */
    protected Map<Integer, ReelStopSound> reelStopSounds;
    /**
     * Set only when reels_stop_sounds is an object of per-mode arrays; updateReelStopSounds picks
     * reelStopSounds from it.
     */
    protected Map<String, Map<Integer, ReelStopSound>> reelStopSoundMap;
    protected List<Sound> spinSounds;
    protected int spinSoundCounter;

    protected Map<Integer, SymbolSound> symbolSounds;

    protected int[] currentSymbols;
    /**
     * Per reel index, the chosen stop sound or null, sized to the reel count by
     * clearCurrentStopSounds.
     */
    protected List<Sound> currentReelStopSounds;

    /**
     * Buffers start empty so per-reel queries give null and GENERIC_SYMBOL_ID until the first
     * calculation.
     */
    public SoundResolver() {
        currentSymbols = new int[0];
        currentReelStopSounds = new ArrayList<>();
        setup(Project.config());
    }

    /**
     * Reuses the buffers when the reel count is unchanged and rebuilds them otherwise. Example: a
     * first call with 5 reels adds 5 nulls and allocates 5 symbols, a later call with 5 just nulls
     * them, and a call with 3 rebuilds at 3. Every symbol ends as GENERIC_SYMBOL_ID.
     */
    protected void clearCurrentStopSounds(int reelsCount) {
        if (!currentReelStopSounds.isEmpty() && currentReelStopSounds.size() != reelsCount) {
            currentReelStopSounds.clear();
        }
        if (currentReelStopSounds.isEmpty()) {
            for (int i = 0; i < reelsCount; i++) {
                currentReelStopSounds.add(null);
            }
            currentSymbols = new int[reelsCount];
        } else {
            Collections.fill(currentReelStopSounds, null);
        }
        Arrays.fill(currentSymbols, GENERIC_SYMBOL_ID);
    }

    /**
     * symbolsCount is shared across reels visited in stop order and counts every slot occurrence,
     * so a configured symbol seen on the first reel visited and again on the next has count 2 on
     * that second reel.
     */
    @Override
    public void calcReelStopSounds(IDisplay display, IAnticipation anticipation) {
        updateReelStopSounds();
        int reelsCount = anticipation.getReelsCount();

        // Cleared even when the early return follows, so no earlier spin's sounds are returned.
        clearCurrentStopSounds(reelsCount);

        if (reelStopSounds == null || !isStopSoundsAllowed()) {
            return;
        }
        HashMap<Integer, Integer> symbolsCount = new HashMap<Integer, Integer>();
        int activeReelIdx;
        Integer bestSymbolId;
        Slot[] symbolSlots;
        for (int i = 0; i < reelsCount; i++) {
            activeReelIdx = anticipation.getReelIndex(i);
            symbolSlots = anticipation.getReelSlots(activeReelIdx);
            bestSymbolId = null;
            for (Slot symbolSlot : symbolSlots) {
                bestSymbolId = processSymbol(bestSymbolId, display.getSymbolPayoutId(symbolSlot), activeReelIdx, symbolsCount, anticipation);
                // With original-symbol checking on, a slot's original symbol is processed too, so
                // it also counts and can win the reel.
                if (SlotGame.config().isCheckOriginalSymbols() && display.hasOriginalSymbol(symbolSlot)) {
                    bestSymbolId = processSymbol(bestSymbolId, display.getOriginalSymbolPayoutId(symbolSlot), activeReelIdx, symbolsCount, anticipation);
                }
            }
            fillGenericReelStopSound(activeReelIdx);
        }
    }

    /**
     * Ids come from listOfSymIds at the active reel index, which needs an entry for every index
     * the anticipation returns. Counts start at each configured symbol's slot total on the
     * display.
     */
    @Override
    public void calcReelStopSounds(IDisplay display, IAnticipation anticipation, List<List<Integer>> listOfSymIds) {
        updateReelStopSounds();
        int reelsCount = anticipation.getReelsCount();
        clearCurrentStopSounds(reelsCount);

        if (reelStopSounds == null || !isStopSoundsAllowed()) {
            return;
        }
        Map<Integer, Integer> symbolsCount = new HashMap<>();

        for (Integer id : reelStopSounds.keySet()) {
            symbolsCount.put(id, display.getSlotsOf(id, SlotGame.config().isCheckOriginalSymbols()).size());
        }
        int activeReelIdx;
        Integer bestSymbolId;
        for (int i = 0; i < reelsCount; i++) {
            activeReelIdx = anticipation.getReelIndex(i);
            bestSymbolId = null;
            for (Integer symbolId : listOfSymIds.get(activeReelIdx)) {
                bestSymbolId = processSymbol(bestSymbolId, symbolId, activeReelIdx, symbolsCount, anticipation);
            }
            fillGenericReelStopSound(activeReelIdx);
        }
    }

    /**
     * Turbo overrides the active mode name and an unknown name falls back to "regular"; if that is
     * missing too, reelStopSounds becomes null and stop sounds are skipped.
     */
    protected void updateReelStopSounds() {
        if (reelStopSoundMap != null) {
            String modeName;
            if (SlotGame.settings().isTurbo()) {
                modeName = "turbo";
            } else {
                modeName = SlotGame.state().getActiveMode().getName();
            }
            if (!reelStopSoundMap.containsKey(modeName)) {
                modeName = "regular";
            }
            reelStopSounds = reelStopSoundMap.get(modeName);
        }
    }

    /**
     * Returns the reel's best symbol so far. A lower configured id takes over, e.g. ids 7 then 3
     * end with best 3, but its sound is written only with an anticipation config and a
     * still-possible feature. Even without a sound written it becomes best, so higher ids after it
     * cannot overwrite the reel.
     */
    protected Integer processSymbol(Integer bestSymbolId, Integer slotSymbolId, int activeReelIdx, Map<Integer, Integer> symbolsCount, IAnticipation anticipation) {
        if (slotSymbolId < 0) {
            return bestSymbolId;
        }
        ReelStopSound reelStopSound = reelStopSounds.get(slotSymbolId);
        if (reelStopSound != null) {
            Integer symCount = symbolsCount.get(slotSymbolId);
            symCount = symCount != null ? symCount : 0;
            symbolsCount.put(slotSymbolId, ++symCount);
            if (bestSymbolId == null || slotSymbolId < bestSymbolId) {
                SymbolAnticipationConfig config = anticipation.getConfigById(slotSymbolId);
                if (config != null && anticipation.isFeaturePossible(slotSymbolId, activeReelIdx)) {
                    fillReelStopSoundById(activeReelIdx, symCount, reelStopSound, config);
                }
                bestSymbolId = slotSymbolId;
            }
        }
        return bestSymbolId;
    }

    /**
     * Stop sounds are computed only with polyphonic audio or when no reel spin sound is available.
     */
    protected boolean isStopSoundsAllowed() {
        return Audio.isPolyphonic() || !isReelsSpinSoundAvailable();
    }

    /**
     * For a reel without a symbol sound, the first anticipation entry reported stopped on it
     * decides: if that feature is no longer possible, its lose sound is used, and the search ends
     * there either way. Reads SlotGame.anticipation(), not the instance given to
     * calcReelStopSounds.
     */
    protected void fillGenericReelStopSound(int activeReelIdx) {
        if (currentReelStopSounds.get(activeReelIdx) == null) {
            IAnticipation anticipation = SlotGame.anticipation();
            for (Map.Entry<Integer, boolean[]> entry : anticipation.getAnticipations().entrySet()) {
                if (anticipation.isAnticipationStopped(entry.getValue(), activeReelIdx, null)) {
                    if (!anticipation.isFeaturePossible(entry.getKey(), activeReelIdx)) {
                        ReelStopSound reelStopSound = reelStopSounds.get(entry.getKey());
                        if (reelStopSound != null) {
                            currentReelStopSounds.set(activeReelIdx, reelStopSound.getLoseSound());
                        }
                    }
                    break;
                }
            }
        }
        // Still empty reels get the generic sound, which is null during free spins.
        if (currentReelStopSounds.get(activeReelIdx) == null) {
            currentReelStopSounds.set(activeReelIdx, getGenericReelStopSound(activeReelIdx));
        }
    }

    /**
     * Win count 3 and sounds [a, b] give a for count 1, b for 2, the win sound (or b) for 3 and a
     * for 4. The recorded symbol is the config's id.
     */
    protected void fillReelStopSoundById(int activeReelIdx, int symCount, ReelStopSound reelStopSound, SymbolAnticipationConfig config) {
        Sound newSoundStop = config.getWinCount() == symCount ? reelStopSound.getWinSound() : reelStopSound.getSound(symCount - 1);
        currentReelStopSounds.set(activeReelIdx, newSoundStop);
        currentSymbols[activeReelIdx] = config.getSymbolId();
    }

    /**
     * Generic sounds are indexed by reel: with four of them reel 2 gets the third and reels past
     * them the first. Null in free spins or without that entry.
     */
    @Override
    public Sound getGenericReelStopSound(int reel) {
        if (reelStopSounds != null && !SlotGame.state().isFreeSpins()) {
            ReelStopSound reelStopSound = reelStopSounds.get(GENERIC_SYMBOL_ID);
            return reelStopSound != null ? reelStopSound.getSound(reel) : null;
        }
        return null;
    }

    /**
     * Out-of-range reels give null instead of throwing.
     */
    @Override
    public Sound getReelStopSound(int reel) {
        return (reel >= 0 && reel < currentReelStopSounds.size()) ? currentReelStopSounds.get(reel) : null;
    }

    @Override
    public int getReelStopSymbol(int reel) {
        if (reel >= 0 && reel < currentSymbols.length) {
            return currentSymbols[reel];
        } else {
            return GENERIC_SYMBOL_ID;
        }
    }

    /**
     * Passing GENERIC_SYMBOL_ID matches reels with no symbol sound and out-of-range reels.
     */
    @Override
    public boolean hasStopSound(int symbolId, int reel) {
        return getReelStopSymbol(reel) == symbolId;
    }


    /**
     * level is 1-based and 0 gives null. Turbo uses "turbo" only below the big-win level; a
     * missing list falls back to "regular".
     */
    @Override
    public Sound getWinSound(int level) {
        if (winSounds == null || winSounds.isEmpty() || level == 0) {
            return null;
        }
        List<Sound> sounds = null;
        if (SlotGame.state().isFreeSpins()) {
            sounds = winSounds.get("free-spins");
        } else if (SlotGame.settings().isTurbo() && (level < SlotGame.config().getAnimationsConfig().getBigWinLevel())) {
            sounds = winSounds.get("turbo");
        }
        if (sounds == null) {
            sounds = winSounds.get("regular");
        }
        if (sounds == null) {
            Logger.error("[SoundResolver] Cannot determine list win sounds, null is returned");
            return null;
        } else {
            // With 4 sounds, level 2 gives index 1 and level 9 clamps to index 3.
            if (level > sounds.size()) {
                level = sounds.size();
            }
            level--;
            return sounds.get(level);
        }
    }

    @Override
    public SymbolSound getSymbolSound(int symbolId) {
        return symbolSounds == null ? null : symbolSounds.get(symbolId);
    }

    /**
     * Ignores a null config or one without a sound section.
     */
    public void setup(JMObject<JMNode> config) {
        if (config == null) {
            return;
        }
        JMObject<JMNode> soundConfig = config.get(Key.SOUND);
        if (soundConfig != null) {
            parseWinSounds(soundConfig);
            parseReelsSpinSounds(soundConfig);
            parseReelStopSounds(soundConfig);
            parseSymbolSounds(soundConfig);
        }
    }

    /**
     * An object maps each field to a mode's list; an array or single value becomes "regular".
     * Names go through Audio.getSound, unlike stop and spin sounds.
     */
    protected void parseWinSounds(JMObject<JMNode> soundConfig) {
        if (!soundConfig.contains(Key.WIN_SOUNDS)) {
            return;
        }
        winSounds = new HashMap<>();
        if (soundConfig.isObject(Key.WIN_SOUNDS)) {
            // The local shadows the field, hence this.winSounds below.
            JMObject<JMNode> winSounds = soundConfig.get(Key.WIN_SOUNDS);
            for (String key : winSounds.fields()) {
                this.winSounds.put(key, getSoundList(winSounds, key));
            }
        } else {
            this.winSounds.put("regular", getSoundList(soundConfig, Key.WIN_SOUNDS));
        }
    }

    /**
     * An array gives one sound per element, a plain value one sound, anything else an empty list.
     */
    public static List<Sound> getSoundList(JMObject<JMNode> object, String key) {
        List<Sound> list = new ArrayList<>();
        if (object.isArray(key)) {
            JMArray<JMNode> mArr = object.get(key);
            for (int i = 0; i < mArr.size(); i++) {
                list.add(Audio.getSound(mArr.getString(i)));
            }
        } else if (object.isValue(key)) {
            list.add(Audio.getSound(object.getString(key)));
        }
        return list;
    }


    protected void parseReelsSpinSounds(JMObject<JMNode> soundConfig) {
        JMArray<JMNode> spinSoundMap = soundConfig.get(Key.REELS_SPIN_SOUNDS);
        if (spinSoundMap != null) {
            spinSounds = new ArrayList<>();
            for (int i = 0; i < spinSoundMap.size(); i++) {
                spinSounds.add(new Sound.Ref(spinSoundMap.getString(i)));
            }
        }
    }

    /**
     * A plain array serves all modes and leaves reelStopSoundMap null; an object keeps each array
     * field as a mode, skips the rest and starts from "regular".
     */
    protected void parseReelStopSounds(JMObject<JMNode> soundConfig) {
        if (soundConfig.isArray(Key.REELS_STOP_SOUNDS)) {
            reelStopSounds = parseReelStopSoundsArr(soundConfig.get(Key.REELS_STOP_SOUNDS));
        } else if (soundConfig.isObject(Key.REELS_STOP_SOUNDS)) {
            reelStopSoundMap = new HashMap<>();
            JMObject<JMNode> rootStopSounds = soundConfig.get(Key.REELS_STOP_SOUNDS);
            for (String key : rootStopSounds.fields()) {
                if (rootStopSounds.isArray(key)) {
                    JMArray<JMObject<JMNode>> array = rootStopSounds.get(key);
                    reelStopSoundMap.put(key, parseReelStopSoundsArr(array));
                }
            }
            reelStopSounds = reelStopSoundMap.get("regular");
        }
    }

    /**
     * Each entry needs symbol and sound, else a RuntimeException aborts setup and the constructor.
     * sound may be a name or an array, and a repeated symbol id replaces the earlier entry.
     */
    private Map<Integer, ReelStopSound> parseReelStopSoundsArr(JMArray<JMObject<JMNode>> arr) {
        Map<Integer, ReelStopSound> map = new HashMap<>();
        for (int i = 0; i < arr.size(); i++) {
            JMObject<JMNode> reelSoundEntry = arr.get(i);
            Integer symbolId = reelSoundEntry.getInt(Key.SYMBOL_ID);
            if (symbolId == null) {
                throw new RuntimeException("Cannot parse \"reels_stop_sounds\" section, \"symbol\" cannot be null");
            }
            String w = reelSoundEntry.getString(Key.WIN_SOUND);
            Sound win = w != null ? new Sound.Ref(w) : null;
            String a = reelSoundEntry.getString(Key.ANTICIPATION);
            Sound anticipation = a != null ? new Sound.Ref(a) : null;
            String l = reelSoundEntry.getString(Key.LOSE_SOUND);
            Sound lose = l != null ? new Sound.Ref(l) : null;
            if (!reelSoundEntry.contains(Key.SOUND)) {
                throw new RuntimeException("Cannot parse \"reels_stop_sounds\" section, \"sound\" is not specified");
            }
            List<Sound> sounds = new ArrayList<>();
            if (reelSoundEntry.isArray(Key.SOUND)) {
                JMArray<JMNode> soundArray = reelSoundEntry.get(Key.SOUND);
                for (int j = 0; j < soundArray.size(); j++) {
                    sounds.add(new Sound.Ref(soundArray.getString(j)));
                }
            } else {
                sounds.add(new Sound.Ref(reelSoundEntry.getString(Key.SOUND)));
            }

            map.put(symbolId, new ReelStopSound(sounds, win, anticipation, lose));
        }
        return map;
    }

    /**
     * symbol is required, the sound names may be absent, continue_loop defaults to false, and a
     * repeated id replaces the earlier entry.
     */
    protected void parseSymbolSounds(JMObject<JMNode> soundConfig) {
        JMArray<JMObject<JMNode>> symbolSoundsArr = soundConfig.get(Key.SYMBOL_SOUNDS);
        if (symbolSoundsArr != null) {
            symbolSounds = new HashMap<>();
            for (int i = 0; i < symbolSoundsArr.size(); i++) {
                JMObject<JMNode> node = symbolSoundsArr.get(i);
                Integer symbolId = node.getInt(Key.SYMBOL_ID);
                if (symbolId == null) {
                    throw new RuntimeException("Cannot parse \"symbol_sounds\" section, \"symbol\" cannot be null");
                }
                String specSound = node.getString(Key.SPEC_SOUND);
                String featureSound = node.getString(Key.FEATURE_SOUND);
                String loopSound = node.getString(Key.LOOP_SOUND);
                boolean loopTillWin = node.getBoolean("continue_loop", Boolean.FALSE);

                SymbolSound symbolSound = new SymbolSound(symbolId, specSound, featureSound, loopSound, loopTillWin);
                symbolSounds.put(symbolId, symbolSound);
            }
        }
    }

    /**
     * Cycles the sounds: with three, calls return indices 0, 1, 2, 0; the counter advances only
     * when a sound is returned.
     */
    @Override
    public Sound getReelsSpinSound() {
        if (isReelsSpinSoundAvailable()) {
            return spinSounds.get(spinSoundCounter++ % spinSounds.size());
        } else {
            return null;
        }
    }

    /**
     * Uses the anticipation symbol of the next reel reported for activeReelIdx (-1 meaning none)
     * and its configured anticipation sound, else SlotSound.Anticipation.
     */
    @Override
    public Sound getAnticipationSound(int activeReelIdx) {
        IAnticipation anticipation = SlotGame.anticipation();
        int nextStopIdx = anticipation.getNextReelIndex(activeReelIdx, null);
        if (nextStopIdx != -1 && reelStopSounds != null) {
            ReelStopSound reelStopSound = reelStopSounds.get(anticipation.getAnticipationSymbolId(nextStopIdx));
            if (reelStopSound != null && reelStopSound.getAnticipation() != null) {
                return reelStopSound.getAnticipation();
            }
        }
        return SlotSound.Anticipation;
    }


    /**
     * In turbo, spin sounds also need the turbo config's flag.
     */
    @Override
    public boolean isReelsSpinSoundAvailable() {
        return spinSounds != null && !spinSounds.isEmpty() &&
                (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isReelsSpinSoundEnabled());
    }

}
