package com.bralevo.casino.common.types.game.response;

import java.util.List;

/**
 * Game state info with the reel stop positions.
 */
public class AbstractClientStateInfo extends AbstractCasinoGameInfo {
    /**
     * The array of id's to restore current stop position of symbols on each
     * reel
     */
    private List<Integer> reelinfo;

    /**
     * 
     * @return List&lt;Integer&gt;
     */
    public List<Integer> getReelinfo() {
        return reelinfo;
    }

    public void setReelinfo(List<Integer> reelinfo) {
        this.reelinfo = reelinfo;
    }

    @Override
    public String toString() {
        // Appends the parent text so the base game info shows in the same line.
        return "AbstractClientStateInfo [reelinfo=" + reelinfo + ", " + super.toString() + "]";
    }
}
