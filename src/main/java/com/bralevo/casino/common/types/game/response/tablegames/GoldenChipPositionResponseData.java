/*
 * Data object describing one bet position: its number, the total staked there and golden chip
 * details. A single chip and a chips collection sit side by side as separate fields; the code
 * neither requires nor prevents setting both, so readers must check each for null. All fields
 * start null.
 */
package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.core.common.types.api.IData;

public class GoldenChipPositionResponseData implements IData {

    /**
     * Boxed Integer, so null means the position was never set.
     */
    private Integer position;
    /**
     * Boxed Long total; stays null rather than zero until set.
     */
    private Long totalPositionBet;
    private GoldenChipResponseData positionGoldenChip;
    /**
     * Collection form, which can in turn hold split hand data, set independently of
     * positionGoldenChip.
     */
    private GoldenChipsResponseData positionGoldenChips;

    public Integer getPosition() {
        return position;
    }

    public void setPosition( final Integer _position ) {
        position = _position;
    }

    public Long getTotalPositionBet() {
        return totalPositionBet;
    }

    public void setTotalPositionBet( final Long _totalPositionBet ) {
        totalPositionBet = _totalPositionBet;
    }

    public GoldenChipResponseData getPositionGoldenChip() {
        return positionGoldenChip;
    }

    public void setPositionGoldenChip( final GoldenChipResponseData _positionGoldenChip ) {
        positionGoldenChip = _positionGoldenChip;
    }

    public GoldenChipsResponseData getPositionGoldenChips() {
        return positionGoldenChips;
    }

    public void setPositionGoldenChips( final GoldenChipsResponseData _positionGoldenChips ) {
        positionGoldenChips = _positionGoldenChips;
    }

    /**
     * Unlike sibling types, the text has no class label, only braces, for example "{position=3,
     * totalPositionBet=null, ...}".
     */
    @Override
    public String toString()
    {
        return new StringBuilder()
                .append( "{" )
                .append( "position=" ).append( position )
                .append( ", totalPositionBet=" ).append( totalPositionBet )
                .append( ", positionGoldenChip=" ).append( positionGoldenChip )
                .append( ", positionGoldenChips=" ).append( positionGoldenChips)
                .append( "}" ).toString();
    }
}
