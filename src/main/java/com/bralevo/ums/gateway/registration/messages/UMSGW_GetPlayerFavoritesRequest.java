/*
 * Request for a player's favorites. It carries the list of favorite kinds wanted, is built with
 * its MessagesEnum id and is read through IGetPlayerFavorites.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerFavorites;

import java.util.List;

public class UMSGW_GetPlayerFavoritesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerFavorites{

	private static final long serialVersionUID = -7916494240380025540L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerFavoritesRequest.getId();
	
	/**
	 * The list is stored and returned by reference, with no copy, so it is null until set and a
	 * caller's later changes show through.
	 */
	private List<String> requestedFavorites;
	
	/**
	 * The only constructor. It leaves requestedFavorites null.
	 */
	public UMSGW_GetPlayerFavoritesRequest() {
		super(ID);
	}

	@Override
	public List<String> getRequestedFavorites() {
		return requestedFavorites;
	}

	public void setRequestedFavorites(List<String> requestedFavorites) {
		this.requestedFavorites = requestedFavorites;
	}

	@Override
	public String toString() {
		// The list prints through its own toString. The label omits the UMSGW_ prefix of the class
		// name.
		return "GetPlayerFavoritesRequest [requestedFavorites="
				+ requestedFavorites + ", ["+super.toString()+"]"+"]";
	}
}
