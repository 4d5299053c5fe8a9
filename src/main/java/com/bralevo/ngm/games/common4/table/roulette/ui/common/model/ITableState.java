/*
 * Table state contract with two parts: a cycle of named deal states, three of them given as
 * constants, and a stack of game modes whose top is the current mode. It adds checks for regular
 * and autoplay modes and a full reset.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.model;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;

import java.util.List;

public interface ITableState extends IModeGameState {

    String STATE_PLACING_BETS = "place_your_bets";
    String STATE_DEALING = "dealing";
    String STATE_AFTER_DEAL = "after_deal";

    String getDealState();

    List<String> getDealStates();

    void nextDealState();

    void setDealState(String dealState);

    void resetDealState();

    <T extends GameMode> T getGameMode();

    void pushGameMode(GameMode mode);

    void removeGameMode(GameMode gameMode);

    void removeCurrentMode();

    void clearModeStack();

    boolean isRegular();

    boolean isAutoplay();

    void reset();
}
