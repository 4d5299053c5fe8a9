package com.bralevo.casino.common.types.game.response;

/**
 * The monetary and fun balances are Double, while the free spins balance is an Integer count.
 */
public class GetBonusesByContextInfo extends AbstractCasinoGameInfo {

    private Double monetaryBalance;
    private Double funBalance;
    private Integer fsbBalance;
    
    /**
     * @return the monetaryBalance
     */
    public Double getMonetaryBalance() {
        return monetaryBalance;
    }

    /**
     * @param monetaryBalance the monetaryBalance to set
     */
    public void setMonetaryBalance(Double monetaryBalance) {
        this.monetaryBalance = monetaryBalance;
    }

    /**
     * @return the funBalance
     */
    public Double getFunBalance() {
        return funBalance;
    }

    /**
     * @param funBalance the funBalance to set
     */
    public void setFunBalance(Double funBalance) {
        this.funBalance = funBalance;
    }
    
    /**
     * @return the fsbBalance
     */
    public Integer getFsbBalance() {
        return fsbBalance;
    }

    /**
     * @param fsbBalance the fsbBalance to set
     */
    public void setFsbBalance(Integer fsbBalance) {
        this.fsbBalance = fsbBalance;
    }

    @Override
    public String toString() {
        // There is no space between the class name and the bracket, unlike the other toString
        // methods here.
        return "GetBonusesByContextInfo[monetaryBalance=" + monetaryBalance + ", funBalance=" + funBalance + ", fsbBalance=" + fsbBalance + ", " + super.toString() + "]";
    }

}
