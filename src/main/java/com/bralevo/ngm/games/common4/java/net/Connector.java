/*
 * Socket connector for the JSON protocol that adds a TLS choice, per-session stamping of game
 * requests and debug logging of traffic both ways. Outgoing messages pass through write and
 * incoming responses through fireEvent; each logs, then hands off to the parent class.
 */
package com.bralevo.ngm.games.common4.java.net;

import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.utils.log.Logger;

import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class Connector extends JsonSocketConnector {


    public Connector(InetAddress address, int port) {
        super(address, port);
    }

    public Connector(InetAddress address, int port, SSLContext sslContext) {
        super(address, port, sslContext);
    }

    public Connector(InetAddress address, int port, boolean secure) {
        super(address, port, secure ? createDefaultSSLContext() : null);
    }

    /**
     * Returns the JVM default SSLContext; if that fails it logs and returns null, so the secure
     * constructor then passes null just as the insecure one does.
     */
    private static SSLContext createDefaultSSLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            Logger.error("[Connector] Cannot create default SSL context");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void write(RequestMessage message) {
        // Only game requests get the window id, taken from the logged-in user's session id; with
        // no user in GameContext the request goes out unchanged.
        if (message instanceof AbstractGameRequest) {
            UserContext user = GameContext.user();
            if (user != null) {
                ((AbstractGameRequest) message).setWindowId(user.getLoginData().getSessionId());
            }
        }
        // Logging after stamping shows the window id actually sent.
        Logger.debug("[Connector] >> " + message);
        super.write(message);
    }

    @Override
    protected void fireEvent(ResponseMessage message) {
        Logger.debug("[Connector] << " + message);
        super.fireEvent(message);
    }
}
