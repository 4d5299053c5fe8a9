/*
 * Declares a client-side service for two comppoints operations. Each operation builds its own
 * CASHIER request class, named by @RequestPOJO, and fills it from the same three String arguments
 * through setSecretKey, setRemoteIp and setLocaltime.
 */
package com.bralevo.ums.client.comppoints.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.gateway.comppoints.messages.CASHIER_ComppointsInformationErrorResponse;
import com.bralevo.ums.gateway.comppoints.messages.CASHIER_ComppointsInformationRequest;
import com.bralevo.ums.gateway.comppoints.messages.CASHIER_ComppointsInformationResponse;
import com.bralevo.ums.gateway.comppoints.messages.CASHIER_ComppointsIntoCurrencyErrorResponse;
import com.bralevo.ums.gateway.comppoints.messages.CASHIER_ComppointsIntoCurrencyRequest;
import com.bralevo.ums.gateway.comppoints.messages.CASHIER_ComppointsIntoCurrencyResponse;

/**
 * This list covers the request, response and error response of both operations. A new operation
 * would need its own three types added here.
 */
@ResolverTypes(messages = {
	CASHIER_ComppointsInformationRequest.class, CASHIER_ComppointsInformationErrorResponse.class,
	CASHIER_ComppointsInformationResponse.class, CASHIER_ComppointsIntoCurrencyErrorResponse.class,
	CASHIER_ComppointsIntoCurrencyRequest.class, CASHIER_ComppointsIntoCurrencyResponse.class
})
public interface IComppointsService extends IService {
	
	// localtime is bound as a plain String, so the caller must format the time before the call.
	@RequestPOJO(CASHIER_ComppointsInformationRequest.class)
	void comppointsInformation(@BindToMethod("setSecretKey")String secretKey,
			@BindToMethod("setRemoteIp")String remoteIp,
			@BindToMethod("setLocaltime")String localtime);

	// This takes the same three arguments as comppointsInformation. The two calls differ only in
	// the request class chosen by @RequestPOJO.
	@RequestPOJO(CASHIER_ComppointsIntoCurrencyRequest.class)
	void comppointsIntoCurrency(@BindToMethod("setSecretKey")String secretKey,
			@BindToMethod("setRemoteIp")String remoteIp,
			@BindToMethod("setLocaltime")String localtime);
	
}
