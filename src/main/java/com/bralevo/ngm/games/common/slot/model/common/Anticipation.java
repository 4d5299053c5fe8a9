/*
 * Works out, for one spin, which reels should show an anticipation effect and on which reels a
 * configured symbol feature can still be reached. setup reads per-symbol rules from the project
 * config and caches each payline's slot per reel. calculate clears the previous state, then walks
 * the reels in stop order and fills the anticipation flags and the per-symbol featureIndicator
 * arrays. The started/stopped and isFeaturePossible queries only read those results. With a custom
 * stop order, setReelsStopOrder must be called before calculate, because calculate and every index
 * helper read that order.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Anticipation implements IAnticipation {

    /**
     * Reel indices in the order the reels stop. When null, reels stop left to right and the
     * sequence/reel helpers map each position to itself.
     */
    protected List<Integer> reelsStopOrder;
    /**
     * One row per payline, indexed by reel: the payline's slot on that reel, or null where the
     * line has no slot on it.
     */
    protected Slot[][] slotsCache;
    protected boolean checkOriginalSymbols;
    /**
     * Per-reel flags filled by calculate. They are boxed, so the cancelAnticipation call in the
     * constructor is needed to replace the initial nulls before any query unboxes them.
     */
    protected Boolean[] anticipation;
    protected final List<SymbolAnticipationConfig> anticipationConfigList;
    /**
     * For each configured symbol, one flag per reel telling whether a match on that reel still
     * leaves the win reachable.
     */
    protected Map<Integer, boolean[]> featureIndicator;

    public Anticipation() {
        this(SlotGame.config().isCheckOriginalSymbols());
    }

    public Anticipation(boolean checkOriginalSymbols) {
        this.checkOriginalSymbols = checkOriginalSymbols;
        this.anticipation = new Boolean[getReelsCount()];
        this.anticipationConfigList = new ArrayList<>();
        this.featureIndicator = new HashMap<>();
        setup(Project.config());
        cancelAnticipation();
    }

    /**
     * Parses anticipation configuration
     *
     * @param config - slot config object
     */
    public void setup(JMObject<JMNode> config) {
        // Without an anticipation key nothing is parsed and slotsCache stays null; calculate then
        // has no rules and never reads it.
        if (!config.contains(CFG.ANTICIPATION)) return;
        JMArray anticipationJMArray = JMM.toArray(config.get(CFG.ANTICIPATION));
        for (int i = 0; i < anticipationJMArray.size(); i++) {
            JMObject item = (JMObject) anticipationJMArray.get(i);
            int symbolId = item.getInt(CFG.SYMBOL_ID);
            int winCount = item.getInt(CFG.WIN_COUNT);
            List reels = new ArrayList<>();
            JMArray reelsJMArray = null;
            if (item.contains(CFG.REELS)) {
                reelsJMArray = (JMArray) item.get(CFG.REELS);
                for (int j = 0; j < reelsJMArray.size(); j++) {
                    // Config reel numbers are 1-based and are stored 0-based, e.g. [3,4,5] becomes
                    // [2,3,4].
                    reels.add(reelsJMArray.getInt(j) - 1);
                }
            }
            Collections.sort(reels);
            boolean payline = item.getBoolean(CFG.PAYLINE, false);
            // A reel-based rule needs explicit reels; a payline rule may omit them, which leaves
            // an empty list.
            if (!payline && reelsJMArray == null) {
                throw new RuntimeException("Cannot parse \"anticipation\" configuration: \"reels\" parameter should be specified if \"payline\" parameter is false");
            }
            SymbolAnticipationConfig sac = new SymbolAnticipationConfig(symbolId, reels, winCount, payline);
            anticipationConfigList.add(sac);
            // A second entry for the same symbol replaces this array, so both rules then write
            // into one shared array.
            featureIndicator.put(symbolId, new boolean[anticipation.length]);
        }
        List<Payline> paylines = SlotGame.config().getPaylines();
        slotsCache = new Slot[paylines.size()][anticipation.length];
        for (int i = 0; i < paylines.size(); i++) {
            for (Slot slot : paylines.get(i).getSlots()) {
                // If a payline has two slots on one reel, the later one takes the cache cell.
                slotsCache[i][getReelIndex(slot)] = slot;
            }
        }
    }

    @Override
    public Boolean[] getReelsAnticipation() {
        return anticipation;
    }

    @Override
    public boolean isReelHasAnticipation(int reelId) {
        return anticipation[reelId];
    }

    @Override
    public boolean isAvailable() {
        for (Boolean hasAnticipation : getReelsAnticipation()) {
            if (hasAnticipation) return true;
        }
        return false;
    }

    @Override
    public boolean isFeaturePossible(int symbolId, int reelIndex) {
        boolean[] featureInds = featureIndicator.get(symbolId);
        if (featureInds != null) {
            return featureInds[reelIndex];
        }
        // Symbols without an anticipation rule never block a feature.
        return true;
    }

    @Override
    public boolean isFeaturePossible(Slot slot) {
        int reelIndex = getReelIndex(slot);
        IDisplay display = SlotGame.engine().getDisplay();
        // Passes when either the shown symbol can still reach its feature, or, if original symbols
        // are checked and the slot has one, the original symbol can.
        return isFeaturePossible(display.getSymbolPayoutId(slot), reelIndex)
                || checkOriginalSymbols && display.hasOriginalSymbol(slot) && isFeaturePossible(display.getOriginalSymbolPayoutId(slot), reelIndex);
    }

    /**
     * Indicates whether symbol's feature is relevant in current state.
     * <p>
     * Method is intended to optimize anticipation calculation if some of
     * configured symbols do not have meaning at the moment (e.g. if
     * free spins number is limited and scatter features cannot be triggered).
     */
    protected boolean isFeatureAvailable(int symbolId) {
        return symbolId != SlotGame.config().getScatterSymbolId() // symbol is not scatter
                || !SlotGame.state().isFreeSpins() // free spins are not running
                || SlotGame.config().isMoreFreeSpinsSupported(); // more free spins are possible
    }

    @Override
    public void calculate(IDisplay display, IBet bet) {
        // Flags from the previous spin are cleared, so results from different rules only
        // accumulate within this call.
        cancelAnticipation();
        for (SymbolAnticipationConfig config : anticipationConfigList) {
            if (!isFeatureAvailable(config.getSymbolId())) {
                continue;
            }
            boolean[] featureInds = featureIndicator.get(config.getSymbolId());
            // Payline rules run only under the PAYLINES math pattern. Otherwise the rule falls
            // into the reel branch, which sets nothing when no reels were configured.
            if (config.isPayline() && SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES) {
                // Only the first bet.getLines() paylines are checked.
                for (int l = 0; l < bet.getLines(); l++) {
                    Slot[] slots = slotsCache[l];
                    int reelsRemained;
                    List<Slot> payline = SlotGame.config().getPaylines().get(l).getSlots();
                    reelsRemained = payline.size();
                    int firstMissingSymbol = -1;
                    int foundSymbols = 0;
                    // s is a stop-sequence position, so reels are visited in the order they stop.
                    for (int s = 0; s < anticipation.length; s++) {
                        int reelIndex = getReelIndex(s);
                        if (slots[reelIndex] == null) {
                            continue;
                        }
                        int symbolIndex = payline.indexOf(slots[reelIndex]);
                        // Once a gap on the line is known, slots to its right cannot extend a win
                        // that starts from the line's first slot, so they are ignored.
                        if (firstMissingSymbol > -1 && symbolIndex > firstMissingSymbol) {
                            continue;
                        }
                        // After the decrement, reelsRemained counts the line's slots still to be
                        // visited after this one.
                        reelsRemained--;
                        // The reel that could supply the last missing symbol gets anticipation
                        // unless turbo is on. Example: with win_count 3 in the default order,
                        // matches on reels 0 and 1 make foundSymbols 2, so reel 2 is flagged.
                        if (!SlotGame.settings().isTurbo() && foundSymbols == config.getWinCount() - 1) {
                            if (reelsStopOrder != null) {
                                // With a custom order, the reel is flagged only when every line
                                // position left of this slot, up to the first gap, lies on a reel
                                // that stops no later than this one. symbolsBefore counts that
                                // unbroken prefix.
                                int startFrom = firstMissingSymbol > -1 ? firstMissingSymbol : payline.size();
                                int symbolsBefore = 0;
                                for (int i = 0; i < startFrom; i++) {
                                    if (i != symbolIndex && !isReelStopped(getReelIndex(payline.get(i)), reelIndex)) {
                                        break;
                                    }
                                    symbolsBefore++;
                                }
                                if (symbolIndex <= symbolsBefore) {
                                    anticipation[reelIndex] = true;
                                }
                            } else {
                                anticipation[reelIndex] = true;
                            }
                        }
                        if (display.isSymbolPayoutIdMatches(slots[reelIndex], config.getSymbolId(), checkOriginalSymbols)) {
                            foundSymbols++;
                            // The feature stays possible while the matches still needed fit into
                            // the remaining slots. Example: with win_count 3, a first match with 4
                            // slots left gives 2 <= 4.
                            if (config.getWinCount() - foundSymbols <= reelsRemained) {
                                featureInds[reelIndex] = true;
                            }
                        } else {
                            if (reelsStopOrder == null) break; // reels stop in sequence, so the rest of the payline cannot match
                            // With a custom order a reel further right may stop first, so a miss
                            // only shortens the line. A new leftmost gap resets the counts to the
                            // slots left of it.
                            if (firstMissingSymbol == -1 || symbolIndex < firstMissingSymbol) {
                                // Fewer than win_count slots left of the gap cannot hold a win, so
                                // this line is abandoned.
                                if (symbolIndex < config.getWinCount()) {
                                    break;
                                }
                                reelsRemained = 0;
                                foundSymbols = 0;
                                // Recount from the slots left of the gap: stopped ones add their
                                // matches, unstopped ones are counted as still to come.
                                for (int i = 0; i < symbolIndex; i++) {
                                    Slot slot = payline.get(i);
                                    if (isReelStopped(getReelIndex(slot), reelIndex)) {
                                        if (display.isSymbolPayoutIdMatches(slot, config.getSymbolId(), checkOriginalSymbols)) {
                                            foundSymbols++;
                                        }
                                    } else {
                                        reelsRemained++;
                                    }
                                }
                                firstMissingSymbol = symbolIndex;
                            }
                        }
                    }
                }
            } else {
                // In the reel rule every row of a configured reel is checked, so one reel may add
                // several matches.
                int reelsRemained = config.getReels().size();
                int foundSymbols = 0;
                for (int r = 0; r < anticipation.length; r++) {
                    int reelIndex = getReelIndex(r);
                    if (config.getReels().contains(reelIndex)) {
                        reelsRemained--;
                        // Flagging repeats on each later configured reel while the count stays at
                        // win_count - 1. Example: with win_count 3, reels 0..4 and matches on
                        // reels 0 and 2, reels 3 and 4 are flagged if reel 3 adds none.
                        if (!SlotGame.settings().isTurbo() && foundSymbols == config.getWinCount() - 1) {
                            anticipation[reelIndex] = true;
                        }
                        Slot[] slots = getReelSlots(reelIndex);
                        for (Slot slot : slots) {
                            if (display.isSymbolPayoutIdMatches(slot, config.getSymbolId(), checkOriginalSymbols)) {
                                foundSymbols++;
                                if (config.getWinCount() - foundSymbols <= reelsRemained) {
                                    featureInds[reelIndex] = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public boolean isAnticipationStarted(int reelIndex) {
        return isAnticipationStarted(reelIndex, Collections.<Integer>emptyList());
    }

    @Override
    public boolean isAnticipationStarted(int reelIndex, Collection<Integer> skippedReels) {
        int reelSeqIndex = getReelSeqIndex(reelIndex);
        // A reel starts anticipation when it has none itself but the next non-skipped reel in stop
        // order has it. The last reel in the sequence never starts it.
        if (reelSeqIndex < anticipation.length - 1 && !anticipation[reelIndex]) {
            int nextReelIndex;
            // find the next reel in stop order that is not skipped
            do {
                reelSeqIndex++;
                nextReelIndex = getReelIndex(reelSeqIndex);
            } while (nextReelIndex != -1 && skippedReels.contains(nextReelIndex));
            // The bounds check covers a walk past the last reel, where a custom order yields -1.
            return reelSeqIndex < anticipation.length && anticipation[nextReelIndex];
        }
        return false;
    }

    @Override
    public boolean isAnticipationStopped(int reelIndex) {
        return isAnticipationStopped(reelIndex, Collections.<Integer>emptyList());
    }

    @Override
    public boolean isAnticipationStopped(int reelIndex, Collection<Integer> skippedReels) {
        // True for a flagged reel that is last in stop order, or whose next non-skipped reel is
        // unflagged, meaning the anticipation run ends here.
        if (anticipation[reelIndex]) {
            int reelSeqIndex = getReelSeqIndex(reelIndex);
            if (reelSeqIndex == anticipation.length - 1) {
                // last reel
                return true;
            }
            int nextReelIndex;
            // find the next reel in stop order that is not skipped
            do {
                reelSeqIndex++;
                nextReelIndex = getReelIndex(reelSeqIndex);
            } while (nextReelIndex != -1 && skippedReels.contains(nextReelIndex));
            return reelSeqIndex < anticipation.length && !anticipation[nextReelIndex];
        } else {
            return false;
        }
    }

    @Override
    public void cancelAnticipation() {
        Arrays.fill(anticipation, false);
        for (Map.Entry<Integer, boolean[]> entry : featureIndicator.entrySet()) {
            Arrays.fill(entry.getValue(), false);
        }
    }

    /**
     * @return list of symbols anticipation configurations
     */
    @Override
    public List<SymbolAnticipationConfig> getConfig() {
        return anticipationConfigList;
    }

    @Override
    public SymbolAnticipationConfig getConfigById(int id) {
        for (SymbolAnticipationConfig config : anticipationConfigList) {
            if (config.getSymbolId() == id) {
                return config;
            }
        }
        return null;
    }

    @Override
    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }

    /**
     * With the default order, counter is a reel index, and the result counts configured reels from
     * its position in the sorted list to the end. With a custom order, counter is a stop position,
     * and the result counts the configured reels that stop from there on.
     */
    protected int getReelsRemained(int counter, SymbolAnticipationConfig config) {
        if (reelsStopOrder == null) {
            return config.getReels().size() - config.getReels().indexOf(counter);
        } else {
            int reelsRemained = 0;
            for (; counter < reelsStopOrder.size(); counter++) {
                if (config.getReels().contains(reelsStopOrder.get(counter))) {
                    reelsRemained++;
                }
            }
            return reelsRemained;
        }
    }

    /**
     * Return slots by reel index
     *
     * @param reelIndex reel index
     * @return array of slots placed on the reel
     */
    @Override
    public Slot[] getReelSlots(int reelIndex) {
        // Builds new Slot objects for every row of the reel; the height is read per reel, so reels
        // may differ in size.
        int rows = SlotGame.engine().getDisplay().getHeight(reelIndex);
        Slot[] result = new Slot[rows];
        for (int i = 0; i < rows; i++) {
            result[i] = new Slot(reelIndex, i);
        }
        return result;
    }

    @Override
    public int getReelIndex(Slot slot) {
        return slot.getX();
    }

    @Override
    public int getReelIndex(int reelSeqIndex) {
        // Maps a stop position to a reel index. It returns -1 outside the custom order's range,
        // and with no order it returns the position itself without a range check.
        return reelsStopOrder != null ? (reelSeqIndex >= 0 && reelSeqIndex < reelsStopOrder.size() ? reelsStopOrder.get(reelSeqIndex) : -1) : reelSeqIndex;
    }

    @Override
    public int getReelSeqIndex(int reelIndex) {
        // Inverse mapping; returns -1 for a reel absent from the custom order.
        return reelsStopOrder != null ? reelsStopOrder.indexOf(reelIndex) : reelIndex;
    }

    @Override
    public boolean isReelStopped(int reelIndex, int currentReelIndex) {
        // True when reelIndex stops at or before currentReelIndex. Example with order [2,0,1]:
        // reel 0 is at position 1 and reel 1 at position 2, so isReelStopped(0, 1) is true.
        if (reelsStopOrder == null) {
            return !(reelIndex > currentReelIndex);
        } else {
            return !(reelsStopOrder.indexOf(reelIndex) > reelsStopOrder.indexOf(currentReelIndex));
        }
    }

    @Override
    public int getReelsCount() {
        // The reel count comes from the reel symbol matrix when present, otherwise from the
        // display width.
        return SlotGame.config().getReelSymbolsMatrix() != null ?
                SlotGame.config().getReelSymbolsMatrix().length :
                SlotGame.config().getDisplayWidth();
    }

    /**
     * Keys read from each anticipation entry: symbol, win_count, an optional payline flag and
     * optional 1-based reels.
     */
    private interface CFG {
        String ANTICIPATION = "anticipation";
        String REELS = "reels";
        String PAYLINE = "payline";
        String SYMBOL_ID = "symbol";
        String WIN_COUNT = "win_count";
    }

}
