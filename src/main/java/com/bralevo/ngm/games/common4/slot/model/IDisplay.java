/*
 * Contract for a slot symbol grid addressed either by Slot or by reel and row, with separate UI
 * and payout symbol ids. Frozen symbols override reel contents on reads, as CascadeDisplay shows.
 * AbstractRoundProcessor calls update with new stops and then applyFreezingSymbols before wins are
 * calculated.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IDisplay {

    List<Integer> getReelStops();

    Iterable<Slot> getSlots();

    int getHeight();

    int getHeight(int reel);

    int getWidth();

    int getSymbolUIId(Slot slot);

    int getSymbolPayoutId(Slot slot);

    /**
     * CascadeDisplay returns -1 when the row falls beyond the reel's symbol list.
     */
    int getSymbolUIId(int reel, int row);

    boolean isSymbolUIIdMatches(Slot slot, int symbolUIId, boolean ignoreFreezing);

    int getSymbolPayoutId(int reel, int row);

    boolean isSymbolPayoutIdMatches(Slot slot, int payoutId, boolean ignoreFreezing);

    void setSymbolUIId(Slot slot, int id);

    void setSymbolUIId(int reel, int row, int id);

    void setSymbolPayoutId(Slot slot, int id);

    void setSymbolPayoutId(int reel, int row, int id);

    int getOriginalSymbolUIId(Slot slot);

    int getOriginalSymbolPayoutId(Slot slot);

    boolean hasOriginalSymbol(Slot slot);

    boolean isSlotLocked(Slot slot);

    boolean hasLockedSlots();

    List<Slot> getLockedSlots();

    List<Slot> getSlotsOf(int uiId);

    List<Slot> getSlotsOf(int uiId, boolean ignoreFreezing);

    void addFreezingSymbol(Slot slot, int id);

    void removeFreezingSymbol(Slot slot);

    void clearFreezingSymbols();

    void applyFreezingSymbols();

    List<Reel> getReels();

    void setReels(List<Reel> reels);

    /**
     * In CascadeDisplay this only stores the stops without rebuilding the reels.
     */
    void update(List<Integer> newReelStops);

    void reset();

    void changeHeight(int height);

    void changeHeight(int[] heights);
}
