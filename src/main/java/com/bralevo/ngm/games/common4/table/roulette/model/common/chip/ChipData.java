/*
 * Immutable chip value paired with a golden flag, with value equality over both fields.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common.chip;

public class ChipData {

    public static ChipData regular(Long value) {
        return new ChipData(value, false);
    }

    public static ChipData regular(ChipData chip) {
        return new ChipData(chip.getValue(), false);
    }

    public static ChipData golden(Long value) {
        return new ChipData(value, true);
    }

    protected final Long value;
    protected final boolean isGolden;

    public ChipData(Long value, boolean isGolden) {
        this.value = value;
        this.isGolden = isGolden;
    }

    public Long getValue() {
        return value;
    }

    public Long getGoldenValue() {
        // A regular chip reports zero here, and the same holds for a golden chip in
        // getRegularValue.
        return isGolden ? value : 0;
    }

    public Long getRegularValue() {
        return isGolden ? 0 : value;
    }

    public boolean isGolden() {
        return isGolden;
    }

    public boolean isRegular() {
        return !isGolden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChipData chipData = (ChipData) o;

        if (!value.equals(chipData.value)) return false;
        return isGolden == chipData.isGolden;
    }

    @Override
    public int hashCode() {
        // Uses only the low 32 bits of the value, so large values may collide, but equal chips
        // still hash alike.
        return value.intValue() * 31 + (isGolden ? 1 : 0);
    }

    @Override
    public String toString() {
        // Appends a suffix to the value: "g" when golden, "r" otherwise, e.g. 25 golden prints
        // 25g.
        return value + (isGolden ? "g" : "r");
    }
}
