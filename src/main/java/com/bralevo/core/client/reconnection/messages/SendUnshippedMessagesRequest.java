/*
 * Request carrying the last unique message id the server received, sent with message ID -113
 * through IReconnectionService.sendUnshippedMessages.
 */
package com.bralevo.core.client.reconnection.messages;

import com.bralevo.core.messages.api.RequestMessage;

public class SendUnshippedMessagesRequest extends RequestMessage {
    private static final long serialVersionUID = 8929756034597273477L;
    /**
     * The resolver keys types by the getID() of a new instance, so this value is what -113 maps to
     * at registration time.
     */
    public static Integer ID = -113;
    private Integer lastUmidReceivedByServer;

    public SendUnshippedMessagesRequest() {
        super(ID);
    }

    public Integer getLastUmidReceivedByServer() {
        return lastUmidReceivedByServer;
    }

    public void setLastUmidReceivedByServer(Integer lastUmidReceivedByServer) {
        this.lastUmidReceivedByServer = lastUmidReceivedByServer;
    }
}
