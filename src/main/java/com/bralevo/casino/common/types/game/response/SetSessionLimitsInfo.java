/*
 * Game response adding no fields; its toString wraps the parent's text as
 * SetSessionLimitsInfo[...].
 */
package com.bralevo.casino.common.types.game.response;

public class SetSessionLimitsInfo extends AbstractCasinoGameInfo {

    @Override
    public String toString() {
        return new StringBuilder()
            .append("SetSessionLimitsInfo")
            .append("[")
            .append(super.toString())
            .append("]")
            .toString();
    }

}
