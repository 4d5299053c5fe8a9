/*
 * Returns the configured golden chip value as a Double that can be null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetGoldenChipConfigurationInfo implements IInfo {
    /**
     * Fixed serialization id; if this class is serialized, changing the id makes older serialized
     * forms unreadable.
     */
    private static final long serialVersionUID = -462593078038068852L;

    private Double goldenChipValue;

    public Double getGoldenChipValue() {
        return goldenChipValue;
    }

    public void setGoldenChipValue(Double goldenChipValue) {
        this.goldenChipValue = goldenChipValue;
    }

    @Override
    public String toString() {
        return "GetGoldenChipConfigurationInfo [goldenChipValue=" + goldenChipValue + "]";
    }
}
