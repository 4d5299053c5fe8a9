/*
 * Declares no methods; building a proxy for it only registers the two gateway error message types
 * with the connector's resolver, so those messages can be resolved.
 */
package com.bralevo.core.client.error.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.gateway.api.messages.BadRequestErrorMessage;
import com.bralevo.gateway.api.messages.OAPIGW_BadResponseErrorMessage;

@ResolverTypes(messages = {
        BadRequestErrorMessage.class,
        OAPIGW_BadResponseErrorMessage.class
})
public interface IErrorService extends IService {
}
