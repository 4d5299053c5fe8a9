/*
 * Client service with one call that sends a list of BjtoSideBet inside a single
 * BjtoSideBetRequest.
 */
package com.bralevo.casino.client.game.bjto.proxy.api;

import com.bralevo.casino.common.types.game.bjto.BjtoSideBet;
import com.bralevo.casino.gateway.game.messages.bjto.BjtoClientStateNotification;
import com.bralevo.casino.gateway.game.messages.bjto.BjtoSideBetRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

/**
 * BjtoClientStateNotification is registered with the request although no method here sends it.
 */
@ResolverTypes(messages = {
    BjtoSideBetRequest.class, BjtoClientStateNotification.class
})
public interface IBjtoService extends IService {

	@RequestPOJO(BjtoSideBetRequest.class)
	void sideBet(@BindToMethod("setSideBets") List<BjtoSideBet> bets);
}
