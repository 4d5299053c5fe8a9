/*
 * Holds a bet-limit change: an action string and a list of per-limit change entries, on top of the
 * inherited correlation id and the enum message id. Fields are filled through unchecked setters
 * and read through the request interface's getters. toString prints both fields, relying on each
 * list element's own toString.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerBetLimitsGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerRgLimitChangeData;

import java.util.List;

public class UMSGW_SetPlayerBetLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerBetLimitsGalaxyRequest {
    private static final long serialVersionUID = 4568762088207478505L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerBetLimitsRequest.getId();
    /**
     * Free text; no allowed values are checked here.
     */
    private String action;
    /**
     * Stored by reference, not copied, so edits the caller makes to the list after setLimits
     * appear in this request; may be null or empty.
     */
    private List<PlayerRgLimitChangeData> limits;

    public UMSGW_SetPlayerBetLimitsRequest() {
        super(ID);
    }
    
    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public List<PlayerRgLimitChangeData> getLimits() {
        return limits;
    }

    public void setLimits(List<PlayerRgLimitChangeData> limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        return "UMSGW_SetPlayerBetLimitsRequest [action=" + action + ", limits=" + limits + ", [" + super.toString() + "]" + "]";
    }
}
