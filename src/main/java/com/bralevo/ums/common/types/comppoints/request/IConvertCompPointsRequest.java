/*
 * Request contract for converting comp points. Every value, including amount, rate, rule id and
 * date, is exposed as a string with no numeric typing.
 */
package com.bralevo.ums.common.types.comppoints.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IConvertCompPointsRequest extends IGalaxyRequest{

	String getCompsAmount();

	String getConvertType();
	
	String getDescription();
	
	String getClientPlatform();
	
	String getClientType();
	
	String getTransactionCode();
	
	String getTransactionDate();
	
	String getRemoteIp();
	
	String getConversionRuleId();
	
	String getConversionRate();
	
}
