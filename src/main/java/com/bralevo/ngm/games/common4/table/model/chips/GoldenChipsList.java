package com.bralevo.ngm.games.common4.table.model.chips;

import java.util.ArrayList;

/**
 * Entries are kept unique by sameBonus only when added through addBonus; plain add, as used by
 * copy, skips that merge.
 */
public class GoldenChipsList extends ArrayList<GoldenChipBonusData> {

    public GoldenChipsList() {
    }

    public GoldenChipsList(GoldenChipBonusData bonus) {
        addBonus(bonus);
    }

    /**
     *     Add bonus to collection if collection does not contain the same bonus
     *     or increase count for existing object otherwise
     *
     * @param chip         bonus of golden chips
     */
    public void addBonus(GoldenChipBonusData chip) {
        if (chip == null) {
            return;
        }
        if (!isEmpty()) {
            for (GoldenChipBonusData data : this) {
                if (data.sameBonus(chip)) {
                    // Merging adds the count into the existing entry, so the argument object
                    // itself is not stored and later changes to it are not seen.
                    data.addGoldenChip(chip);
                    return;
                }
            }
        }
        this.add(chip);
    }

    /**
     *     Add all bonuses to current list
     *
     * @param bonuses         new bonuses for player
     */
    public void addAllBonuses(GoldenChipsList bonuses) {
        for (GoldenChipBonusData bonus : bonuses) {
            addBonus(bonus);
        }
    }

    /**
     *     Get the highest priority (has the smallest id) golden chip from list.
     * If all golden chips' count equals to 0 - return null.
     *
     * @return highest priority golden chip, {@code null} if all bonus has count {@code 0}.
     */
    public GoldenChipBonusData getHighestPriorityChip() {
        GoldenChipBonusData mostPriority = null;
        if (!isEmpty()) {
            for (GoldenChipBonusData data : this) {
                // Only entries with a positive count qualify; on equal ids the first one in list
                // order is kept.
                if (data.count() > 0 && (mostPriority == null || data.id() < mostPriority.id())) {
                    mostPriority = data;
                }
            }
        }
        return mostPriority;
    }

    public GoldenChipBonusData getLowestPriorityChip(Long value) {
        GoldenChipBonusData leastPriority = null;
        if (!isEmpty()) {
            for (GoldenChipBonusData data : this) {
                // The >= makes the last entry among equal ids win, the opposite tie rule to
                // getHighestPriorityChip.
                if (data.value().equals(value) && data.count() > 0 && (leastPriority == null || data.id() >= leastPriority.id())) {
                    leastPriority = data;
                }
            }
        }
        return leastPriority;
    }

    public GoldenChipBonusData bonusById(Long id) {
        for (GoldenChipBonusData data : this) {
            if (data.id().equals(id)) {
                return data;
            }
        }
        return null;
    }

    /**
     *     @return sum of counts inside golden chip list.
     */
    public Integer getTotalCount() {
        Integer sum = 0;
        for (GoldenChipBonusData data : this) {
            sum += data.count();
        }
        return sum;
    }

    /**
     *     @return sum of values inside golden chip list.
     */
    public Long getSumValue() {
        long sum = 0;
        for (GoldenChipBonusData data : this) {
            // Each entry contributes count times value, e.g. 3 chips of value 50 add 150.
            sum += data.count() * data.value();
        }
        return sum;
    }

    /**
     *     @return count of golden chips with given value
     */
    public int getValuesCount(Long value) {
        int count = 0;
        for (GoldenChipBonusData data : this) {
            if (data.value().equals(value)) {
                count += data.count();
            }
        }
        return count;
    }

    public GoldenChipsList copy() {
        GoldenChipsList copy = new GoldenChipsList();
        for (GoldenChipBonusData bonus : this) {
            // Each entry is copied, so changing counts in the copy leaves this list unchanged.
            copy.add(bonus.copy());
        }
        return copy;
    }
}
