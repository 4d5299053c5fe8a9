/*
 * Response type with no fields of its own beyond AbstractCasinoGameInfo. Its toString prints only
 * the label and an empty pair of braces.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RefreshBalanceInfo extends AbstractCasinoGameInfo {

    @Override
    public String toString() {
        return "RefreshBalanceInfo{" +
                '}';
    }
}
