/*
 * A response with two lists of DepositLimitNew entries, current and waiting, plus a list of
 * allowed limit names, a date string and the inherited correlation-id data. Each list is kept and
 * returned as given, without a copy, so a caller that changes a list through its getter changes
 * this object. Nothing here moves entries between the current and waiting lists.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.DepositLimitNew;

import java.util.List;

public class GetPlayerDepositLimitGalaxyNewInfo extends AbstractCorrelationIdInfo implements IInfo {

    /**
     * A fixed serialization version, so edits here keep the serialized form compatible.
     */
    private static final long serialVersionUID = 1L;

    private List<DepositLimitNew> currentLimits;
    private List<DepositLimitNew> waitingLimits;
    /**
     * Plain strings, not DepositLimitNew objects.
     */
    private List<String> allowedLimits;
    /**
     * Kept as text; nothing here parses the date or checks its format.
     */
    private String lastIncreaseOverDefaultDate;

    public List<DepositLimitNew> getCurrentLimits() {
        return currentLimits;
    }

    public void setCurrentLimits(List<DepositLimitNew> currentLimits) {
        this.currentLimits = currentLimits;
    }

    public List<DepositLimitNew> getWaitingLimits() {
        return waitingLimits;
    }

    public void setWaitingLimits(List<DepositLimitNew> waitingLimits) {
        this.waitingLimits = waitingLimits;
    }

    public List<String> getAllowedLimits() {
        return allowedLimits;
    }

    public void setAllowedLimits(List<String> allowedLimits) {
        this.allowedLimits = allowedLimits;
    }
    
    public String getLastIncreaseOverDefaultDate() {
        return lastIncreaseOverDefaultDate;
    }

    public void setLastIncreaseOverDefaultDate(String lastIncreaseOverDefaultDate) {
        this.lastIncreaseOverDefaultDate = lastIncreaseOverDefaultDate;
    }

    @Override
    public String toString() {
        return "GetPlayerDepositLimitNewGalaxyInfo [currentLimits=" + currentLimits + ", waitingLimits=" + waitingLimits + ", allowedLimits=" + allowedLimits + ", lastIncreaseOverDefaultDate=" + lastIncreaseOverDefaultDate + ", [" + super.toString() + "]"
                + "]";
    }

}
