/*
 * Keep-alive service whose proxy registers six ping, pong and disconnect message types with the
 * resolver. Each method takes no arguments, so the proxy sends a freshly constructed request with
 * only its default fields set.
 */
package com.bralevo.core.client.keepalive.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.gateway.api.messages.ClientPingMessage;
import com.bralevo.gateway.api.messages.ClientPongMessage;
import com.bralevo.gateway.api.messages.DisconnectDueToInActivityMessage;
import com.bralevo.gateway.api.messages.NoMoreConnectionsNotification;
import com.bralevo.gateway.api.messages.ServerPingMessage;
import com.bralevo.gateway.api.messages.ServerPongMessage;

@ResolverTypes(messages = {
    ServerPingMessage.class,
    ServerPongMessage.class,
    ClientPingMessage.class,
    ClientPongMessage.class,
    DisconnectDueToInActivityMessage.class,
    NoMoreConnectionsNotification.class
})
public interface IKeepAliveService extends IService {
    // Sends a ClientPingMessage; the matching pong arrives later through the event manager, not as
    // a return value.
    @RequestPOJO(ClientPingMessage.class)
    void ping();

    @RequestPOJO(ServerPongMessage.class)
    void pong();
}
