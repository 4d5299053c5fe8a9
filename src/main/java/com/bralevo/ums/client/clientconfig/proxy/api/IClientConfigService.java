/*
 * Declares a client-side service with three overloads of getURLs. Each overload builds a
 * UMSGW_GetURLsRequest, named by @RequestPOJO, and hands each argument to the setter named in its
 * @BindToMethod string. The @ResolverTypes list names that request together with its response and
 * error response types.
 */
package com.bralevo.ums.client.clientconfig.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.gateway.clientconfig.messages.UMSGW_GetURLsErrorResponse;
import com.bralevo.ums.gateway.clientconfig.messages.UMSGW_GetURLsRequest;
import com.bralevo.ums.gateway.clientconfig.messages.UMSGW_GetURLsResponse;

import java.util.List;

@ResolverTypes(messages = {UMSGW_GetURLsRequest.class, UMSGW_GetURLsResponse.class, UMSGW_GetURLsErrorResponse.class})
public interface IClientConfigService extends IService {

	// The shortest overload binds only setUrlTypeList and setCasinoName. The client skin and the
	// other fields bound by the longer overloads are not among its arguments.
	@RequestPOJO(UMSGW_GetURLsRequest.class)
	void getURLs(@BindToMethod("setUrlTypeList")List<String> urlTypesList, @BindToMethod("setCasinoName")String casinoName);
	
	// This overload adds only the client skin to the two-argument form.
	@RequestPOJO(UMSGW_GetURLsRequest.class)
	void getURLs(@BindToMethod("setUrlTypeList")List<String> urlTypesList, @BindToMethod("setCasinoName")String casinoName,
			@BindToMethod("setClientSkin")String clientSkin);
	
	// The widest overload adds platform, client type, language and setCreferer. The strings name
	// setters on UMSGW_GetURLsRequest, so renaming a setter there means changing the matching
	// string here.
	@RequestPOJO(UMSGW_GetURLsRequest.class)
	void getURLs(@BindToMethod("setUrlTypeList")List<String> urlTypesList, @BindToMethod("setCasinoName")String casinoName,
			@BindToMethod("setClientSkin")String clientSkin,
			@BindToMethod("setClientPlatform")String clientPlatform,
			@BindToMethod("setClientType")String clientType,
			@BindToMethod("setLanguage")String language,
			@BindToMethod("setCreferer")String creferer);
}
