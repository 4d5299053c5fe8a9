/*
 * Declares a client proxy contract for requesting a temporary authentication token over single
 * sign-on. Each parameter is tagged with the setter on the request class that it fills, and the
 * call itself returns nothing.
 */
package com.bralevo.ums.client.sso.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenErrorResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenRequest;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;

/**
 * The request class is listed here together with its success and error response classes.
 */
@ResolverTypes( messages = {
	UMSGW_GetTemporaryAuthenticationTokenRequest.class,
	UMSGW_GetTemporaryAuthenticationTokenResponse.class,
	UMSGW_GetTemporaryAuthenticationTokenErrorResponse.class	
	}
)
public interface ISSOService extends IService {

	// The system id is boxed and may be null, while realMode is a primitive int and always carries
	// a value.
	@RequestPOJO(UMSGW_GetTemporaryAuthenticationTokenRequest.class)
	void PASAPI_GetTemporaryAuthenticationToken(@BindToMethod("setSystemId") Long systemId, @BindToMethod("setServiceType") String serviceType,
												@BindToMethod("setSessionToken") String sessionToken, @BindToMethod("setCasinoName") String casinoName,
												@BindToMethod("setUserName") String userName, @BindToMethod("setRealMode") int realMode);

}
