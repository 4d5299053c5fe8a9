/*
 * Carries a player search from the gateway as a message of the type whose ID it takes from
 * MessagesEnum. The no-argument constructor hands that ID to the correlation-id base class, and
 * the query timeout, the requested player data and the search criteria are then filled in through
 * setters and read back through getters.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISearchPlayersRequest;
import com.bralevo.ums.common.types.registration.requests.RequestedPlayerData;
import com.bralevo.ums.common.types.registration.requests.SearchCriteria;

public class UMSGW_SearchPlayersRequest extends AbstractCorrelationIdGalaxyRequest implements ISearchPlayersRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * Resolved once when the class loads, and passed to the base class by the constructor so that
	 * every instance carries the same message type.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSSearchPlayersRequest.getId();
	
	/**
	 * Boxed, so it stays null until setQueryTimeout is called; no default is applied in this
	 * class.
	 */
	private Integer queryTimeout;
	
	private RequestedPlayerData requestedPlayerData;
	
	private SearchCriteria searchCriteria;
	
	public UMSGW_SearchPlayersRequest() {
		super(ID);
	}
	
	public Integer getQueryTimeout() {
		return queryTimeout;
	}

	public RequestedPlayerData getRequestedPlayerData() {
		return requestedPlayerData;
	}

	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}

	public void setQueryTimeout(Integer queryTimeout) {
		this.queryTimeout = queryTimeout;
	}

	public void setRequestedPlayerData(RequestedPlayerData requestedPlayerData) {
		this.requestedPlayerData = requestedPlayerData;
	}

	public void setSearchCriteria(SearchCriteria searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	@Override
	public String toString() {
		// The label drops the UMSGW_ prefix, and the base class's own text is nested in brackets
		// after the three fields.
		return "SearchPlayersRequest [queryTimeout=" + queryTimeout + ", requestedPlayerData=" + requestedPlayerData
				+ ", searchCriteria=" + searchCriteria + ", [" + super.toString() + "]" +"]";
	}

	

	
}
