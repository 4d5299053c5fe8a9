/*
 * Request message that invokes an action with a token, a challenge response and a casino name, on
 * the correlation-id request base. Getters implement IInvokeActionRequest and return the stored
 * values unchanged. Only the log text built by toString runs the token and challenge response
 * through SecurityUtils; the fields themselves are kept as set.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IInvokeActionRequest;

public class UMSGW_InvokeActionRequest extends AbstractCorrelationIdGalaxyRequest implements IInvokeActionRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_InvokeActionRequest.getId();

	private String token;
	private String challengeResponse;
    private String casino;

	public UMSGW_InvokeActionRequest() {
		super(ID);
	}

	@Override
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String getChallengeResponse() {
		return challengeResponse;
	}

	public void setChallengeResponse(String challengeResponse) {
		this.challengeResponse = challengeResponse;
	}
	
    @Override
    public String getCasino() {
        return casino;
    }

    public void setCasino(String casino) {
        this.casino = casino;
    }

    @Override
	public String toString() {
		// The token goes through getMaskedPartiallyValue and the challenge response through
		// getMaskedValue before printing, so the log differs from the stored values. The casino is
		// printed as stored.
		return "UMSGW_InvokeActionRequest [token=" + SecurityUtils.getMaskedPartiallyValue(token) +
				  ", challengeResponse=" + SecurityUtils.getMaskedValue(challengeResponse) +
				  ", casino=" + casino +
				  ", [" + super.toString() + "]" + "]";
	}

}
