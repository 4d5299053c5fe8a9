/*
 * Response type that adds no fields to AbstractCasinoGameInfo. Its toString prints only the class
 * label and an empty bracket pair.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class DragonBonusPositionsInfo extends AbstractCasinoGameInfo {

    @Override
    public String toString() {
        return "DragonBonusPositionsInfo [" +
                "]";
    }
}
