/*
 * Holds an integer error code in the shared game error base; the no-argument constructor chains
 * through this(0) rather than calling super directly.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class DoubleHighCardPickError extends AbstractCasinoGameError
{

    public DoubleHighCardPickError()
    {
        this(0);
    }

    public DoubleHighCardPickError( int errorCode )
    {
        super( errorCode );
    }

}
