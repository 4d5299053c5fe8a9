package com.bralevo.ngm.games.common.core.platform.data;

/**
 * The lobby's answer to GameCanSwitchMainHandLayoutRequest: whether the player plays left-handed.
 */
public class MainHandData {

    private boolean left;

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }
}
