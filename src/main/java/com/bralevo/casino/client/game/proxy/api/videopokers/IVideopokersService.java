/*
 * Declares the one client call for the multi-hand video poker variant, which chooses a hand count.
 * @ResolverTypes lists its request with the matching response, error response and a client-state
 * notification.
 */
package com.bralevo.casino.client.game.proxy.api.videopokers;

import com.bralevo.casino.gateway.game.messages.videopokers.JacksOrBetterMultihandClientStateNotification;
import com.bralevo.casino.gateway.game.messages.videopokers.JacksOrBetterMultihandSelectHandErrorResponse;
import com.bralevo.casino.gateway.game.messages.videopokers.JacksOrBetterMultihandSelectHandRequest;
import com.bralevo.casino.gateway.game.messages.videopokers.JacksOrBetterMultihandSelectHandResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

@ResolverTypes(
		messages = {
				JacksOrBetterMultihandSelectHandRequest.class,
				JacksOrBetterMultihandSelectHandResponse.class,
				JacksOrBetterMultihandSelectHandErrorResponse.class,
				JacksOrBetterMultihandClientStateNotification.class
		}
)
public interface IVideopokersService extends IService {

    // handsCount is a boxed Integer, so a null can be passed through to setHandsCount, which a
    // primitive parameter would not allow.
    @RequestPOJO(JacksOrBetterMultihandSelectHandRequest.class)
    void jacksorBetterMultihandSelectHand(@BindToMethod("setHandsCount") Integer handsCount);
}
