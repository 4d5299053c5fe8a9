/*
 * Holds a loss-limit change with the same shape as the bet-limit request: an action string and a
 * list of limit change entries, tagged with the loss-limits enum message id. Setters store values
 * unchecked and uncopied, and getters serve the request interface. toString prints both fields
 * with the superclass text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerLossLimitsGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerRgLimitChangeData;

import java.util.List;

public class UMSGW_SetPlayerLossLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerLossLimitsGalaxyRequest {
    private static final long serialVersionUID = 4568762088207478505L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLossLimitsRequest.getId();
    /**
     * Free text; nothing here restricts its values.
     */
    private String action;
    /**
     * Kept by reference, so later changes to the caller's list are visible here; null or empty
     * lists are accepted.
     */
    private List<PlayerRgLimitChangeData> limits;

    public UMSGW_SetPlayerLossLimitsRequest() {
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
        return "UMSGW_SetPlayerLossLimitsRequest [action=" + action + ", limits=" + limits + ", [" + super.toString() + "]" + "]";
    }
}
