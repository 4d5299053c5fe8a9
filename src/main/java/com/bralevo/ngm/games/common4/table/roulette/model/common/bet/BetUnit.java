/*
 * Represents the stake on one betting place as a regular sum plus a list of individual golden chip
 * values, with the total and golden sums cached beside them. Static factories build a unit from
 * one chip or from many. Instance methods then add to the stake, double it, undo part of it, clear
 * it, copy it or multiply it. Every mutator and copy keeps totalBet equal to regularBet plus
 * goldenBet. The sendRegularOnly variants count the whole total as regular and carry no chip list.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetUnit {

    private long totalBet;
    private long regularBet;
    private long goldenBet;
    /**
     * One entry per golden chip, with duplicates kept; it is null until the first golden chip
     * arrives, so readers must allow for null.
     */
    private List<Long> gcValues;

    /**
     * Static so the constructor can reuse it; a null list adds nothing, e.g. regular 20 with [5,
     * 10] gives 35.
     */
    public static long computeTotalBet(long regularBet, List<Long> gcValues) {
        return regularBet + sum(gcValues);
    }

    public static long sum(List<Long> gcValues) {
        long amount = 0;
        if (gcValues != null) {
            for (Long value : gcValues) {
                amount += value;
            }
        }
        return amount;
    }

    /**
     * A golden chip becomes a unit with no regular part and a mutable one-element list, so later
     * addBet calls can append to it; a regular chip leaves the list null.
     */
    public static BetUnit withChip(ChipData data) {
        return data.isGolden()
                ? new BetUnit(0, new ArrayList<>(Collections.singletonList(data.getValue())))
                : new BetUnit(data.getValue(), null);
    }

    /**
     * Walks the chips once, summing regular values and collecting golden ones in order; the list
     * is created only if a golden chip appears, so empty or all-regular input yields a null list.
     */
    public static BetUnit withChips(List<ChipData> chipDatas) {
        long regularBet = 0L;
        List<Long> gcValues = null;
        for (ChipData chipData : chipDatas) {
            if (chipData.isGolden()) {
                if (gcValues == null) {
                    gcValues = new ArrayList<>();
                }
                gcValues.add(chipData.getValue());
            } else {
                regularBet += chipData.getValue();
            }
        }
        return new BetUnit(regularBet, gcValues);
    }

    public BetUnit() {
    }

    public BetUnit(long regularBet, List<Long> gcValues) {
        // The assignments inside the call store both arguments before the total is computed; the
        // list is kept by reference, not copied.
        this.totalBet = computeTotalBet(this.regularBet = regularBet, this.gcValues = gcValues);
        this.goldenBet = sum(gcValues);
    }

    public long getTotalBet() {
        return totalBet;
    }

    public long getRegularBet() {
        return regularBet;
    }

    public long getGoldenBet() {
        return goldenBet;
    }

    public List<Long> getGcValues() {
        return gcValues;
    }

    public boolean hasBet() {
        return totalBet > 0;
    }

    public boolean hasRegularBet() {
        return regularBet > 0;
    }

    public boolean hasGoldenBet() {
        return goldenBet > 0;
    }

    /**
     * Updates the cached sums incrementally rather than recomputing them from the list.
     */
    public void addBet(ChipData chip) {
        long value = chip.getValue();
        totalBet += value;
        if (chip.isRegular()) {
            regularBet += value;
        } else {
            goldenBet += value;
            if (gcValues == null) {
                gcValues = new ArrayList<>();
            }
            gcValues.add(value);
        }
    }

    /**
     * Merges another unit's sums and chips; when this unit has no list yet it takes a copy, so the
     * two units do not end up sharing one list.
     */
    public void addBet(BetUnit unit) {
        totalBet += unit.totalBet;
        regularBet += unit.regularBet;
        goldenBet += unit.goldenBet;
        List<Long> unitGcValues = unit.gcValues;
        if (unitGcValues != null) {
            if (gcValues != null) {
                gcValues.addAll(unitGcValues);
            } else {
                gcValues = new ArrayList<>(unit.gcValues);
            }
        }
    }

    /**
     * In regular-only mode the other unit's whole total, golden part included, is counted as
     * regular and none of its chip values are taken.
     */
    public void addBet(BetUnit unit, boolean sendRegularOnly) {
        if (sendRegularOnly) {
            totalBet += unit.getTotalBet();
            regularBet += unit.getTotalBet();
        } else {
            addBet(unit);
        }
    }

    /**
     * Regular-only doubling adds the current total to the regular part, so regular 10 and golden 5
     * become total 30, regular 25, golden 5.
     */
    public void doubleBet(boolean sendRegularOnly) {
        if (sendRegularOnly) {
            regularBet += totalBet;
            totalBet *= 2;
        } else {
            doubleBet();
        }
    }

    /**
     * An empty unit is left as it is; otherwise a snapshot of the list is appended so each chip
     * appears twice, e.g. [5, 10] becomes [5, 10, 5, 10].
     */
    public void doubleBet() {
        if (totalBet > 0) {
            totalBet *= 2;
            regularBet *= 2;
            goldenBet *= 2;
            if (gcValues != null) {
                gcValues.addAll(new ArrayList<>(gcValues));
            }
        }
    }

    /**
     * Subtracts the other unit's sums field by field, then adjusts the chip list only when both
     * units have one.
     */
    public void undoBet(BetUnit unit) {
        totalBet -= unit.totalBet;
        regularBet -= unit.regularBet;
        goldenBet -= unit.goldenBet;
        if (gcValues != null && unit.gcValues != null) {
            // a negative golden bet holds negated chips, which are restored here
            if (unit.goldenBet < 0) {
                for (Long value : unit.gcValues) {
                    gcValues.add(-value);
                }
            } else {
                // Iterates a snapshot in case both units share one list; because value is a Long,
                // remove(Object) drops the first equal entry rather than an index.
                for (Long value : new ArrayList<>(unit.gcValues)) {
                    gcValues.remove(value);
                }
            }
        }
    }

    /**
     * Sets the list to null rather than emptying it, the same state as a freshly constructed unit.
     */
    public void clearBet() {
        totalBet = 0L;
        regularBet = 0L;
        goldenBet = 0L;
        gcValues = null;
    }

    /**
     * Counts equal chip values, e.g. [5, 5, 10] gives {5=2, 10=1}; returns null, not an empty map,
     * when the unit has no list.
     */
    public Map<Long, Integer> getGcMap() {
        if (gcValues != null) {
            Map<Long, Integer> map = new HashMap<>();
            for (Long chip : gcValues) {
                Integer count = map.get(chip);
                map.put(chip, count != null ? count + 1 : 1);
            }
            return map;
        }
        return null;
    }

    public BetUnit createCopy() {
        return createCopy(false);
    }

    /**
     * A regular-only copy carries the total as regular, with a zero golden part and no list;
     * otherwise the list is copied so the copy can change independently.
     */
    public BetUnit createCopy(boolean sendRegularOnly) {
        BetUnit copy = new BetUnit();
        if (sendRegularOnly) {
            copy.totalBet = totalBet;
            copy.regularBet = totalBet;
        } else {
            copy.totalBet = totalBet;
            copy.regularBet = regularBet;
            copy.goldenBet = goldenBet;
            if (gcValues != null) {
                copy.gcValues = new ArrayList<>(gcValues);
            }
        }
        return copy;
    }

    /**
     * Scales every sum and repeats the whole list times times, e.g. [5, 10] with times 2 gives [5,
     * 10, 5, 10]; times 0 leaves an empty list.
     */
    public BetUnit createMultiplied(int times) {
        BetUnit copy = new BetUnit();
        copy.totalBet = totalBet * times;
        copy.regularBet = regularBet * times;
        copy.goldenBet = goldenBet * times;
        if (gcValues != null) {
            copy.gcValues = new ArrayList<>(gcValues.size() * times);
            for (int i = 0; i < times; i++) {
                copy.gcValues.addAll(gcValues);
            }
        }
        return copy;
    }

    public BetUnit createMultiplied(int times, boolean sendRegularOnly) {
        if (sendRegularOnly) {
            BetUnit copy = new BetUnit();
            // Total and regular both take the scaled total, which folds the golden value into
            // regular.
            copy.totalBet = (copy.regularBet = totalBet * times);
            return copy;
        }
        return (createMultiplied(times));
    }

    @Override
    public String toString() {
        return "BetUnit{" +
                "regularBet=" + regularBet +
                ", goldenChips=" + gcValues +
                '}';
    }
}
