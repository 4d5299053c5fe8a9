/*
 * Holds an integer error code in the shared game error base; the no-argument constructor chains to
 * the other one with 0.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class DoubleColorSuitError extends AbstractCasinoGameError {

    public DoubleColorSuitError() {
        this(0);
    }

    public DoubleColorSuitError( int errorCode ) {
        super( errorCode );
    }

}
