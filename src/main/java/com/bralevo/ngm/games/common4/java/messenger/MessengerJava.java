/*
 * An in-process IMessenger that hands each request string and its callback straight to the one
 * handler set by initHandler; until a handler is set, requests are dropped.
 */
package com.bralevo.ngm.games.common4.java.messenger;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.messenger.api.IMessenger;

public class MessengerJava implements IMessenger<String> {

    protected IMessageHandler<String> handler;

    @Override
    public void initHandler(IMessageHandler<String> handler) {
        this.handler = handler;
    }

    @Override
    public void request(String str, IMessageCallback<String> callback) {
        if (handler != null) {
            handler.onMessage(str, callback);
        }
    }

}
