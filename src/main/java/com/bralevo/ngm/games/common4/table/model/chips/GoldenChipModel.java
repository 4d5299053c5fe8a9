/*
 * Tracks golden chips per value: those the player holds in availableGoldenChips, those on each bet
 * id in placedBetMap, staged chips in temporaryFollowUpBets, and a snapshot of the last round in
 * prevRoundBets. updateGcBonusData loads holdings. Placing a chip takes it out of a held bonus,
 * and returning a chip matches it back by value and bonus id. Rebet, double and complex-bet
 * actions first stage chips as temporary bets, which placeTemporaryBet commits or
 * cancelTemporaryBets gives back. GoldenChipConfig rules (chips per bet, mixing bonuses, mixing
 * with real chips) gate each action, and the outcome is reported as a GcActionResult.
 */
package com.bralevo.ngm.games.common4.table.model.chips;

import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel.GcActionResult.*;

/**
 * Model helper for tracking golden chip players data and their usage
 */
public class GoldenChipModel {

    /**
     * Outcome of a golden chip action; every value other than OK means the action was refused or
     * only partly done.
     */
    public enum GcActionResult {
        OK,
        MIXING_BONUS,
        MIXING_REAL,
        MAX_COUNT,
        CHIPS_LACK;

        public boolean isOk() {
            return this == OK;
        }
    }

    /**
     * Logger for the instance's runtime class, so subclasses log under their own name.
     */
    protected final Log logger = Logger.getLogger(getClass());

    /**
     * Held chips keyed by chip value; one list can hold several bonuses of the same value.
     */
    protected Map<Long, GoldenChipsList> availableGoldenChips = new HashMap<Long, GoldenChipsList>();

    /**
     * Chips currently on the table, keyed by bet id.
     */
    protected Map<Integer, GoldenChipsList> placedBetMap = new HashMap<Integer, GoldenChipsList>();

    /**
     * Held count per value, rebuilt only by updateValuesMap, so it is not refreshed by placing or
     * staging chips alone.
     */
    protected Map<Long, Integer> valueAmountMap = new HashMap<Long, Integer>();

    /**
     * Chips picked for rebet, double or complex bets but not yet committed; they are already taken
     * out of availableGoldenChips.
     */
    protected Map<Integer, GoldenChipsList> temporaryFollowUpBets = new HashMap<Integer, GoldenChipsList>();
    /**
     * Copies of placed bets saved by saveRoundBets, used as the source for rebets.
     */
    protected Map<Integer, GoldenChipsList> prevRoundBets = new HashMap<Integer, GoldenChipsList>();

    /**
     * Set by restorePlacedChips to skip checkPlacedChips; only clearAllPlacedChips(false) resets
     * it.
     */
    protected boolean restored;

    protected GoldenChipConfig configuration;
    /**
     * Version 1 turns off the chips-per-bet limit and makes shouldDeductFromWin return false.
     */
    protected int gcVersion;

    public GoldenChipModel(int gcVersion, boolean unlimitedGcCountAvailable) {
        configuration = new GoldenChipConfig(gcVersion, unlimitedGcCountAvailable);
        this.gcVersion = gcVersion;
    }

