/*
 * Holds only string key constants; interface fields are implicitly public, static and final.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

public interface CustomCheats {

    String RETAIN_WINNING_BETS = "retain_winning_bets";
    String DEDUCT_FROM_WIN = "deduct_from_win";
    String PORTRAIT_HAND_INVERTED = "portrait_hand_inverted";
    String LANDSCAPE_HAND_INVERTED = "landscape_hand_inverted";

}
