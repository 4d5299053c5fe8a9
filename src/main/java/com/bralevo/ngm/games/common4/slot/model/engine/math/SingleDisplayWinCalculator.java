/*
 * Counts the display positions that hold one configured symbol and, when there are enough of them,
 * asks the subclass for a single RoundWin. setup reads the symbol, the trigger count, an optional
 * reel list, the single-per-reel flag and an optional list of explicit slots. getWinSlots picks
 * the search area in priority order: explicit slots first, then the listed reels, otherwise the
 * whole display through getSlotsOf. The checkOriginalSymbols flag from the game config is passed
 * into every match.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class for win calculators that accept entire {@link IDisplay} to process
 */
public abstract class SingleDisplayWinCalculator extends RoundWinCalculator {

    /**
     * Payout id that every searched position is compared against.
     */
    private int symbolPayoutId;

    /**
     * Minimum number of matching slots for a win, inclusive; it is 0 when the config omits it.
     */
    private int triggerCount;

    /**
     * Reel indices to scan row by row; consulted only when no explicit slots are set.
     */
    private int[] reels;

    /**
     * Stop at the first match on each reel; only the reels mode reads it.
     */
    private boolean singlePerReel;

    /**
     * Explicit positions to test; when set they take priority over reels and the full-display
     * search.
     */
    private Slot[] slots;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains("symbol")) {
            setSymbolPayoutId(config.getInt("symbol"));
        }
        if (config.contains("trigger-count")) {
            setTriggerCount(config.getInt("trigger-count"));
        }
        if (config.contains("reels")) {
            JMNode reelsNode = config.get("reels");
            if (JMHelper.isArray(reelsNode)) {
                setReels(JMM.intArray(reelsNode));
            }
        }
        if (config.contains("single-per-reel")) {
            setSinglePerReel(config.getBoolean("single-per-reel"));
        }
        if (config.contains("slots")) {
            JMNode slotsNode = config.get("slots");
            if (JMHelper.isArray(slotsNode)) {
                JMArray slotsArray = JMM.toArray(slotsNode);
                // The array keeps the config's size, so an entry that is not a two-number pair is
                // skipped with a warning and its element stays null.
                Slot[] slots = new Slot[slotsArray.size()];
                for (int i = 0; i < slotsArray.size(); i++) {
                    int[] slotArray = JMM.intArray(slotsArray.get(i));
                    if (slotArray.length != 2) {
                        Logger.warn("[SingleDisplayWinCalculator] Invalid slot configuration");
                        continue;
                    }
                    slots[i] = new Slot(slotArray[0], slotArray[1]);
                }
                setSlots(slots);
            }
        }
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> winUpdates) {
        List<Slot> winSlots = getWinSlots(display);
        // With the default trigger count of 0, even an empty slot list passes this check.
        if (isSymbolsWon(winSlots.size())) {
            RoundWin win = createRoundWin(winSlots);
            if (win != null) {
                return Arrays.asList(win);
            }
        }
        // A missing win is reported as null rather than an empty list, including when
        // createRoundWin returns null.
        return null;
    }

    protected List<Slot> getWinSlots(IDisplay display) {
        if (getSlots() != null) {
            List<Slot> result = new ArrayList<>();
            for (Slot slot : getSlots()) {
                if (display.isSymbolPayoutIdMatches(slot, getSymbolPayoutId(), SlotGame.config().isCheckOriginalSymbols())) {
                    result.add(slot);
                }
            }
            return result;
        } else if (getReels() != null) {
            List<Slot> result = new ArrayList<>();
            for (int reel : reels) {
                for (int row = 0; row < display.getHeight(reel); row++) {
                    Slot slot = new Slot(reel, row);
                    if (display.isSymbolPayoutIdMatches(slot, getSymbolPayoutId(), SlotGame.config().isCheckOriginalSymbols())) {
                        result.add(slot);
                        if (isSinglePerReel()) {
                            // Jumping row to the reel height ends the inner loop, e.g. matches at
                            // rows 0 and 2 of a three-row reel record only row 0.
                            row = display.getHeight(reel);
                        }
                    }
                }
            }
            return result;
        } else {
            return display.getSlotsOf(getSymbolPayoutId(), SlotGame.config().isCheckOriginalSymbols());
        }
    }

    /**
     * The test is inclusive: trigger count 3 with 3 matches wins, 2 matches does not.
     */
    protected boolean isSymbolsWon(int count) {
        return count >= getTriggerCount();
    }

    /**
     * Builds the win from the matched slots; a null result makes calculate return null.
     */
    protected abstract RoundWin createRoundWin(List<Slot> winSlots);

    public int getSymbolPayoutId() {
        return symbolPayoutId;
    }

    public void setSymbolPayoutId(int symbolPayoutId) {
        this.symbolPayoutId = symbolPayoutId;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public void setTriggerCount(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    public int[] getReels() {
        return reels;
    }

    public void setReels(int[] reels) {
        this.reels = reels;
    }

    public boolean isSinglePerReel() {
        return singlePerReel;
    }

    public void setSinglePerReel(boolean singlePerReel) {
        this.singlePerReel = singlePerReel;
    }

    public Slot[] getSlots() {
        return slots;
    }

    public void setSlots(Slot[] slots) {
        this.slots = slots;
    }
}
