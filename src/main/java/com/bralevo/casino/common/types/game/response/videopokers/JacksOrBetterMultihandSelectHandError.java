/*
 * Holds an integer error code in the shared game error base; the no-argument constructor passes 0
 * straight to super.
 */
package com.bralevo.casino.common.types.game.response.videopokers;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class JacksOrBetterMultihandSelectHandError extends AbstractCasinoGameError{

    public JacksOrBetterMultihandSelectHandError(int errorCode) {
        super(errorCode);
    }

    public JacksOrBetterMultihandSelectHandError() {
        super(0);
    }
}
