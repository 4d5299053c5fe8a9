/*
 * Holds an integer error code for the gamble response by passing it to the shared game error base;
 * the no-argument form supplies 0.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class DoubleCheckError extends AbstractCasinoGameError
{

    public DoubleCheckError()
    {
        this(0);
    }

    public DoubleCheckError( int errorCode )
    {
        super( errorCode );
    }

}
