/*
 * Mirrors GoldenChipsBalance field for field, but types the chip value as Money instead of
 * OGPMoneyInfo and implements no interface. Moving data between the two forms needs the chip value
 * converted. The other four fields share types and can be copied directly.
 */
package com.bralevo.ums.common.types.wallet.pojo;

import com.bralevo.ums.common.types.pojo.Money;

import java.util.List;

public class GoldenChipsBalanceData {
    /**
     * Boxed fields, so any of them may be null; the allowedBetPositions list is kept by reference.
     */
    private Long goldenChipsCount;
    private Money goldenChipValue;
    private Integer maxGoldenChipsPerRound;
    private List<String> allowedBetPositions;
    private String referenceId;

    public Long getGoldenChipsCount() {
        return goldenChipsCount;
    }

    public void setGoldenChipsCount(Long goldenChipsCount) {
        this.goldenChipsCount = goldenChipsCount;
    }

    public Money getGoldenChipValue() {
        return goldenChipValue;
    }

    public void setGoldenChipValue(Money goldenChipValue) {
        this.goldenChipValue = goldenChipValue;
    }

    public Integer getMaxGoldenChipsPerRound() {
        return maxGoldenChipsPerRound;
    }

    public void setMaxGoldenChipsPerRound(Integer maxGoldenChipsPerRound) {
        this.maxGoldenChipsPerRound = maxGoldenChipsPerRound;
    }

    public List<String> getAllowedBetPositions() {
        return allowedBetPositions;
    }

    public void setAllowedBetPositions(List<String> allowedBetPositions) {
        this.allowedBetPositions = allowedBetPositions;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * The printed label is GoldenChipsBalanceInfo rather than this class name, and referenceId is
     * not quoted as it is in GoldenChipsBalance.
     */
    @Override
    public String toString() {
        return "GoldenChipsBalanceInfo [goldenChipsCount=" + goldenChipsCount + ", goldenChipValue=" + goldenChipValue +
                ", maxGoldenChipsPerRound=" + maxGoldenChipsPerRound + ", allowedBetPositions=" + allowedBetPositions +
                ", referenceId=" + referenceId + "]";
    }


}
