/*
 * Immutable outcome of one deal, holding the pocket number, its color and the amount won, which is
 * zero for a loss.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.common;

public class DealResult {

    protected final int pocketNumber;

    protected final PocketColor pocketColor;

    protected final long winAmount;

    public DealResult(int pocketNumber, PocketColor pocketColor, long winAmount) {
        this.pocketNumber = pocketNumber;
        this.pocketColor = pocketColor;
        this.winAmount = winAmount;
    }

    public DealResult(int pocketNumber, PocketColor pocketColor) {
        // A result built without an amount has a win of 0, so hasWon returns false.
        this(pocketNumber, pocketColor, 0);
    }

    public int getPocketNumber() {
        return pocketNumber;
    }

    public PocketColor getPocketColor() {
        return pocketColor;
    }

    public long getWinAmount() {
        return winAmount;
    }

    public boolean hasWon() {
        return winAmount > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DealResult that = (DealResult) o;
        // Equality compares only the win amount and pocket number; two results that differ only in
        // color are equal.
        return winAmount == that.winAmount && pocketNumber == that.pocketNumber;
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals. For example, a win of 0 on pocket 5 gives
        // 527, then 31 * 527 + 5 = 16342.
        int result = 31 * 17 + (int) (winAmount ^ (winAmount >>> 32));
        result = 31 * result + pocketNumber;
        return result;
    }

    @Override
    public String toString() {
        return "DealResult{" +
                "pocketNumber=" + pocketNumber +
                ", pocketColor=" + pocketColor +
                ", winAmount=" + winAmount +
                '}';
    }
}
