/*
 * Describes a golden chips balance: how many chips there are, the value of one chip as
 * OGPMoneyInfo, a per-round cap, the bet positions where chips may be placed and a reference id.
 * It is the element type of the goldenChipsBalances list in NotifyBalanceChangeInfo. Accessors
 * store and return values unchanged.
 */
package com.bralevo.ums.common.types.wallet.pojo;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

import java.util.List;

public class GoldenChipsBalance implements IInfo {

    /**
     * All fields are boxed, so each can be null when not supplied; nothing checks that the count
     * or cap is positive.
     */
    private Long goldenChipsCount;
    private OGPMoneyInfo goldenChipValue;
    private Integer maxGoldenChipsPerRound;
    private List<String> allowedBetPositions;
    private String referenceId;

    public Long getGoldenChipsCount() {
        return goldenChipsCount;
    }

    public void setGoldenChipsCount(Long goldenChipsCount) {
        this.goldenChipsCount = goldenChipsCount;
    }

    public OGPMoneyInfo getGoldenChipValue() {
        return goldenChipValue;
    }

    public void setGoldenChipValue(OGPMoneyInfo goldenChipValue) {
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
     * Wraps referenceId in single quotes, so a null id prints as 'null' and an id r7 prints as
     * 'r7'; the other fields are printed bare.
     */
    @Override
    public String toString() {
        return "GoldenChipsBalance{" +
                "goldenChipsCount=" + goldenChipsCount +
                ", goldenChipValue=" + goldenChipValue +
                ", maxGoldenChipsPerRound=" + maxGoldenChipsPerRound +
                ", allowedBetPositions=" + allowedBetPositions +
                ", referenceId='" + referenceId + '\'' +
                '}';
    }
}
