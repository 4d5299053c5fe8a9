/*
 * Request message asking for statistics for a given year. The year travels as a plain string, and
 * the superclass supplies the message ID and correlation handling. Handlers read the year through
 * the interface getter.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.request.IGetPlayerYearlyStatisticsRequest;

public class UMSGW_GetPlayerYearlyStatisticsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerYearlyStatisticsRequest {


	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsRequest.getId();

	/**
	 * Public as well as settable, so code can overwrite it directly; nothing here checks its
	 * format or that it is set.
	 */
	public String year;



	public UMSGW_GetPlayerYearlyStatisticsRequest() {
		super(ID);
	}
	
	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public String getYear() {
		return year;
	}

	@Override
	public String toString() {
		// Puts the year first and then the superclass text in brackets.
		return "GetPlayerYearlyStatisticsRequest [year=" + year + ", ["
				+ super.toString() + "]]";
	}


}
