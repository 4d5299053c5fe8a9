/*
 * Describes one entry of a GSB balance breakdown: a balance type code, an amount, a name, a
 * message, the number of games and the game types it covers. GSBBreakdownInfo holds a list of
 * these, so each instance is one row of that list.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GSBBreakdownDataInfo implements IInfo {

    private Integer balanceType;

    /**
     * Boxed Long amount that is null when none was set, so callers must check it before unboxing.
     */
    private Long balanceAmount;

    private String balanceName;
    
    private String message;
    
    private Integer numberOfGames;
    
    /**
     * Kept by reference; setGameTypes stores the caller's list without making a copy.
     */
    private List<String> gameTypes;

    public GSBBreakdownDataInfo() {
        super();
    }

    public Integer getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(Integer balanceType) {
        this.balanceType = balanceType;
    }

    public Long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceName() {
        return balanceName;
    }

    public void setBalanceName(String balanceName) {
        this.balanceName = balanceName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getNumberOfGames() {
        return numberOfGames;
    }

    public void setNumberOfGames(Integer numberOfGames) {
        this.numberOfGames = numberOfGames;
    }

    public List<String> getGameTypes() {
        return gameTypes;
    }

    public void setGameTypes(List<String> gameTypes) {
        this.gameTypes = gameTypes;
    }

    @Override
    public String toString() {
        // Includes every field and no parent fields, because the class only implements IInfo.
        return "GSBBreakdownDataInfo [balanceType=" + balanceType + ", balanceAmount=" + balanceAmount + ", balanceName=" + balanceName + ", message="
                + message + ", numberOfGames=" + numberOfGames + ", gameTypes=" + gameTypes + "]";
    }

    

}
