/*
 * Gateway request with a tag name to search for and a casino name, both plain mutable strings. The
 * constructor passes this class's MessagesEnum id to the correlation-id base.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISearchTagsRequest;

/**
 * Searches the player tags by name.
 */
public class UMSGW_SearchTagsRequest extends AbstractCorrelationIdGalaxyRequest implements ISearchTagsRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnum.UMSGW_UMSSearchTagsRequest.getId();

	private String name;
	private String casinoName;

	/**
	 * This is the only constructor, so every instance carries the same message id.
	 */
	public UMSGW_SearchTagsRequest() {
		super(ID);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public String toString() {
		// Both fields print as stored, followed by the base's text.
		return "UMSGW_SearchTagsRequest [name=" + name + ", casinoName=" + casinoName + ", " + super.toString() + "]";
	}

}
