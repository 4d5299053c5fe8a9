/*
 * Free spins bonus response with no fields of its own beyond the inherited ones.
 */
package com.bralevo.casino.common.types.game.response;

public class FreeSpinsBonusInfo extends AbstractCasinoGameInfo {


    @Override
    public String toString() {
        return "FreeSpinsBonusInfo [, " + super.toString() + "]";
    }

}
