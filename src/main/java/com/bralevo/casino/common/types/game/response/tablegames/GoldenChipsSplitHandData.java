/*
 * Golden chip data for one split hand: a client hand index plus the chips on that hand and the
 * chips added when it was doubled. Instances are collected in a list inside
 * GoldenChipsResponseData, and the index is the only field that ties each entry to its hand.
 */
package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class GoldenChipsSplitHandData implements IData {
    /**
     * Boxed, so an entry with no index set reports null rather than 0.
     */
    private Integer splitHandClientHandIndex;
    /**
     * Stored by reference with no copy, so changes made by the caller to this list are visible
     * here.
     */
    private List<GoldenChipResponseData> splitHandChips;
    /**
     * Kept apart from splitHandChips so the doubled stake on a split hand can be reported on its
     * own.
     */
    private List<GoldenChipResponseData> splitHandDoubledChips;

    public Integer getSplitHandClientHandIndex() {
        return splitHandClientHandIndex;
    }

    public void setSplitHandClientHandIndex( final Integer _splitHandClientHandIndex ) {
        splitHandClientHandIndex = _splitHandClientHandIndex;
    }

    public List<GoldenChipResponseData> getSplitHandChips() {
        return splitHandChips;
    }

    public void setSplitHandChips( final List<GoldenChipResponseData> _splitHandChips ) {
        splitHandChips = _splitHandChips;
    }

    public List<GoldenChipResponseData> getSplitHandDoubledChips() {
        return splitHandDoubledChips;
    }

    public void setSplitHandDoubledChips( final List<GoldenChipResponseData> _splitHandDoubledChips ) {
        splitHandDoubledChips = _splitHandDoubledChips;
    }

    /**
     * Output is labelled with the class name, for example
     * "GoldenChipsSplitHandData{splitHandClientHandIndex=1, ...}".
     */
    @Override
    public String toString()
    {
        return new StringBuilder()
                .append( "GoldenChipsSplitHandData{" )
                .append( "splitHandClientHandIndex=" ).append( splitHandClientHandIndex )
                .append( ", splitHandChips=" ).append( splitHandChips )
                .append( ", splitHandDoubledChips=" ).append( splitHandDoubledChips )
                .append( "}" ).toString();
    }
}
