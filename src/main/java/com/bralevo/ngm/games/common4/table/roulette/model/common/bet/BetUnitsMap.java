/*
 * Maps place ids to BetUnit stakes and gives table-wide operations on them. Its factories wrap one
 * chip, several chips or a chip per place into units. Its sum methods recompute totals over all
 * units on each call. Its mutators and copies delegate to the matching BetUnit methods place by
 * place. aggregateComplexBet spreads the stakes of composite places onto their child places in a
 * new map.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.bet;

import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.IComplexPlaceConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetUnitsMap extends HashMap<Integer, BetUnit> {

    public static BetUnitsMap withBetUnit(Integer key, BetUnit data) {
        BetUnitsMap map = new BetUnitsMap();
        map.put(key, data);
        return map;
    }

    public static BetUnitsMap chipToPlace(Integer key, ChipData data) {
        BetUnitsMap map = new BetUnitsMap();
        map.put(key, BetUnit.withChip(data));
        return map;
    }

    public static BetUnitsMap chipsToPlace(Integer key, List<ChipData> data) {
        BetUnitsMap map = new BetUnitsMap();
        map.put(key, BetUnit.withChips(data));
        return map;
    }

    /**
     * Builds one single-chip unit per entry and keeps the same place keys.
     */
    public static BetUnitsMap chipsToPlaces(Map<Integer, ChipData> chipsMap) {
        BetUnitsMap map = new BetUnitsMap();
        for (Map.Entry<Integer, ChipData> entry : chipsMap.entrySet()) {
            Integer key = entry.getKey();
            ChipData data = entry.getValue();
            map.put(key, BetUnit.withChip(data));
        }
        return map;
    }

    public BetUnitsMap() {
    }

    public BetUnitsMap(Map<Integer, BetUnit> map) {
        super(map);
    }

    /**
     * Recomputed over all units on each call; an empty map gives 0.
     */
    public long getTotalBet() {
        long amount = 0L;
        for (BetUnit unit : values()) {
            amount += unit.getTotalBet();
        }
        return amount;
    }

    public long getRegularBet() {
        long amount = 0L;
        for (BetUnit unit : values()) {
            amount += unit.getRegularBet();
        }
        return amount;
    }

    public long getGoldenBet() {
        long amount = 0L;
        for (BetUnit unit : values()) {
            amount += unit.getGoldenBet();
        }
        return amount;
    }

    /**
     * Unlike BetUnit.getGcMap, this returns an empty map rather than null when nothing golden is
     * placed; only units with a positive golden sum contribute their chips.
     */
    public Map<Long, Integer> getGcMap() {
        Map<Long, Integer> map = new HashMap<>();
        for (BetUnit unit : values()) {
            if (unit.hasGoldenBet()) {
                for (Long value : unit.getGcValues()) {
                    Integer count = map.get(value);
                    map.put(value, count != null ? count + 1 : 1);
                }
            }
        }
        return map;
    }

    /**
     * Creates and stores an empty unit on the first chip for a place, so chips on new places are
     * accepted.
     */
    public void addBet(Integer place, ChipData chip) {
        BetUnit unit = get(place);
        if (unit == null) {
            unit = new BetUnit();
            put(place, unit);
        }
        unit.addBet(chip);
    }

    public void doubleBet(boolean sendRegularOnly) {
        for (BetUnit unit : values()) {
            unit.doubleBet(sendRegularOnly);
        }
    }

    /**
     * Subtracts each unit of the given map from this map's unit at the same place; every key of
     * the argument must already be present here.
     */
    public void undoBet(BetUnitsMap betUnitsMap) {
        for (Entry<Integer, BetUnit> entry : betUnitsMap.entrySet()) {
            Integer place = entry.getKey();
            BetUnit unit = entry.getValue();
            get(place).undoBet(unit);
        }
    }

    public BetUnitsMap createCopy() {
        return createCopy(false);
    }

    /**
     * Each unit is copied through BetUnit.createCopy, so changing the copy leaves this map's units
     * untouched.
     */
    public BetUnitsMap createCopy(boolean sendRegularOnly) {
        BetUnitsMap copy = new BetUnitsMap();
        for (Entry<Integer, BetUnit> entry : entrySet()) {
            copy.put(entry.getKey(), entry.getValue().createCopy(sendRegularOnly));
        }
        return copy;
    }

    /**
     * For each composite place that holds a stake, gives every child id the full stake, adding up
     * where children overlap. For example, complex A with children 1 and 2 holding 10, and complex
     * B with children 2 and 3 holding 5, give {1=10, 2=15, 3=5}. A child listed twice under one
     * complex receives the stake twice.
     */
    public BetUnitsMap aggregateComplexBet(Collection<? extends IComplexPlaceConfig> complexPlaces) {
        BetUnitsMap result = new BetUnitsMap();
        for (IComplexPlaceConfig complex : complexPlaces) {
            BetUnit unit = get(complex.getId());
            if (unit != null) {
                for (Integer id : complex.getChildIds()) {
                    if (result.containsKey(id)) {
                        BetUnit existingUnit = result.get(id);
                        existingUnit.addBet(unit);
                    } else {
                        // Stores a copy rather than the source unit, because the later addBet on
                        // this entry would otherwise alter this map's own unit.
                        result.put(id, unit.createCopy());
                    }
                }
            }
        }
        return result;
    }
}
