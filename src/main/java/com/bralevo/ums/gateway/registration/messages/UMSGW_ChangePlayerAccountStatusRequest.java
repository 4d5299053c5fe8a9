/*
 * Request to change a player account's status, held as a mutable bean with an action string plus
 * basic and correspondence reason data, read through the IChangePlayerAccountStatusRequest
 * getters. It builds on AbstractCorrelationIdGalaxyRequest, whose constructor receives this
 * class's message ID. Its toString appends the superclass text inside brackets.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.BasicReasonData;
import com.bralevo.ums.common.types.registration.requests.CorrespondenceReasonData;
import com.bralevo.ums.common.types.registration.requests.IChangePlayerAccountStatusRequest;

public class UMSGW_ChangePlayerAccountStatusRequest extends AbstractCorrelationIdGalaxyRequest implements
        IChangePlayerAccountStatusRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_ChangePlayerAccountStatusRequest.getId();
    
    /**
     * Stored exactly as given; this class validates none of its values.
     */
    private String action;
    private BasicReasonData basicReason;
    /**
     * Both reason fields start null and stay null unless their setters are called.
     */
    private CorrespondenceReasonData correspondenceReason;
    
    public UMSGW_ChangePlayerAccountStatusRequest() {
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
    public BasicReasonData getBasicReason() {
        return basicReason;
    }

    public void setBasicReason(BasicReasonData basicReason) {
        this.basicReason = basicReason;
    }

    @Override
    public CorrespondenceReasonData getCorrespondenceReason() {
        return correspondenceReason;
    }

    public void setCorrespondenceReason(CorrespondenceReasonData correspondenceReason) {
        this.correspondenceReason = correspondenceReason;
    }
    
    @Override
    public String toString() {
        // Wraps the superclass description in its own brackets so it stays distinct from this
        // class's fields.
        return "UMSGW_ChangePlayerAccountStatusRequest [action=" + action + ", basicReason=" + basicReason
                + ", correspondenceReason=" + correspondenceReason + ", [" + super.toString() + "]" + "]";
    }
    
}
