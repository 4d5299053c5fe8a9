/*
 * Groups golden chip data into lists: a general list, chips on the initial hand, chips on a
 * doubled bet and per-split-hand entries. Each list is stored by reference with no copying or null
 * check, so callers share the list objects with this instance.
 */
package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class GoldenChipsResponseData implements IData {
    /**
     * The only list the one-argument constructor fills; the other three stay null in that case.
     */
    private List<GoldenChipResponseData> goldenChips;
    private List<GoldenChipResponseData> initialHandChips;
    private List<GoldenChipResponseData> doubleBetChips;
    /**
     * Uses GoldenChipsSplitHandData rather than plain chip data, so each split hand carries its
     * own index plus regular and doubled chip lists.
     */
    private List<GoldenChipsSplitHandData> splitHandChips;

    /**
     * Leaves every list null; callers fill them through the setters.
     */
    public GoldenChipsResponseData() {
    }

    /**
     * Sets only goldenChips; initialHandChips, doubleBetChips and splitHandChips remain null until
     * set separately.
     */
    public GoldenChipsResponseData( final List<GoldenChipResponseData> _goldenChips ) {
        goldenChips = _goldenChips;
    }

    public List<GoldenChipResponseData> getGoldenChips() {
        return goldenChips;
    }

    public void setGoldenChips( final List<GoldenChipResponseData> _goldenChips ) {
        goldenChips = _goldenChips;
    }

    public List<GoldenChipResponseData> getInitialHandChips() {
        return initialHandChips;
    }

    public void setInitialHandChips( final List<GoldenChipResponseData> _initialHandChips ) {
        initialHandChips = _initialHandChips;
    }

    public List<GoldenChipResponseData> getDoubleBetChips() {
        return doubleBetChips;
    }

    public void setDoubleBetChips( final List<GoldenChipResponseData> _doubleBetChips ) {
        doubleBetChips = _doubleBetChips;
    }

    public List<GoldenChipsSplitHandData> getSplitHandChips() {
        return splitHandChips;
    }

    public void setSplitHandChips( final List<GoldenChipsSplitHandData> _splitHandChips ) {
        splitHandChips = _splitHandChips;
    }

    /**
     * Lists print through their own toString, so a null list shows as "null" and an empty one as
     * "[]".
     */
    @Override
    public String toString()
    {
        return new StringBuilder()
                .append( "GoldenChipsResponseData{" )
                .append( "goldenChips=" ).append( goldenChips )
                .append( ", initialHandChips=" ).append( initialHandChips )
                .append( ", doubleBetChips=" ).append( doubleBetChips )
                .append( ", splitHandChips=" ).append( splitHandChips )
                .append( "}" ).toString();
    }
}
