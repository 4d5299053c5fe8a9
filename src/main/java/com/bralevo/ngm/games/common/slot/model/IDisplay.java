/*
 * Contract for the reel window that round processors update with reel stops and read symbols from.
 * It covers freezing symbols that override slots, payout ids versus UI ids, original versus
 * current symbol lookups, and heights that can vary per column.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public interface IDisplay {

    List<Reel> getReels();

    void setReels(List<Reel> reels);

    List<Integer> getReelStops();

    /**
     * Round processors call applyFreezingSymbols right after update. In CascadeDisplay, update
     * only stores the stops.
     */
    void update(List<Integer> reelStops);

    void applyFreezingSymbols();

    void clearFreezingSymbols();

    void addFreezingSymbol(Slot slot, int payoutId);

    void removeFreezingSymbol(Slot slot);

    List<Slot> getLockedSlots();

    boolean isSlotLocked(Slot slot);

    boolean hasLockedSlots();

    int getWidth();

    int getHeight();

    int getHeight(int x);

    int getSymbolPayoutId(Slot slot);

    int getSymbolPayoutId(int x, int y);

    int getOriginalSymbolPayoutId(Slot slot);

    boolean isSymbolPayoutIdMatches(Slot slot, int payoutId, boolean checkOriginal);

    void setSymbolPayoutId(Slot slot, int payoutId);

    void setSymbolPayoutId(int x, int y, int payoutId);

    int getSymbolUIId(Slot slot);

    int getSymbolUIId(int x, int y);

    int getOriginalSymbolUIId(Slot slot);

    boolean hasOriginalSymbol(Slot slot);

    boolean isSymbolUIIdMatches(Slot slot, int slotId, boolean checkOriginal);

    void setSymbolUIId(Slot slot, int slotId);

    void setSymbolUIId(int x, int y, int slotId);

    List<Slot> getSlotsOf(int payoutId);

    List<Slot> getSlotsOf(int payoutId, boolean checkOriginal);
}
