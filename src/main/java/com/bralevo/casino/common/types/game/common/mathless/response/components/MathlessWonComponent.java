/*
 * Reports a round's wins as a list of MathlessWinItem plus a total amount, and prints itself under
 * the short label Won rather than the class name.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class MathlessWonComponent implements IData {
    private List<MathlessWinItem> wins;
    /**
     * Set independently of wins; nothing here sums the list, so keeping the total in step with the
     * items is up to whoever fills this object.
     */
    private Long totalWinAmount;

    public List<MathlessWinItem> getWins() {
        return wins;
    }

    public void setWins(List<MathlessWinItem> wins) {
        this.wins = wins;
    }

    public Long getTotalWinAmount() {
        return totalWinAmount;
    }

    public void setTotalWinAmount(Long totalWinAmount) {
        this.totalWinAmount = totalWinAmount;
    }

    @Override
    public String toString() {
        return "Won{" +
                "wins=" + wins +
                ", totalWinAmount=" + totalWinAmount +
                '}';
    }
}
