/*
 * One wheel frame: sprite frame indices plus a ball state, shown on demand.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

public interface IWheelFrame {

    void set(int centerFrame, int pocketsFrame, int turretFrame, int spriteFrame, IBallState state);

    IBallState getState();

    int getPocketsFrame();

    void show();
}
