/*
 * Phase queries and a string id for a ball state.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

public interface IBallState {

    boolean isIdle();

    boolean isBallCircle();

    boolean isBallFall();

    boolean isBallLay();

    String id();
}
