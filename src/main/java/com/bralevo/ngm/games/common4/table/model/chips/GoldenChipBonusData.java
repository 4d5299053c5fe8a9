package com.bralevo.ngm.games.common4.table.model.chips;

/**
 * Fields are boxed Longs, so null value, count or bonusId makes addGoldenChip, count() and
 * sameBonus throw.
 */
public class GoldenChipBonusData {
    protected Long value;
    protected Long count;
    protected Long bonusId;

    public GoldenChipBonusData(Long value, Long count, Long bonusId) {
        this.value = value;
        this.count = count;
        this.bonusId = bonusId;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    /**
     * Only the count is merged; the caller is expected to check sameBonus first, as
     * GoldenChipsList.addBonus does.
     */
    public void addGoldenChip(GoldenChipBonusData chip) {
        this.count += chip.count;
    }

    public void setBonusId(Long bonusId) {
        this.bonusId = bonusId;
    }

    public GoldenChipBonusData extractChip() {
        return extractChips(1);
    }

    /**
     * Takes chips from this bonus data, subtracts amount of taken chips
     * from current bonus and returns new bonus data with this value.
     * @param count count of chips to be taken
     * @return new bonus data instance with value of current chip and taken chips count
     */
    public GoldenChipBonusData extractChips(int count) {
        // No bound check: taking 3 from a count of 2 leaves -1 here while the returned data holds
        // 3.
        this.count -= count;
        return new GoldenChipBonusData(this.value, (long) count, this.bonusId);
    }

    public Long value() {
        return this.value;
    }

    public Integer count() {
        // Narrows to int, so counts beyond the int range wrap.
        return this.count.intValue();
    }

    public Long id() {
        return this.bonusId;
    }

    /**
     * Two entries are the same bonus only when both id and chip value match; same id with a
     * different value stays separate.
     */
    public boolean sameBonus(GoldenChipBonusData chip) {
        return bonusId.equals(chip.bonusId) && value.equals(chip.value);
    }

    public GoldenChipBonusData copy() {
        return new GoldenChipBonusData(value, count, bonusId);
    }

    @Override
    public String toString() {
        return "GoldenChipData{" +
                "goldenCoinsValue=" + value +
                ", goldenCoinsCount=" + count +
                ", bonusId='" + bonusId + '\'' +
                '}';
    }
}
