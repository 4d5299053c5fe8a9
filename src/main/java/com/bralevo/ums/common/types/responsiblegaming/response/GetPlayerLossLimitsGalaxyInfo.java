/*
 * A response holding a list of PlayerRgLimit entries plus the inherited correlation-id data, built
 * the same way as GetPlayerBetLimitsGalaxyInfo. The list is kept by reference and is null until
 * set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetPlayerLossLimitsGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

    private List<PlayerRgLimit> limits;

    public List<PlayerRgLimit> getLimits() {
        return limits;
    }

    public void setLimits(List<PlayerRgLimit> limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        return "GetPlayerBetLimitsGalaxyInfo [limits=" + limits + ", [" + super.toString() + "]" + "]";
    }
}
