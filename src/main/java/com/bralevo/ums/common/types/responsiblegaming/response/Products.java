/*
 * Product grouping that reuses the casino, poker, sportsbook, bingo and all entries of
 * AbstractClientPlayerInformation, adding only a labelled toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class Products extends AbstractClientPlayerInformation {
    @Override
    public String toString() {
        // Prints the five inherited values read through their getters, in that order.
        return "Products [" +
                "casino()=" + getCasino() +
                ", poker()=" + getPoker() +
                ", sportsbook()=" + getSportsbook() +
                ", bingo()=" + getBingo() +
                ", all()=" + getAll() +
                ']';
    }
}
