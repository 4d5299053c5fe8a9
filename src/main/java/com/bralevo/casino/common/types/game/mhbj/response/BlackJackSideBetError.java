/*
 * Error reply for a blackjack side bet; the no-argument constructor uses code 0, and toString
 * wraps the inherited text in a labelled bracket.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class BlackJackSideBetError extends AbstractCasinoGameError
{
    public BlackJackSideBetError()
    {
        super(0);
    }

    public BlackJackSideBetError(int errorCode)
    {
        super(errorCode);
    }

    @Override
    public String toString()
    {
        return "BlackJackSideBetError[" + super.toString() + "]";
    }

}
