package com.bralevo.ngm.games.common4.slot.model.state;

/**
 * Represents auto playing of reels spin rounds
 */
public class AutoplayMode extends ReelsSpinMode {

    //  Protected Members

    protected boolean skipRestart;

    //  Getters / Setters

    public boolean isSkipRestart() {
        return skipRestart;
    }

    /**
     * Set as a plain flag; nothing in this class reads it, so its effect depends on whoever checks
     * isSkipRestart().
     */
    public void setSkipRestart(boolean skipRestart) {
        this.skipRestart = skipRestart;
    }
}
