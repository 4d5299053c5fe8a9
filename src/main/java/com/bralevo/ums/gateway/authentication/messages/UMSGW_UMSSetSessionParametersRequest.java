/*
 * Request message carrying a list of UMSStringKeyValuePair mappings and a token, with its message
 * type fixed by the ID from MessagesEnum passed to AbstractCorrelationIdGalaxyRequest. Callers
 * fill it through the setters, and the getters return exactly what was set, or null if nothing
 * was.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISetSessionParametersRequest;
import com.bralevo.ums.common.types.authentication.request.UMSStringKeyValuePair;

import java.util.List;

/**
 *
 * @see com.bralevo.ums.common.types.authentication.request.ISetSessionParametersRequest
 * @see com.bralevo.ums.common.types.authentication.request.UMSStringKeyValuePair
 */

public class UMSGW_UMSSetSessionParametersRequest extends AbstractCorrelationIdGalaxyRequest implements ISetSessionParametersRequest {

	/** Serial UID*/
	private static final long serialVersionUID = -6234035277493922244L;

	/** ID */
	public static final int ID = MessagesEnum.UMSGW_UMSSetSessionParametersRequest.getId();
	
	private List<UMSStringKeyValuePair> mappings;
	
	private String token;
	
	/**
	 * Constructor
	 */
	public UMSGW_UMSSetSessionParametersRequest(){
		super(ID);
	}
	
	@Override
	public List<UMSStringKeyValuePair> getMappings() {
		return mappings;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getMappings.
	 */
	public void setMappings(List<UMSStringKeyValuePair> mappings) {
		this.mappings = mappings;
	}

	@Override
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// The token goes through SecurityUtils.getMaskedPartiallyValue so its full value does not
		// appear in this string, while mappings print in full through the list's own toString.
		return "UMSSetSessionParametersRequest [mappings=" + mappings + ", token=" + SecurityUtils.getMaskedPartiallyValue(token) + ", [" + super.toString() + "]" + "]";
	}
}
