/*
 * A non-cancelable reel-spin feature whose feature win returns to zero after each update.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

public class FSBonusMode extends ReelsSpinFeatureMode {

    public FSBonusMode() {
        this.cancelable = false;
    }

    @Override
    public void update() {
        super.update();
        featureWin = 0;
    }
}
