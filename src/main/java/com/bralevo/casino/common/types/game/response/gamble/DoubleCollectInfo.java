/*
 * Game info response with no fields of its own; toString wraps the base class text in a labelled
 * bracket.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class DoubleCollectInfo extends AbstractCasinoGameInfo
{

    @Override
    public String toString()
    {
        return "DoubleCollectInfo [" + super.toString() + "]";

    }

}
