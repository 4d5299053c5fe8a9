/*
 * Returns the free spins bonus coin sizes as strings, alongside the inherited response fields.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class FreeSpinsBonusCoinsizeInfo extends AbstractCasinoGameInfo {
    
    private List<String> fsbCoinsize;

    public List<String> getFsbCoinsize() {
        return fsbCoinsize;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setFsbCoinsize(List<String> fsbCoinsize) {
        this.fsbCoinsize = fsbCoinsize;
    }


    @Override
    public String toString() {
        return "FreeSpinsBonusCoinsizeInfo [fsbCoinsize=" + fsbCoinsize + ", " + super.toString() + "]";
    }


}
