/*
 * Request for a player's lifetime statistics. It holds client type and platform, the statistics
 * types wanted, a product and the regulated game types to include; setters fill these values and
 * the IGetPlayerLifetimeStatisticsRequest getters expose them. The constructor passes this type's
 * MessagesEnum id to the correlation-id request base. toString renders all five fields followed by
 * the base's text.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IGetPlayerLifetimeStatisticsRequest;

import java.util.List;

public class UMSGW_GetPlayerLifetimeStatisticsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerLifetimeStatisticsRequest{
	
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsRequest.getId();
	
	/**
	 * Serialized by Gson as "clienttype". On input, "clientType", "ClientType" and "Clienttype"
	 * are also accepted, and the last matching key read sets the value.
	 */
	@SerializedName(value = "clienttype", alternate = { "clientType", "ClientType", "Clienttype" })
	private String clientType;
	
	private String clientPlatform;
	
	/**
	 * Both list fields are stored and returned by reference, so a caller who changes a list after
	 * setting it also changes this request. A null list stays null.
	 */
	private List<String> statisticsTypes;
	
	private String product;
	
	private List<String> includeRegulatedGameTypes;
	
	public UMSGW_GetPlayerLifetimeStatisticsRequest() {
		super(ID);
	}

	@Override
	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	@Override
	public String getClientPlatform() {
		return clientPlatform;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}
	
	@Override
	public List<String> getStatisticsTypes() {
		return statisticsTypes;
	}

	public void setStatisticsTypes(List<String> statisticsTypes) {
		this.statisticsTypes = statisticsTypes;
	}

	@Override
	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Override
	public List<String> getIncludeRegulatedGameTypes() {
		return includeRegulatedGameTypes;
	}

	public void setIncludeRegulatedGameTypes(List<String> includeRegulatedGameTypes) {
		this.includeRegulatedGameTypes = includeRegulatedGameTypes;
	}

	/**
	 * With statisticsTypes set to [A, B] and nothing else, the output is
	 * "GetPlayerLifetimeStatisticsRequest [clientType=null, clientPlatform=null,
	 * statisticsTypes=[A, B], product=null, includeRegulatedGameTypes=null, [<base text>]]".
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		
		builder.append("GetPlayerLifetimeStatisticsRequest [");
		builder.append("clientType=").append(clientType);		
		builder.append(", clientPlatform=").append(clientPlatform);
		builder.append(", statisticsTypes=").append(statisticsTypes);
		builder.append(", product=").append(product);
		builder.append(", includeRegulatedGameTypes=").append(includeRegulatedGameTypes);

		builder.append(", [").append(super.toString()).append("]");
		builder.append("]");

		return builder.toString();
	}
	
}
