/*
 * Game request that carries one chat message string under the CasinoChatRequest id, on top of the
 * inherited window id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IChatRequest;

public class ChatRequest extends AbstractGameRequest implements IChatRequest {
    private static final long serialVersionUID = -418546283163963985L;
    public static final int ID = MessagesEnumCasino.CasinoChatRequest.getId();

    /**
     * Null until setChatMessage is called; no length or content check is applied here.
     */
    private String chatMessage;

    public ChatRequest() {
        super(ID);
    }

    @Override
    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    @Override
    public String toString() {
        // Includes the parent's text, so the window id appears too.
        return "ChatRequest [chatMessage=" + chatMessage + ", " + super.toString() + "]";
    }
}
