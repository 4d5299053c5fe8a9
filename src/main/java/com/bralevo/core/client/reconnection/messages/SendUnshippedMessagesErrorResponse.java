/*
 * Field-less error reply under the id -115; it extends ResponseMessage directly, so only the id
 * marks the failure.
 */
package com.bralevo.core.client.reconnection.messages;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Error reply to SendUnshippedMessagesRequest; carries no fields, like the response.
 */
public class SendUnshippedMessagesErrorResponse extends ResponseMessage {
    private static final long serialVersionUID = 1L;

    public static Integer ID = -115;

    public SendUnshippedMessagesErrorResponse() {
        super(ID);
    }
}
