/*
 * Logout request message holding whether every session should end, a logout reason and a behaviour
 * string. Its message type is fixed by the ID read from MessagesEnum and handed to
 * AbstractCorrelationIdGalaxyRequest. toString lists the three fields unmasked, then nests the
 * base class's own string in brackets.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ILogoutRequest;

public class UMSGW_UMSLogoutRequest extends AbstractCorrelationIdGalaxyRequest implements ILogoutRequest {
    /** Serial UID */
    private static final long serialVersionUID = -2302572877836996279L;

    /** ID */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutRequest.getId();

    /**
     * Boxed, so it stays null until setAllSessions is called, and getAllSessions then returns null
     * rather than false.
     */
    private Boolean allSessions;

    private String logoutReason;
    
	@UserExclude
	private	String behaviour;

    /**
     * Constructor
     */
    public UMSGW_UMSLogoutRequest() {
        super(ID);
    }
    
	@Override
	public Boolean getAllSessions() {
		return allSessions;
	}

	@Override
	public String getLogoutReason() {
		return logoutReason;
	}

	public void setAllSessions(Boolean allSessions) {
		this.allSessions = allSessions;
	}

	public void setLogoutReason(String logoutReason) {
		this.logoutReason = logoutReason;
	}

	@Override
	public String getBehaviour() {
		return behaviour;
	}

	@Override
	public void setBehaviour(String behaviour) {
		this.behaviour = behaviour;
	}
	
	@Override
	public String toString() {
		return "UMSLogoutRequest [allSessions=" + allSessions + ", logoutReason=" + logoutReason + ", behaviour=" + behaviour + ", [" + super.toString() + "]" + "]";
	}
}
