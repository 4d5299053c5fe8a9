/*
 * Request for casino regulation statuses. It holds the requested statuses and the casino name as
 * plain strings, is built with its MessagesEnum id and is exposed through
 * IGetCasinoRegulationStatusesRequest. The correlation data comes from
 * AbstractCorrelationIdGalaxyRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetCasinoRegulationStatusesRequest;

public class UMSGW_GetCasinoRegulationStatusesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetCasinoRegulationStatusesRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_GetCasinoRegulationStatusesRequest.getId();

	/**
	 * This is kept as one String exactly as set. This class neither splits nor checks it.
	 */
	private String requestedStatuses;

	private String casinoName;

	/**
	 * Both fields start null until their setters run.
	 */
	public UMSGW_GetCasinoRegulationStatusesRequest() {
		super(ID);
	}

	@Override
	public String getRequestedStatuses() {
		return requestedStatuses;
	}

	public void setRequestedStatuses(String requestedStatuses) {
		this.requestedStatuses = requestedStatuses;
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public String toString() {
		// The values are printed unmasked. A null field appears as the text null.
		return "UMSGW_GetCasinoRegulationStatusesRequest [requestedStatuses=" + requestedStatuses
		 		+ ", casinoName=" + casinoName
				+ ", ["+super.toString()+"]"+"]";
	}
}
