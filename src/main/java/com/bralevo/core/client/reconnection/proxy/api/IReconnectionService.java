/*
 * Reconnection service: creating a proxy registers fifteen context and unshipped-message request,
 * response and error types with the resolver. Each method builds its annotated request, copies its
 * arguments into the request through the named setters, and writes it to the connector. The
 * methods return nothing, so results come back asynchronously as responses dispatched by the
 * connector's event manager.
 */
package com.bralevo.core.client.reconnection.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.core.client.reconnection.messages.SendUnshippedMessagesErrorResponse;
import com.bralevo.core.client.reconnection.messages.SendUnshippedMessagesRequest;
import com.bralevo.core.client.reconnection.messages.SendUnshippedMessagesResponse;
import com.bralevo.system.gateway.connection.messages.CreateContextErrorResponse;
import com.bralevo.system.gateway.connection.messages.CreateContextRequest;
import com.bralevo.system.gateway.connection.messages.CreateContextResponse;
import com.bralevo.system.gateway.connection.messages.GetLastKnownMessageIdErrorResponse;
import com.bralevo.system.gateway.connection.messages.GetLastKnownMessageIdRequest;
import com.bralevo.system.gateway.connection.messages.GetLastKnownMessageIdResponse;
import com.bralevo.system.gateway.connection.messages.JoinContextErrorResponse;
import com.bralevo.system.gateway.connection.messages.JoinContextRequest;
import com.bralevo.system.gateway.connection.messages.JoinContextResponse;
import com.bralevo.system.gateway.connection.messages.LeaveContextErrorResponse;
import com.bralevo.system.gateway.connection.messages.LeaveContextRequest;
import com.bralevo.system.gateway.connection.messages.LeaveContextResponse;

@ResolverTypes(messages = {
        CreateContextErrorResponse.class,
        CreateContextRequest.class,
        CreateContextResponse.class,
        GetLastKnownMessageIdErrorResponse.class,
        GetLastKnownMessageIdResponse.class,
        GetLastKnownMessageIdRequest.class,
        JoinContextErrorResponse.class,
        JoinContextResponse.class,
        JoinContextRequest.class,
        LeaveContextErrorResponse.class,
        LeaveContextResponse.class,
        LeaveContextRequest.class,
        SendUnshippedMessagesErrorResponse.class,
        SendUnshippedMessagesResponse.class,
        SendUnshippedMessagesRequest.class
})
public interface IReconnectionService extends IService {
    // The String casinoName is passed to setCasinoName(String) on a new CreateContextRequest.
    @RequestPOJO(CreateContextRequest.class)
    void createContext(@BindToMethod("setCasinoName") String casinoName);

    // No parameters, so the request is sent exactly as its constructor leaves it.
    @RequestPOJO(GetLastKnownMessageIdRequest.class)
    void getLastKnownMessageId();

    // Setters are looked up with the interface parameter types exactly, so the request must
    // declare setContextId(String) and setLastKnownNumber(Integer); for example, a setter taking
    // int would not be found.
    @RequestPOJO(JoinContextRequest.class)
    void joinContext(@BindToMethod("setContextId") String contextId,
                     @BindToMethod("setLastKnownNumber") Integer lastKnownNumber);

    @RequestPOJO(LeaveContextRequest.class)
    void leaveContext(@BindToMethod("setContextId") String contextId);

    // Fills lastUmidReceivedByServer on a SendUnshippedMessagesRequest, whose ID is -113.
    @RequestPOJO(SendUnshippedMessagesRequest.class)
    void sendUnshippedMessages(@BindToMethod("setLastUmidReceivedByServer") Integer lastUmidReceivedByServer);
}
