/*
 * Response with message ID -114 that adds no fields of its own.
 */
package com.bralevo.core.client.reconnection.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class SendUnshippedMessagesResponse extends ResponseMessage {
    private static final long serialVersionUID = -2629014678543680357L;
    public static Integer ID = -114;
    public SendUnshippedMessagesResponse() {
        super(ID);
    }
}
