/*
 * Success payload for the loss-limits call. It carries a list of PlayerRgLimitChangeData records
 * and an action string on top of the correlation id that AbstractCorrelationIdInfo holds.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class SetPlayerLossLimitsGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

    private List<PlayerRgLimitChangeData> limits;
    private String action;

    public List<PlayerRgLimitChangeData> getLimits() {
        return limits;
    }

    /**
     * Stores the caller's list reference as given, so later edits to that list show through
     * getLimits.
     */
    public void setLimits(List<PlayerRgLimitChangeData> limits) {
        this.limits = limits;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Appends the base class text inside its own brackets.
        return "SetPlayerLossLimitsGalaxyInfo [limits=" + limits + ", action=" + action + ", ["
            + super.toString() + "]" + "]";
    }
}