    public void setConfiguration(GoldenChipConfig configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns a copy, so callers cannot change the stored counts.
     */
    public Map<Long, Integer> getFullValueAmounts() {
        return new HashMap<Long, Integer>(valueAmountMap);
    }

    /**
     * Computed afresh on each call from the held lists, so it reflects chips already placed or
     * staged; values with a zero count are left out.
     */
    public Map<Long, Integer> getAvailableValueAmounts() {
        Map<Long, Integer> result = new HashMap<Long, Integer>();
        for (Map.Entry<Long, GoldenChipsList> entry : availableGoldenChips.entrySet()) {
            if (entry.getValue().getTotalCount() > 0) {
                result.put(entry.getKey(), entry.getValue().getTotalCount());
            }
        }
        return result;
    }

    /**
     * Rebuilds holdings from scratch, grouping the bonuses by value. Outside restore mode, chips
     * already on the table are then reconciled against the new holdings.
     */
    public void updateGcBonusData(List<GoldenChipBonusData> bonusData, boolean restoreMode) {
        availableGoldenChips.clear();
        for (GoldenChipBonusData gcBonusData : bonusData) {
            Long value = gcBonusData.value();
            if (!availableGoldenChips.containsKey(value)) {
                availableGoldenChips.put(value, new GoldenChipsList());
            }
            availableGoldenChips.get(value).addBonus(gcBonusData);
        }
        updateValuesMap();
        if (!restoreMode) {
            checkPlacedChips();
        }
    }

    protected void updateValuesMap() {
        valueAmountMap.clear();
        for (Map.Entry<Long, GoldenChipsList> entry : availableGoldenChips.entrySet()) {
            if (entry.getValue().getTotalCount() > 0) {
                valueAmountMap.put(entry.getKey(), entry.getValue().getTotalCount());
            }
        }
    }

    /**
     * Each placed bonus is cut down to what the matching held bonus still has, and that many chips
     * are taken from the held bonus so table chips are not counted twice. Example: 3 placed and 5
     * held leaves 3 placed and 2 held; 3 placed and 2 held leaves 2 placed and 0 held. A placed
     * bonus that is no longer held drops to zero.
     */
    protected void checkPlacedChips() {
        if (!restored) {
            for (GoldenChipsList bonusesList : placedBetMap.values()) {
                for (GoldenChipBonusData chipData : bonusesList) {
                    GoldenChipBonusData available = getBonus(chipData);
                    if (available != null) {
                        if (available.count() < chipData.count()) {
                            chipData.extractChips(chipData.count() - available.count());
                        }
                        available.extractChips(chipData.count());
                    } else {
                        chipData.extractChips(chipData.count());
                    }
                }
                // Drops emptied entries; i is stepped back because remove shifts the next element
                // into index i.
                for (int i = 0; i < bonusesList.size(); i++) {
                    GoldenChipBonusData data = bonusesList.get(i);
                    if (data.count() <= 0) {
                        bonusesList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Adds the given placements as they are and sets restored, so later updateGcBonusData calls do
     * not subtract them from the holdings.
     */
    public void restorePlacedChips(Map<Integer, GoldenChipsList> placedBetMap) {
        this.placedBetMap.putAll(placedBetMap);
        restored = true;
    }

    /**
     * Takes one chip from the highest priority bonus of that value; the value must already be a
     * key of availableGoldenChips.
     */
    public void placeNewChip(int betId, long value) {
        GoldenChipsList availableGC = availableGoldenChips.get(value);
        GoldenChipBonusData foundChip = availableGC.getHighestPriorityChip();
        addPlacedGoldenChip(betId, foundChip.extractChip());
        logger.info("placeNewChip, value: " + value + "\nfound chip: " + foundChip + "\navailableGC: " + availableGC);
    }

    /**
     * Stages one chip of the given value on each bet id. With checkChips, a shortfall gives
     * CHIPS_LACK and a mixing conflict gives MIXING_BONUS. Without it, a mixing conflict returns
     * OK with nothing staged, and bets that cannot get a chip are skipped. If CHIPS_LACK comes
     * mid-loop, earlier bet ids keep their staged chips.
     */
    public GcActionResult tryToPlaceComplexBet(List<Integer> betIds, long value, boolean checkChips) {
        if (checkChips) {
            if (!canPlaceMultipleChips(value, betIds.size())) {
                return GcActionResult.CHIPS_LACK;
            }
        }
        if (checkMixingBonusesRule(value)) {
            return checkChips ? MIXING_BONUS : OK;
        }
        GoldenChipsList chipsList = availableGoldenChips.get(value);
        GoldenChipBonusData sameValueBonus = chipsList.getHighestPriorityChip();
        for (Integer betId : betIds) {
            // When the current bonus runs dry and mixing is allowed, the next highest priority
            // bonus of the same value takes over.
            if (sameValueBonus.count() <= 0 && mixingBonusesAllowed() && chipsList.getTotalCount() > 0) {
                sameValueBonus = chipsList.getHighestPriorityChip();
            }
            // The limit is checked one chip at a time against placed plus staged chips, so it also
            // counts chips staged for earlier bet ids in this loop.
            if (sameValueBonus.count() > 0 && checkForMaxCount(1)) {
                GoldenChipsList list = new GoldenChipsList(sameValueBonus.extractChip());
                addTemporaryBet(betId, list);
            } else {
                if (checkChips) {
                    return GcActionResult.CHIPS_LACK;
                }
            }
        }
        return OK;
    }

    /**
     * Checks the per-bet limit on placed plus staged chips plus the new ones, then counts the
     * chips that could be used. Example: value 5 held as bonuses of 3 and 2, placing 4: with
     * mixing the count is 5, so true; without it only the top bonus's 3 counts, so false.
     */
    protected boolean canPlaceMultipleChips(long value, int chipsToPlace) {
        GoldenChipsList gcList = availableGoldenChips.get(value);
        GoldenChipBonusData sameValueBonus = gcList.getHighestPriorityChip();

        if (!gcCountAllowed(placedChipsCount(true) + chipsToPlace)) {
            return false;
        }

        int chipsCount = 0;

        if (mixingBonusesAllowed()) {
            chipsCount = gcList.getTotalCount();
        } else {
            if (!checkMixingBonusesRule(value)) {
                chipsCount = sameValueBonus.count();
            }
        }

        return chipsCount >= chipsToPlace;
    }

    /**
     * Only version 1 returns false.
     */
    public boolean shouldDeductFromWin() {
        return gcVersion != 1;
    }

    /**
     * Example with a limit of 10: 10 is allowed and 11 is not; version 1 allows any count.
     */
    public boolean gcCountAllowed(int count) {
        if (gcVersion == 1) {
            return true;
        }
        return !(configuration.getMaxChipsPerBet() < count);
    }

    public boolean mixingBonusesAllowed() {
        return configuration.getMixDifferentBonuses();
    }

    public boolean mixingWithRealAllowed() {
        return configuration.getMixWithRealChips();
    }

    public boolean followUpAllowed() {
        return configuration.getFollowUpBets();
    }

    /**
     * True means the chip of this value may not be placed. When mixing bonuses is off and some
     * placed bonus still has chips, the first such placed bonus is compared with the top held
     * bonus of this value, and a different bonus blocks placement. The value must be a key of
     * availableGoldenChips.
     */
    public boolean checkMixingBonusesRule(Long value) {
        if (!mixingBonusesAllowed() && !placedBetMap.isEmpty()) {
            GoldenChipsList placedChips = new GoldenChipsList();
            for (GoldenChipsList list : placedBetMap.values()) {
                if (hasAvailableBonus(list)) {
                    for (GoldenChipBonusData bonusData : list) {
                        if (bonusData.count() > 0) {
                            placedChips.addBonus(bonusData.copy());
                        }
                    }
                }
            }
            if (placedChips.isEmpty()) {
                return false;
            }
            GoldenChipBonusData placedBonus = placedChips.get(0);
            GoldenChipBonusData availableBonus = availableGoldenChips.get(value).getHighestPriorityChip();
            if (availableBonus != null && (placedBonus == null || placedBonus.sameBonus(availableBonus))) {
                return false;
            }
            logger.info("checkMixingBonusesRule: Has no available chips for already placed bonus");
            return true;
        }
        return false;
    }

    /**
     * Appends to the bet's list or starts a new one.
     */
    public void addPlacedGoldenChip(int betId, GoldenChipBonusData bonusData) {
        if (placedBetMap.containsKey(betId)) {
            placedBetMap.get(betId).addBonus(bonusData);
        } else {
            placedBetMap.put(betId, new GoldenChipsList(bonusData));
        }
    }

    /**
     * For a new bet id the given list object itself is stored, so later changes to it show in
     * placedBetMap.
     */
    public void addPlacedGoldenChips(int betId, GoldenChipsList bonuses) {
        if (placedBetMap.containsKey(betId)) {
            placedBetMap.get(betId).addAllBonuses(bonuses);
        } else {
            placedBetMap.put(betId, bonuses);
        }
    }

    /**
     * With returnChips, every placed chip goes back to the holdings. Without it, the chips are
     * dropped and restored is reset so the next updateGcBonusData reconciles again. In both cases
     * the table is emptied and the value counts rebuilt.
     */
    public void clearAllPlacedChips(boolean returnChips) {
        if (returnChips) {
            for (GoldenChipsList bonusesList : placedBetMap.values()) {
                for (GoldenChipBonusData chip : bonusesList) {
                    returnChip(chip);
                }
            }
        } else {
            restored = false;
        }
        placedBetMap.clear();
        updateValuesMap();
    }

    /**
     * Stores copies, so later changes to placed chips do not alter the snapshot; null or empty
     * bets are skipped.
     */
    public void saveRoundBets() {
        prevRoundBets.clear();
        for (Map.Entry<Integer, GoldenChipsList> entry : placedBetMap.entrySet()) {
            GoldenChipsList list = entry.getValue();
            if (list != null && list.getTotalCount() > 0) {
                prevRoundBets.put(entry.getKey(), list.copy());
            }
        }
    }

    /**
     * Returns all chips of the bet but keeps its list in placedBetMap; the bet id must be present.
     */
    public void returnChips(int betId) {
        for (GoldenChipBonusData bonus : placedBetMap.get(betId)) {
            returnChip(bonus);
        }
    }

    /**
     * values maps chip value to how many chips of it to return from this bet; null, empty or an
     * unknown bet id does nothing.
     */
    public void returnChips(int betId, Map<Long, Integer> values) {
        if (values != null && !values.isEmpty()) {
            GoldenChipsList bets = placedBetMap.get(betId);
            if (bets != null) {
                for (Map.Entry<Long, Integer> entry : values.entrySet()) {
                    returnChip(bets, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Finds the held bonus with the same value and id and adds the chip back, then purges
     * zero-count entries from every placed list. If no such held bonus exists the chip is only
     * logged.
     */
    protected void returnChip(GoldenChipBonusData bonusChip) {
        GoldenChipBonusData availableBonus = getBonus(bonusChip);
        if (availableBonus != null) {
            availableBonus.addGoldenChip(bonusChip);
            cleanUpPlacedChips();
        } else {
            logger.error("Can not return chip: " + bonusChip);
        }
    }

    protected void cleanUpPlacedChips() {
        for (GoldenChipsList bonusesList : placedBetMap.values()) {
            Iterator<GoldenChipBonusData> iterator = bonusesList.iterator();
            while (iterator.hasNext()) {
                GoldenChipBonusData bonus = iterator.next();
                if (bonus.count() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Takes the chips from the lowest priority bonus of that value, so higher priority bonuses
     * stay on the bet.
     */
    protected void returnChip(GoldenChipsList placedGcList, Long value, Integer amount) {
        GoldenChipBonusData lowestPriorityChip = placedGcList.getLowestPriorityChip(value);
        if (lowestPriorityChip != null) {
            GoldenChipBonusData chipsToBeReturned = lowestPriorityChip.extractChips(amount);
            returnChip(chipsToBeReturned);
        }
    }

    /**
     * Returns each chip and empties the list, but the bet id stays as a key with an empty list.
     */
    public void clearBet(int betId) {
        GoldenChipsList betChips = placedBetMap.get(betId);
        if (betChips != null) {
            for (GoldenChipBonusData valueList : betChips) {
                returnChip(valueList);
            }
            betChips.clear();
        }
    }

    /**
     * The live map, not a copy; changes made through it affect counts and mixing checks.
     */
    public Map<Integer, GoldenChipsList> getPlacedBetMap() {
        return placedBetMap;
    }

    public GoldenChipsList getPlacedGoldenChips(int betId) {
        return placedBetMap.get(betId);
    }

    /**
     * Places the bet's previous-round bonuses straight onto the table rather than staging them; on
     * any failure the partly picked chips are returned.
     */
    public GcActionResult retainGc(int betId) {
        GoldenChipsList followUpChips = new GoldenChipsList();
        GcActionResult result = tryToPlaceTheSameBonus(prevRoundBets.get(betId), followUpChips);
        if (result.isOk()) {
            addPlacedGoldenChips(betId, followUpChips);
        } else {
            returnFollowUpChips(followUpChips);
        }
        return result;
    }

    /**
     * Tries to repeat the exact bonuses first, falling back to matching sums.
     */
    public GcActionResult tryToRebetGcOnly() {
        return tryToRebetGcOnly(true);
    }

    /**
     * Stages chips for every previous-round bet. If matching the same bonuses fails with anything
     * but MIXING_BONUS, all staging is undone and the whole rebet is retried by sum. Any other
     * failure undoes everything and returns its result.
     */
    protected GcActionResult tryToRebetGcOnly(boolean sameBonus) {
        if (checkForLack()) {
            return CHIPS_LACK;
        }
        if (prevRoundBets != null && !prevRoundBets.isEmpty()) {
            for (Map.Entry<Integer, GoldenChipsList> entry : prevRoundBets.entrySet()) {
                GoldenChipsList followUpChips = new GoldenChipsList();
                GoldenChipsList prevRoundChips = entry.getValue();

                GcActionResult result = sameBonus ? tryToPlaceTheSameBonus(prevRoundChips, followUpChips) : tryToPlaceBonusesSum(prevRoundChips, followUpChips);
                if (result.isOk()) {
                    // followUpChips are already out of the holdings but not yet staged, so they
                    // are counted here on top of placed and staged chips.
                    if (!checkForMaxCount(followUpChips.getTotalCount())) {
                        returnFollowUpChips(followUpChips);
                        cancelTemporaryBets();
                        return MAX_COUNT;
                    }
                    addTemporaryBet(entry.getKey(), followUpChips);
                } else {
                    returnFollowUpChips(followUpChips);
                    cancelTemporaryBets();
                    if (sameBonus && result != MIXING_BONUS) {
                        return tryToRebetGcOnly(false);
                    } else {
                        return result;
                    }
                }
            }
        }
        return OK;
    }

    /**
     * Rebets each previous-round bet with golden chips, picked greedily from the highest value
     * down, and returns per bet id the amount left to cover otherwise. Example: bet sum 25 with
     * two 10s and one 5 held gives 10, 10, 5 and leaves 0. A sum of 27 gives the same chips and
     * leaves 2. Counts are taken from a local copy, so all bets share one budget.
     */
    public Map<Integer, Long> tryToRebetMixedBet() {
        Map<Integer, Long> followUpAmounts = new HashMap<Integer, Long>();
        Map<Long, Integer> availableValueAmounts = getAvailableValueAmounts();
        List<Long> availableValues = getSortedAvailableValues(availableValueAmounts);
        if (!mixingBonusesAllowed()) {
            removeExcessValues(availableValueAmounts, availableValues);
        }
        for (Integer betId : prevRoundBets.keySet()) {
            GoldenChipsList followUpChips = new GoldenChipsList();

            GoldenChipsList prevRoundChips = prevRoundBets.get(betId);
            List<Long> followUpValues = new ArrayList<Long>();

            Long followUpAmount = prevRoundChips.getSumValue(); // If no available chips
            if (!availableValues.isEmpty()) {
                Long valueToPlace = availableValues.get(0);

                while (true) {
                    // The chip is taken only if it fits the remainder, is still in the local
                    // budget and stays within the chip limit; otherwise the loop steps down to the
                    // next lower value and ends after the lowest.
                    if (valueToPlace <= followUpAmount && availableValueAmounts.get(valueToPlace) > 0 && checkForMaxCount(followUpValues.size() + 1)) {
                        followUpAmount -= valueToPlace;
                        availableValueAmounts.put(valueToPlace, availableValueAmounts.get(valueToPlace) - 1);
                        followUpValues.add(valueToPlace);
                    } else {
                        if (hasLowerValue(valueToPlace, availableValues)) {
                            valueToPlace = getLowerValue(valueToPlace, availableValues);
                        } else {
                            break;
                        }
                    }
                }
                // When real chips may not mix with golden ones and a remainder is left, the chips
                // are put back in the budget and the full sum is reported instead.
                if (!mixingWithRealAllowed() && followUpAmount > 0 && !followUpValues.isEmpty()) {
                    followUpAmounts.put(betId, prevRoundChips.getSumValue());
                    for (Long value : followUpValues) {
                        availableValueAmounts.put(value, availableValueAmounts.get(value) + 1);
                    }
                    followUpValues.clear();
                } else {
                    followUpAmounts.put(betId, followUpAmount);
                }
            } else {
                followUpAmounts.put(betId, followUpAmount); // It is used if there are no available chips
            }
            // Only now are real chips taken, one from the highest priority bonus of each chosen
            // value.
            if (!followUpValues.isEmpty()) {
                for (Long value : followUpValues) {
                    followUpChips.addBonus(availableGoldenChips.get(value).getHighestPriorityChip().extractChip());
                }
                addTemporaryBet(betId, followUpChips);
            }
        }
        return followUpAmounts;
    }

    /**
     * Cuts the choice to one value: that of the last positive previous-round chip visited, with
     * the count of the top held bonus for that value. With no such value, or a zero count, both
     * collections are left empty.
     */
    protected void removeExcessValues(Map<Long, Integer> availableValueAmounts, List<Long> availableValues) {
        Long value = 0L;
        Integer amount = 0;
        for (GoldenChipsList chipsList : prevRoundBets.values()) {
            if (chipsList.getTotalCount() > 0) {
                for (GoldenChipBonusData chip : chipsList) {
                    if (chip.count() > 0) {
                        value = chip.value();
                        GoldenChipsList gcList = availableGoldenChips.get(value);
                        if (chip.count() > 0 && gcList != null && gcList.getHighestPriorityChip() != null) {
                            amount = gcList.getHighestPriorityChip().count();
                        }
                    }
                }
            }
        }
        availableValueAmounts.clear();
        availableValues.clear();
        if (value > 0 && amount > 0) {
            availableValueAmounts.put(value, amount);
            availableValues.add(value);
        }
    }

    /**
     * Doubles each bet onto itself; the first failure cancels all staged bets, including those of
     * earlier bets in the list.
     */
    public GcActionResult tryToDoubleGcOnly(List<Integer> betsToDouble, boolean multipleDoubling) {
        for (Integer betId : betsToDouble) {
            GcActionResult result = tryToDoubleGcOnly(betId, betId, multipleDoubling);
            if (!result.isOk()) {
                cancelTemporaryBets();
                return result;
            }
        }
        return OK;
    }

    public GcActionResult tryToDoubleGcOnly(Integer fromBetId, Integer toBetId, boolean multipleDoubling) {
        return tryToDoubleGcOnly(fromBetId, toBetId, true, multipleDoubling);
    }

    /**
     * Stages a copy of fromBetId's placed chips onto toBetId, first as the same bonuses and then
     * by matching sums, like tryToRebetGcOnly. A bet that is absent or has a zero sum yields OK
     * with nothing staged. multipleDoubling skips the chip limit.
     */
    protected GcActionResult tryToDoubleGcOnly(Integer fromBetId, Integer toBetId, boolean sameBonus, boolean multipleDoubling) {
        if (getChipsCount() == 0) {
            return CHIPS_LACK;
        }
        if (placedBetMap.containsKey(fromBetId) && placedBetMap.get(fromBetId).getSumValue() > 0) {
            GoldenChipsList chipsToDouble = placedBetMap.get(fromBetId);

            GoldenChipsList followUpChips = new GoldenChipsList();
            GcActionResult result;

            if (sameBonus) {
                result = tryToPlaceTheSameBonus(chipsToDouble, followUpChips);
            } else {
                result = tryToPlaceBonusesSum(chipsToDouble, followUpChips);
            }

            if (!result.isOk()) {
                returnFollowUpChips(followUpChips);
                if (sameBonus && result != MIXING_BONUS) {
                    return tryToDoubleGcOnly(fromBetId, toBetId, false, multipleDoubling);
                } else {
                    return result;
                }
            }

            if (multipleDoubling || checkForMaxCount(followUpChips.getTotalCount())) {
                addTemporaryBet(toBetId, followUpChips);
            } else {
                returnFollowUpChips(followUpChips);
                return MAX_COUNT;
            }
        }
        return OK;
    }

    /**
     * Like tryToRebetMixedBet but doubles the bets now on the table, and has no real-chip mixing
     * rule. Every bet id must be in placedBetMap. The remainder is recorded when the greedy loop
     * ends at the lowest value.
     */
    public Map<Integer, Long> tryToDoubleMixedBet(List<Integer> betIds, boolean multipleDoubling) {
        Map<Integer, Long> followUpAmounts = new HashMap<Integer, Long>();
        Map<Long, Integer> availableValueAmounts = getAvailableValueAmounts();
        List<Long> availableValues = getSortedAvailableValues(availableValueAmounts);
        if (!mixingBonusesAllowed()) {
            removeExcessValuesDouble(availableValueAmounts, availableValues);
        }

        for (Integer betId : betIds) {
            GoldenChipsList followUpChips = new GoldenChipsList();

            GoldenChipsList placedChips = placedBetMap.get(betId);
            List<Long> followUpValues = new ArrayList<Long>();

            Long followUpAmount = placedChips.getSumValue(); // If no available chips
            if (!availableValues.isEmpty()) {
                Long valueToPlace = availableValues.get(0);

                while (true) {
                    if (valueToPlace <= followUpAmount && availableValueAmounts.get(valueToPlace) > 0 &&
                            (multipleDoubling || checkForMaxCount(followUpValues.size() + 1))) {
                        followUpAmount -= valueToPlace;
                        availableValueAmounts.put(valueToPlace, availableValueAmounts.get(valueToPlace) - 1);
                        followUpValues.add(valueToPlace);
                    } else {
                        if (hasLowerValue(valueToPlace, availableValues)) {
                            valueToPlace = getLowerValue(valueToPlace, availableValues);
                        } else {
                            followUpAmounts.put(betId, followUpAmount);
                            break;
                        }
                    }
                }
            } else {
                followUpAmounts.put(betId, followUpAmount); // It is used if there are no available chips
            }

            if (!followUpValues.isEmpty()) {
                for (Long value : followUpValues) {
                    followUpChips.addBonus(availableGoldenChips.get(value).getHighestPriorityChip().extractChip());
                }
                addTemporaryBet(betId, followUpChips);
            }
        }
        return followUpAmounts;
    }

    /**
     * Like removeExcessValues but over placed bets, and the count comes from the held bonus with
     * the same id rather than the top one.
     */
    protected void removeExcessValuesDouble(Map<Long, Integer> availableValueAmounts, List<Long> availableValues) {
        Long value = 0L;
        Integer amount = 0;
        for (GoldenChipsList chipsList : placedBetMap.values()) {
            if (chipsList.getTotalCount() > 0) {
                for (GoldenChipBonusData chip : chipsList) {
                    if (chip.count() > 0) {
                        value = chip.value();
                        GoldenChipsList availableList = availableGoldenChips.get(value);
                        if (availableList != null && !availableList.isEmpty() && availableList.bonusById(chip.id()) != null) {
                            amount = availableList.bonusById(chip.id()).count();
                        }
                    }
                }
            }
        }
        availableValueAmounts.clear();
        availableValues.clear();
        if (value > 0 && amount > 0) {
            availableValueAmounts.put(value, amount);
            availableValues.add(value);
        }
    }

    /**
     * Only when mixing bonuses is allowed, looks for held values that add up exactly to the bet's
     * sum; with no exact match or mixing off, nothing is picked and CHIPS_LACK is returned.
     */
    protected GcActionResult tryToPlaceBonusesSum(GoldenChipsList chipsToBeProcessed, GoldenChipsList followUpChips) {
        if (mixingBonusesAllowed()) {
            Map<Long, Integer> availableValueAmounts = getAvailableValueAmounts();
            List<Long> availableValues = getSortedAvailableValues(availableValueAmounts);

            if (!availableValues.isEmpty()) {
                Long sum = chipsToBeProcessed.getSumValue();
                List<Long> combination = findCombination(availableValues.get(0), availableValues, availableValueAmounts, sum);
                if (combination != null) {
                    for (Long value : combination) {
                        followUpChips.addBonus(availableGoldenChips.get(value).getHighestPriorityChip().extractChip());
                    }
                }
            }
        }
        return followUpChips.isEmpty() ? CHIPS_LACK : OK;
    }

    /**
     * Depth-first search that reuses the current value while it fits and is in stock, and backs
     * off to the next lower value on failure. Stock counts are changed in place and stay
     * decremented on success. Example: values [10,5,2], stock 10:1, 5:0, 2:3, target 14: take 10
     * leaving 4, skip 10 and 5, take 2 twice, result [2,2,10].
     */
    protected List<Long> findCombination(Long numberToStart, List<Long> availableValues, Map<Long, Integer> availableAmounts, Long target) {
        List<Long> combination;
        if (numberToStart <= target && availableAmounts.get(numberToStart) > 0) {
            availableAmounts.put(numberToStart, availableAmounts.get(numberToStart) - 1);
            Long newTarget = target - numberToStart;
            if (newTarget == 0) {
                List<Long> result = new ArrayList<Long>();
                result.add(numberToStart);
                return result;
            }

            combination = findCombination(numberToStart, availableValues, availableAmounts, newTarget);
            if (combination != null) {
                combination.add(numberToStart);
            }
            if (combination == null) {
                // Undo the tentative pick and restore the target before trying the next lower
                // value.
                availableAmounts.put(numberToStart, availableAmounts.get(numberToStart) + 1);
                newTarget += numberToStart;
                if (hasLowerValue(numberToStart, availableValues)) {
                    combination = findCombination(getLowerValue(numberToStart, availableValues), availableValues, availableAmounts, newTarget);
                }
            }
        } else {
            if (hasLowerValue(numberToStart, availableValues)) {
                combination = findCombination(getLowerValue(numberToStart, availableValues), availableValues, availableAmounts, target);
            } else {
                combination = null;
            }
        }
        return combination;
    }

    protected boolean hasLowerAvailableChips(Long value) {
        return hasLowerValue(value, getSortedAvailableValues(getAvailableValueAmounts()));
    }

    /**
     * Assumes the list is sorted descending. An absent value gives indexOf -1, so this is true for
     * any non-empty list and getLowerValue then returns the largest value.
     */
    protected boolean hasLowerValue(Long value, List<Long> availableValues) {
        return availableValues.size() > availableValues.indexOf(value) + 1;
    }

    protected Long getLowerValue(Long value, List<Long> availableValues) {
        return availableValues.get(availableValues.indexOf(value) + 1);
    }

    protected boolean hasAvailableBonus(GoldenChipsList list) {
        return list.getTotalCount() > 0;
    }

    /**
     * Descending order, e.g. keys {5,25,1} become [25,5,1].
     */
    protected List<Long> getSortedAvailableValues(Map<Long, Integer> availableValueAmounts) {
        ArrayList<Long> result = new ArrayList<Long>(availableValueAmounts.keySet());
        Collections.sort(result);
        Collections.reverse(result);
        return result;
    }

    /**
     * For each requested bonus, first takes chips of the same bonus id. The shortfall is filled
     * from other bonuses of that value unless mixing is off and chips are already placed or
     * picked. OK only if the number picked equals the number requested; partial picks stay in
     * followUpChips for the caller to return.
     */
    protected GcActionResult tryToPlaceTheSameBonus(GoldenChipsList chipsToSet, GoldenChipsList followUpChips) {
        GoldenChipBonusData bonusData;
        GoldenChipsList availbleChips;
        for (GoldenChipBonusData data : chipsToSet) {
            availbleChips = availableGoldenChips.get(data.value());
            if (availbleChips != null && !availbleChips.isEmpty()) {
                bonusData = availbleChips.bonusById(data.id());
                int countLeft = data.count();
                if (bonusData != null && bonusData.count() > 0) {
                    countLeft = data.count() - bonusData.count();
                    followUpChips.addBonus(bonusData.extractChips(Math.min(data.count(), bonusData.count())));
                }
                if (countLeft > 0) {
                    // True when nothing is on the table, staged, or picked so far, which lets
                    // another bonus start a fresh bet even with mixing off.
                    boolean emptyBet = followUpChips.getTotalCount() == 0 && placedChipsCount(true) == 0;
                    if (!mixingBonusesAllowed() && !emptyBet) {
                        // A conflict is reported if the same bonus is gone, other bonuses of this
                        // value remain, or lower values are held. Otherwise nothing more is
                        // picked, and the count check below gives CHIPS_LACK.
                        if (bonusData == null || availbleChips.getTotalCount() > bonusData.count() || hasLowerAvailableChips(data.value())) {
                            return MIXING_BONUS;
                        }
                    } else {
                        while (hasAvailableBonus(availbleChips) && countLeft > 0) {
                            followUpChips.addBonus(availbleChips.getHighestPriorityChip().extractChip());
                            countLeft--;
                        }
                    }
                }
            }
        }
        return followUpChips.getTotalCount().equals(chipsToSet.getTotalCount()) ? OK : CHIPS_LACK;
    }

    /**
     * Clears the list after returning, so the same chips cannot be returned twice.
     */
    protected void returnFollowUpChips(GoldenChipsList followUpChips) {
        for (GoldenChipBonusData bonusData : followUpChips) {
            returnChip(bonusData);
        }
        followUpChips.clear();
    }

    /**
     * Merges into an existing staged list for the bet; a new bet id stores the given list itself.
     */
    protected void addTemporaryBet(Integer betId, GoldenChipsList chips) {
        if (!temporaryFollowUpBets.containsKey(betId)) {
            temporaryFollowUpBets.put(betId, chips);
        } else {
            temporaryFollowUpBets.get(betId).addAllBonuses(chips);
        }
    }

    public void cancelTemporaryBets() {
        if (!temporaryFollowUpBets.isEmpty()) {
            for (GoldenChipsList bonusesList : temporaryFollowUpBets.values()) {
                for (GoldenChipBonusData chip : bonusesList) {
                    returnChip(chip);
                }
            }
        }
        temporaryFollowUpBets.clear();
    }

    /**
     * Expands each staged bonus into one entry per chip, e.g. value 5 with count 3 gives [5,5,5];
     * an unknown bet id gives an empty list.
     */
    public List<Long> getTemporaryGoldenChips(int betId) {
        GoldenChipsList chipsList = temporaryFollowUpBets.get(betId);
        List<Long> result = new ArrayList<Long>();
        if (chipsList != null && !chipsList.isEmpty()) {
            for (GoldenChipBonusData data : chipsList) {
                for (int i = 0; i < data.count(); i++) {
                    result.add(data.value());
                }
            }
        }
        return result;
    }

    /**
     * Moves every staged list into placedBetMap; the chips were already taken from the holdings
     * when staged.
     */
    public void placeTemporaryBet() {
        if (!temporaryFollowUpBets.isEmpty()) {
            for (Map.Entry<Integer, GoldenChipsList> entry : temporaryFollowUpBets.entrySet()) {
                addPlacedGoldenChips(entry.getKey(), entry.getValue());
            }
        }
        temporaryFollowUpBets.clear();
    }

    protected GoldenChipBonusData getBonus(GoldenChipBonusData chip) {
        return getBonus(chip.value(), chip.id());
    }

    /**
     * Null when the value has no held list; otherwise the list's lookup by id.
     */
    protected GoldenChipBonusData getBonus(Long value, Long id) {
        GoldenChipsList gcList = availableGoldenChips.get(value);
        return gcList == null ? null : gcList.bonusById(id);
    }

    /**
     * Limit check on chips placed, plus chips staged, plus the new ones.
     */
    protected boolean checkForMaxCount(int chipsToAdd) {
        return gcCountAllowed(chipsToAdd + placedChipsCount(true));
    }

    protected boolean checkForLack() {
        return getChipsCount() == 0;
    }

    public int placedChipsCount(boolean withTemporary) {
        return getPlacedChipsCount() + (withTemporary ? getTemporaryChipsCount() : 0);
    }

    protected int getPlacedChipsCount() {
        int totalCount = 0;
        for (GoldenChipsList list : getPlacedBetMap().values()) {
            totalCount += list.getTotalCount();
        }
        return totalCount;
    }

    protected int getTemporaryChipsCount() {
        int totalCount = 0;
        for (GoldenChipsList list : temporaryFollowUpBets.values()) {
            totalCount += list.getTotalCount();
        }
        return totalCount;
    }

    /**
     * Total held chips over all values, from live counts.
     */
    protected int getChipsCount() {
        int count = 0;
        for (Integer amount : getAvailableValueAmounts().values()) {
            count += amount;
        }
        return count;
    }

}
