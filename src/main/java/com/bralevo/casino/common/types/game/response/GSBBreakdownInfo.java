/*
 * Summarises a GSB bonus breakdown: bonus type, total amount, name, a size count and the list of
 * GSBBreakdownDataInfo rows, plus the inherited response fields. breakdownSize is set separately,
 * and nothing here keeps it equal to the length of the list.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class GSBBreakdownInfo extends AbstractCasinoGameInfo {

    private Integer bonusType;

    private Long amount;

    private String name;

    private Integer breakdownSize;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the accessors.
     */
    List<GSBBreakdownDataInfo> breakdownDataList;

    public GSBBreakdownInfo() {
        super();
    }

    public Integer getBonusType() {
        return bonusType;
    }

    public void setBonusType(Integer bonusType) {
        this.bonusType = bonusType;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getBreakdownSize() {
        return breakdownSize;
    }

    public void setBreakdownSize(Integer breakdownSize) {
        this.breakdownSize = breakdownSize;
    }

    public List<GSBBreakdownDataInfo> getBreakdownDataList() {
        return breakdownDataList;
    }

    public void setBreakdownDataList(List<GSBBreakdownDataInfo> breakdownDataList) {
        this.breakdownDataList = breakdownDataList;
    }

    @Override
    public String toString() {
        // Appends the breakdown list, which calls each row's toString, then the parent's toString.
        return "GSBBreakdownInfo [bonusType=" + bonusType + ", amount=" + amount + ", name=" + name + ", breakdownSize=" + breakdownSize
                + ", balanceType=" + breakdownDataList + ", " + super.toString() + "]";
    }

}
