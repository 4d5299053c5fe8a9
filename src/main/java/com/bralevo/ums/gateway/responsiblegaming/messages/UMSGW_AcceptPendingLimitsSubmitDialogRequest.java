/*
 * Carries one action string that answers the pending limits submit dialog, built on
 * AbstractCorrelationIdGalaxyRequest rather than on the HTTP base class that the CASHIER requests
 * use. The only constructor takes no arguments and passes the MessagesEnum ID, so the action has
 * to be filled in through setAction. Unlike the other requests in this package, it does not
 * override getType.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IAcceptPendingLimitsSubmitDialogRequest;

public class UMSGW_AcceptPendingLimitsSubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest
	implements IAcceptPendingLimitsSubmitDialogRequest{
	private static final long serialVersionUID = 1L;

    public final static Integer ID = MessagesEnum.UMSGW_UMSAcceptPendingLimitsSubmitDialogRequest.getId();
    /**
     * Null until setAction is called, because no constructor sets it.
     */
    private String action;

    /**
	 * Default Constructor to be used in communication purposes
	 */

    public UMSGW_AcceptPendingLimitsSubmitDialogRequest() {
        super(ID);
    }

	/**
	 * Serialization - Getters
	 */
    @Override
    public String getAction() {
		return action;
	}

	/**
     * De-serialization - Setters
     */
    public void setAction(String action) {
        this.action = action;
    }
    
    @Override
    public String toString() {
        return "AcceptPendingLimitsSubmitDialogRequest [action=" + action +
            ", [" + super.toString() + "]"
            + "]";
    }
}
