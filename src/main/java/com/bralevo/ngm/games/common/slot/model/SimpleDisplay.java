/*
 * Holds the symbol grid shown after a spin, indexed by reel then row, and refills it on each
 * update from a window of every reel strip around its stop. Payout ids and UI ids share one array,
 * so the two views never differ. Frozen symbols sit on top: addFreezingSymbol queues a slot and
 * symbol, and applyFreezingSymbols writes them into the grid while saving what was there. The
 * lookups for originals and for matches then see either value until the freezes are removed or
 * cleared.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDisplay implements IDisplay{
    /**
     * Outer index is the reel (x), inner the row (y); rows per reel differ when built from
     * symbolsPerReel.
     */
    protected int[][] symbols;
    protected List<Integer> reelStops;
    protected List<Reel> reels;
    /**
     * Symbols that sat in frozen slots before applyFreezingSymbols overwrote them.
     */
    protected Map<Slot, Integer> originalSymbols = new HashMap<Slot, Integer>();
    /**
     * Slots queued for freezing with the symbol to impose; a slot counts as locked while it has an
     * entry here.
     */
    protected Map<Slot, Integer> freezingSymbols = new HashMap<Slot, Integer>();

    /**
     * Leaves symbols null, so a subclass using it has to create the grid itself.
     */
    protected SimpleDisplay(List<Reel> reels) {
        this.reels = reels;
    }

    public SimpleDisplay(int height, List<Reel> reels) {
        this(reels.size(), height, reels);
    }

    public SimpleDisplay(int width, int height, List<Reel> reels) {
        this(reels);
        this.symbols = new int[width][height];
    }

    public SimpleDisplay(int[] symbolsPerReel, List<Reel> reels) {
        this(reels);
        symbols = new int[symbolsPerReel.length][];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = new int[symbolsPerReel[i]];
        }
    }

    @Override
    public void update(List<Integer> reelStops){
        // Throws if fewer stops than reels are given; a stop out of range is only logged and still
        // used.
        validateReelStops(reelStops);
        for (int reelIndex = 0; reelIndex < reels.size(); reelIndex++) {
            int reelStop = reelStops.get(reelIndex);
            Reel reel = reels.get(reelIndex);
            int fromIndex = reelStop - SlotGame.config().getReelStopLine();
            List<Integer> symbols = getSymbolsByRange(reel, fromIndex, fromIndex + getHeight(reelIndex) - 1);
            // Only as many rows as the reel returned are written; any other rows keep their
            // earlier symbols.
            for (int i = 0; i < symbols.size(); i++) {
                this.symbols[reelIndex][i] = symbols.get(i);
            }
        }
        // The caller's list is kept as given, with any stops beyond the reel count, which the loop
        // ignores.
        this.reelStops = reelStops;
    }

    /**
     * Each end is wrapped by one reel length: on a reel of 20, a start of -1 and an end of 1 are
     * passed on as 19 and 1.
     */
    protected List<Integer> getSymbolsByRange(Reel reel, int fromIndex, int toIndex) {
        return reel.getSymbolsByRange(
                fromIndex < 0 ? fromIndex + reel.length() : fromIndex,
                toIndex >= reel.length() ? toIndex - reel.length() : toIndex);
    }

    @Override
    public List<Integer> getReelStops() {
        return reelStops;
    }

    @Override
    public String toString(){
        // One line per reel, rows separated by tabs, so the printout shows the grid transposed.
        StringBuilder builder = new StringBuilder();
        for (int reelIndex=0; reelIndex<symbols.length; reelIndex++){
            for (int s=0; s<symbols[reelIndex].length; s++){
                builder.append(symbols[reelIndex][s]);
                builder.append("\t");
            }
            builder.append("\n");
        }
        return builder.toString();
    }

    protected void validateReelStops(List<Integer> reelStops){
        if (reelStops.size() < reels.size()){
            throw new IllegalArgumentException("[SimpleDisplay] invalid length of reel stops array. " +
                    "Expected: " + reels.size() + ", Actual: " + reelStops.size());
        }
        for (int reelIndex=0; reelIndex < reels.size(); reelIndex++){
            int reelStop = reelStops.get(reelIndex);
            if (reelStop < 0 || reelStop > reels.get(reelIndex).length() - 1){
                Logger.warn("[SimpleDisplay] invalid reel stop value: " + reelStop + "; reel index: " + reelIndex);
            }
        }
    }

    protected void validateSymbolPosition(int x, int y) {
        // Rows are checked against that reel's own height, so jagged grids are validated per reel.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight(x))
            throw new IllegalArgumentException("[SimpleDisplay] index out of bound: x = " + x + ", y = " + y);
    }

    @Override
    public int getSymbolPayoutId(Slot slot) {
        return getSymbolPayoutId(slot.getX(), slot.getY());
    }

    @Override
    public int getSymbolPayoutId(int x, int y) {
        validateSymbolPosition(x, y);
        return symbols[x][y];
    }

    /**
     * Reads the same cell as getSymbolPayoutId; no separate UI id is stored.
     */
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
        return getHeight(0);
    }

    @Override
    public int getHeight(int x) {
        return symbols[x].length;
    }

    @Override
    public void setSymbolPayoutId(int x, int y, int symbol) {
        validateSymbolPosition(x, y);
        symbols[x][y] = symbol;
    }

    @Override
    public void setSymbolUIId(int x, int y, int symbol) {
        validateSymbolPosition(x, y);
        symbols[x][y] = symbol;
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
    public void setSymbolPayoutId(Slot slot, int symbol) {
        setSymbolPayoutId(slot.getX(), slot.getY(), symbol);
    }

    @Override
    public int getSymbolUIId(Slot slot) {
        return getSymbolUIId(slot.getX(), slot.getY());
    }

    @Override
    public void setSymbolUIId(Slot slot, int symbol) {
        setSymbolUIId(slot.getX(), slot.getY(), symbol);
    }

    @Override
    public List<Slot> getSlotsOf(int symbol, boolean includeLocked) {
        List<Slot> res = new ArrayList<Slot>();
        for (int i = 0; i < getWidth(); i++) {
            for (int j = 0; j < getHeight(i); j++) {
                Slot slot = new Slot(i, j);
                if (isSymbolPayoutIdMatches(slot, symbol, includeLocked))
                    res.add(slot);
            }
        }
        return res;
    }

    @Override
    public List<Slot> getSlotsOf(int symbol) {
        return getSlotsOf(symbol, false);
    }

    @Override
    public void addFreezingSymbol(Slot slot, int symbol) {
        freezingSymbols.put(slot, symbol);
    }

    @Override
    public int getOriginalSymbolPayoutId(Slot slot) {
        // Falls back to the current grid symbol when no original was saved for the slot.
        Integer symbol = originalSymbols.get(slot);
        return null != symbol ? symbol : getSymbolPayoutId(slot);
    }

    @Override
    public int getOriginalSymbolUIId(Slot slot) {
        Integer symbol = originalSymbols.get(slot);
        return null != symbol ? symbol : getSymbolUIId(slot);
    }

    @Override
    public void removeFreezingSymbol(Slot slot) {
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
        return new ArrayList<Slot>(freezingSymbols.keySet());
    }

    @Override
    public void applyFreezingSymbols() {
        for (Map.Entry<Slot, Integer> freezingSymbol : freezingSymbols.entrySet()) {
            // The old symbol is saved first; a second apply with no update in between would save
            // the frozen value as the original.
            originalSymbols.put(freezingSymbol.getKey(), getSymbolUIId(freezingSymbol.getKey()));
            symbols[freezingSymbol.getKey().getX()][freezingSymbol.getKey().getY()] = freezingSymbol.getValue();
        }
    }

    @Override
    public boolean isSymbolPayoutIdMatches(Slot slot, int symbol, boolean includeOriginal) {
        // A slot frozen to 9 over a saved 5 matches 9 always, and matches 5 only when
        // includeOriginal is set.
        return getSymbolPayoutId(slot) == symbol ||
                includeOriginal &&
                        hasOriginalSymbol(slot) &&
                        getOriginalSymbolPayoutId(slot) == symbol;
    }

    @Override
    public boolean isSymbolUIIdMatches(Slot slot, int symbol, boolean includeOriginal) {
        return getSymbolUIId(slot) == symbol ||
                includeOriginal &&
                        hasOriginalSymbol(slot) &&
                        getOriginalSymbolUIId(slot) == symbol;
    }

}
