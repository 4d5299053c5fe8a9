/*
 * Holds the grid of symbol UI ids shown on the reels as symbols[x][y], where x is the reel column
 * and y the row. update checks the stops, stores them and copies a window of each reel's strip
 * into that reel's column. When a reels layout is configured, the window goes into the slots the
 * anticipation module gives for that reel instead. Frozen symbols wait in their own map until
 * applyFreezingSymbols writes them over the grid and saves the replaced ids, so matching can still
 * see what was there before. Payout ids come from UI ids through the configured symbol table only
 * when combined symbols are supported; otherwise both ids are equal.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDisplay implements IDisplay {
    /**
     * Columns may differ in height when the matrix is built from columnHeights; the constructors
     * with no matrix argument leave this null.
     */
    protected int[][] symbols;
    protected List<Reel> reels;
    /**
     * Stops from the last update call; while null, changeHeight only rebuilds an all-zero grid.
     */
    protected List<Integer> reelStops;
    /**
     * Read-only collection of every cell, rebuilt by updateSlots each time the matrix is
     * recreated.
     */
    protected Iterable<Slot> slots;
    /**
     * UI ids that frozen symbols replaced, keyed by slot and filled by applyFreezingSymbols.
     */
    protected Map<Slot, Integer> originalSymbols = new HashMap<>();
    /**
     * Symbols to lock by slot; they reach the grid only when applyFreezingSymbols runs.
     */
    protected Map<Slot, Integer> freezingSymbols = new HashMap<>();

    /**
     * Leaves symbols null, so initSymbolMatrix must run before any getter, toString or update
     * touches the grid.
     */
    public SimpleDisplay() {

    }

    public SimpleDisplay(int width, int height, List<Reel> reels) {
        initSymbolMatrix(width, height);
        setReels(reels);
    }

    public SimpleDisplay(int[] columnHeights, List<Reel> reels) {
        initSymbolMatrix(columnHeights);
        setReels(reels);
    }

    /**
     * Width is the reel count, so 5 reels with height 3 give a 5x3 grid.
     */
    public SimpleDisplay(int height, List<Reel> reels) {
        this(reels.size(), height, reels);
    }

    public void initSymbolMatrix(int width, int height) {
        symbols = new int[width][height];
        updateSlots();
    }

    /**
     * Builds a jagged matrix, so heights {3, 4, 3} give columns of 3, 4 and 3 rows.
     */
    public void initSymbolMatrix(int[] columnHeights) {
        symbols = new int[columnHeights.length][];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = new int[columnHeights[i]];
        }
        updateSlots();
    }

    /**
     * Cells are added column by column, so all of column 0 comes first.
     */
    protected void updateSlots() {
        Collection<Slot> col = new ArrayList<>();
        for (int x = 0; x < symbols.length; x++) {
            for (int y = 0; y < symbols[x].length; y++) {
                col.add(new Slot(x, y));
            }
        }
        slots = Collections.unmodifiableCollection(col);
    }

    @Override
    public void changeHeight(int height) {
        // Keeps the current width and starts from a zeroed matrix, which is refilled only when
        // both reels and earlier stops are known.
        initSymbolMatrix(symbols.length, height);
        if(reels != null && reelStops != null) {
            updateByReels(reels, reelStops);
        }
    }

    @Override
    public void changeHeight(int[] heights) {
        initSymbolMatrix(heights);
        if(reels != null && reelStops != null) {
            updateByReels(reels, reelStops);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(List<Integer> reelStops) {
        // Throws when reels are unset or there are too few stops; a stop outside its reel is only
        // logged, and the stops are still used.
        validateReelStops(reelStops);
        this.reelStops = reelStops;
        updateByReels(reels, reelStops);
    }

    protected void updateByReels(List<Reel> reels, List<Integer> reelStops) {

        for (int reelIndex = 0; reelIndex < reels.size(); reelIndex++) {
            int reelStop = reelStops.get(reelIndex);
            Reel reel = reels.get(reelIndex);
            // With a layout, one reel may fill slots spread across the grid; without one, it fills
            // its own column from top to bottom.
            Slot[] reelSlots = (SlotGame.config().getReelsLayout() == null) ?
                    null : SlotGame.anticipation().getReelSlots(reelIndex);
            int length = (reelSlots != null) ? reelSlots.length : getHeight(reelIndex);
            int startReelPos = reelStop - SlotGame.config().getReelStopLine();
            int endReelPos = startReelPos + length - 1;
            List<Integer> reelSymbols = getSymbolsByRange(reel, startReelPos, endReelPos);

            for (int symbolIndex = 0; symbolIndex < reelSymbols.size(); symbolIndex++) {
                // Identity mapping, so strip order matches row order unless a subclass overrides
                // adjustSymbolPos.
                int symbolPos = adjustSymbolPos(symbolIndex, length);
                if(reelSlots != null) {
                    symbols[reelSlots[symbolPos].getX()][reelSlots[symbolPos].getY()] = reelSymbols.get(symbolIndex);
                } else {
                    symbols[reelIndex][symbolPos] = reelSymbols.get(symbolIndex);
                }
            }
        }
    }

    /**
     * Wraps each end by exactly one reel length: on a 20-symbol reel, start -1 becomes 19 and end
     * 20 becomes 0, so the range passed on can run from a higher index to a lower one.
     */
    protected List<Integer> getSymbolsByRange(Reel reel, int startReelPos, int endReelPos) {
        // wrap positions around the reel ends
        if(startReelPos < 0) {
            startReelPos += reel.length();
        }
        if(endReelPos >= reel.length()) {
            endReelPos -= reel.length();
        }
        return reel.getSymbolsByRange(startReelPos, endReelPos);
    }

    protected int adjustSymbolPos(int symbolIndex, int height) {
        return symbolIndex;
    }

    @Override
    public List<Integer> getReelStops() {
        return reelStops;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int x = 0; x < symbols.length; x++) {
            for (int y = 0; y < symbols[x].length; y++) {
                s.append(symbols[x][y]).append("\t");
            }
            s.append("\n");
        }

        return s.toString();
    }

    protected void validateReelStops(List<Integer> reelStops) {
        if (reels == null) {
            throw new IllegalArgumentException("[SimpleDisplay] Reels set is not initialized");
        }
        // Extra stops beyond the reel count pass this check and are ignored by updateByReels.
        if (reelStops.size() < reels.size()) {
            throw new IllegalArgumentException("[SimpleDisplay] invalid length of reel stops array. Expected: " + reels.size() + ", Actual: " + reelStops.size());
        }
        for (int reelIndex = 0; reelIndex < reels.size(); reelIndex++) {
            int reelStop = reelStops.get(reelIndex);
            if (reelStop < 0 || reelStop > reels.get(reelIndex).length() - 1) {
                Logger.warn("[SimpleDisplay] invalid reel stop value: " + reelStop + "; reel index: " + reelIndex);
            }
        }
    }

    protected void validateSymbolPosition(int x, int y) {
        // Height is checked against column x, so jagged grids are bounded per column.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight(x)) {
            throw new IllegalArgumentException("[SimpleDisplay] index out of bound: x = " + x + ", y = " + y);
        }
    }

    @Override
    public int getSymbolPayoutId(int x, int y) {
        int symbolUIId = getSymbolUIId(x, y);
        // convert symbol's ui id to payout id
        if(SlotGame.config().isCombinedSymbolsSupported()) {
            Symbol symbol = SlotGame.config().getSymbols().get(symbolUIId);
            symbolUIId = (symbol != null) ? symbol.getPayoutId() : -1;
        }
        return symbolUIId;
    }

    @Override
    public int getSymbolUIId(int x, int y) {
        validateSymbolPosition(x, y);
        return symbols[x][y];
    }

    @Override
    public int getWidth() {
        return symbols.length;
    }

    @Override
    public int getHeight() {
        // Reports only the height of column 0, which can differ from other columns in a jagged
        // grid.
        return getHeight(0);
    }

    @Override
    public int getHeight(int reelIndex) {
        return symbols[reelIndex].length;
    }

    @Override
    public int getSymbolPayoutId(Slot slot) {
        return getSymbolPayoutId(slot.getX(), slot.getY());
    }

    @Override
    public void setSymbolPayoutId(int x, int y, int symbolPayoutId) {
        // Maps the payout id back to a UI id and stores -1 when none is found.
        if(SlotGame.config().isCombinedSymbolsSupported()) {
            Integer symbolUIId = SlotUtils.getSymbolUIId(symbolPayoutId);
            setSymbolUIId(x, y, symbolUIId != null ? symbolUIId : -1);
        } else {
            setSymbolUIId(x, y, symbolPayoutId);
        }
    }

    @Override
    public void setSymbolUIId(int x, int y, int symbolUIId) {
        validateSymbolPosition(x, y);
        symbols[x][y] = symbolUIId;
    }

    @Override
    public List<Reel> getReels() {
        return reels;
    }

    @Override
    public void setReels(List<Reel> reels) {
        this.reels = reels;
    }

    @Override
    public void setSymbolPayoutId(Slot slot, int symbolPayoutId) {
        setSymbolPayoutId(slot.getX(), slot.getY(), symbolPayoutId);
    }

    @Override
    public int getSymbolUIId(Slot slot) {
        return getSymbolUIId(slot.getX(), slot.getY());
    }

    @Override
    public void setSymbolUIId(Slot slot, int symbolUIId) {
        setSymbolUIId(slot.getX(), slot.getY(), symbolUIId);
    }

    /**
     * With checkOriginals, a slot also matches when the symbol frozen over it hid a matching
     * original.
     */
    @Override
    public List<Slot> getSlotsOf(int symbolPayoutId, boolean checkOriginals) {
        List<Slot> slots = new ArrayList<>();
        Slot slot;
        for (int x = 0; x < getWidth(); x++) {
            for (int y = 0; y < getHeight(x); y++) {
                slot = new Slot(x, y);
                if (isSymbolPayoutIdMatches(slot, symbolPayoutId, checkOriginals)) {
                    slots.add(slot);
                }
            }
        }
        return slots;
    }

    @Override
    public List<Slot> getSlotsOf(int symbolPayoutId) {
        return getSlotsOf(symbolPayoutId, false);
    }

    @Override
    public Iterable<Slot> getSlots() {
        return slots;
    }

    /**
     * Only records the symbol; the grid stays unchanged until applyFreezingSymbols.
     */
    @Override
    public void addFreezingSymbol(Slot slot, int symbolUIId) {
        freezingSymbols.put(slot, symbolUIId);
    }

    @Override
    public int getOriginalSymbolPayoutId(Slot slot) {
        int symbolUIId = getOriginalSymbolUIId(slot);
        // convert symbol's ui id to payout id
        if(SlotGame.config().isCombinedSymbolsSupported()) {
            Symbol symbol = SlotGame.config().getSymbols().get(symbolUIId);
            symbolUIId = (symbol != null) ? symbol.getPayoutId() : -1;
        }
        return symbolUIId;
    }

    @Override
    public int getOriginalSymbolUIId(Slot slot) {
        Integer symbol = originalSymbols.get(slot);
        // Falls back to the current grid value when nothing was frozen over this slot.
        return (symbol != null) ? symbol : getSymbolUIId(slot);
    }

    @Override
    public void removeFreezingSymbol(Slot slot) {
        // Leaves the grid cell as it is; only the stored original and the lock are dropped.
        originalSymbols.remove(slot);
        freezingSymbols.remove(slot);
    }

    @Override
    public void clearFreezingSymbols() {
        originalSymbols.clear();
        freezingSymbols.clear();
    }

    @Override
    public boolean isSlotLocked(Slot slot) {
        return freezingSymbols.containsKey(slot);
    }

    @Override
    public boolean hasLockedSlots() {
        return !freezingSymbols.isEmpty();
    }

    @Override
    public boolean hasOriginalSymbol(Slot slot) {
        return originalSymbols.containsKey(slot);
    }

    @Override
    public List<Slot> getLockedSlots() {
        return new ArrayList<>(freezingSymbols.keySet());
    }

    @Override
    public void applyFreezingSymbols() {
        Slot slot;
        for (Map.Entry<Slot, Integer> entry : freezingSymbols.entrySet()) {
            slot = entry.getKey();
            // The original is read before the overwrite, and that read checks the position, so a
            // slot outside the grid throws before any write.
            originalSymbols.put(slot, getSymbolUIId(slot));
            symbols[entry.getKey().getX()][entry.getKey().getY()] = entry.getValue();
        }
    }

    @Override
    public boolean isSymbolPayoutIdMatches(Slot slot, int symbolPayoutId, boolean checkOriginals) {
        return this.getSymbolPayoutId(slot) == symbolPayoutId
                ||
                checkOriginals && hasOriginalSymbol(slot) && this.getOriginalSymbolPayoutId(slot) == symbolPayoutId;
    }

    @Override
    public boolean isSymbolUIIdMatches(Slot slot, int symbolUIId, boolean checkOriginals) {
        return this.getSymbolUIId(slot) == symbolUIId
                ||
                checkOriginals && hasOriginalSymbol(slot) && this.getOriginalSymbolUIId(slot) == symbolUIId;
    }

}
