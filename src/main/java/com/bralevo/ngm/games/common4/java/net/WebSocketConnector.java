/*
 * Talks to a server over Socket.IO and turns its traffic into events on an EventManager. connect
 * opens the socket and registers callbacks: string messages go through read, which deserializes
 * them and dispatches responses, and connect or disconnect notices become ConnectEvent and
 * DisconnectEvent. write stamps game requests, checks the socket and sends serialized JSON,
 * reporting failures as ErrorEvent. connect has to run before write: until then socket is null,
 * and the resulting NullPointerException in write is caught and dispatched as an ErrorEvent.
 */
package com.bralevo.ngm.games.common4.java.net;

import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.EventManager;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.utils.log.Logger;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketConnector implements IConnector {

	/**
	 * One static serializer instance is shared by every connector.
	 */
	private static final IMessageSerializer serializer = GsonMessageSerializer.getInstance();

	private ClientTypeResolver resolver;
	private IMessageDeserializer deserializer;
	private URL url;
	private EventManager eventManager;
	private SocketIO socket;
	/**
	 * Created during field initialization, before the constructor assigns eventManager; that is
	 * harmless because its methods read eventManager only when called.
	 */
	final IEventDispatcherCallback eventDispatcherCallback = createEventDispatcherCallback();

	public WebSocketConnector(URL url) {
		this.url = url;
		resolver = new ClientTypeResolver();
		deserializer = new GsonMessageDeserializer(resolver);
		eventManager = new EventManager();
		Logger.info("[WS Connector] WebSocketConnection is created, url: " + url);
	}

	/**
	 * If createUrl fails, url is null and connect then fails at url.getProtocol().
	 */
	public WebSocketConnector(InetAddress address, int port, boolean secure) {
		this(createUrl(address, port, secure));
	}

	public void connect() {
		// setDefaultSSLSocketFactory is static, so the default SSL context applies to SocketIO as
		// a whole; if it can't be obtained the error is logged and the connection is still
		// attempted.
		if ("https".equals(url.getProtocol())) {
			try {
				SocketIO.setDefaultSSLSocketFactory(SSLContext.getDefault());
			} catch (NoSuchAlgorithmException e) {
				Logger.error("[WS Connector] Cannot create default SSL context");
				e.printStackTrace();
			}
		}
		// Every call creates a new SocketIO and replaces the field, so write and disconnect act on
		// the newest socket.
		socket = new SocketIO(url);
		socket.connect(new IOCallback() {
			@Override
			public void onMessage(JSONObject json, IOAcknowledge ack) {
				try {
					Logger.debug("[WS Connector] Server said JSON:" + json.toString(2));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onMessage(String data, IOAcknowledge ack) {
				Logger.debug("[WS Connector] Server said data: " + data);
				read(data);
			}

			@Override
			public void onError(SocketIOException socketIOException) {
				Logger.error("[WS Connector] an Error occured");
				socketIOException.printStackTrace();
			}

			@Override
			public void onDisconnect() {
				Logger.info("[WS Connector] Connection terminated.");
				eventManager.dispatchEvent(new DisconnectEvent());
			}

			@Override
			public void onConnect() {
				Logger.info("[WS Connector] Connection established");
				eventManager.dispatchEvent(new ConnectEvent());
			}

			@Override
			public void on(String event, IOAcknowledge ack, Object... args) {
				Logger.debug("[WS Connector] Server triggered event '" + event + "'");
			}
		});
	}

	public void disconnect() {
		// Does nothing before connect or once the socket reports it is no longer connected.
		if (socket != null && socket.isConnected()) {
			socket.disconnect();
		}
	}

	private void read(String data) {
		try {
			Object deserializedMessage = deserializer.deserialize(data);

			// A null result is reported on stderr and then fails the instanceof check, so nothing
			// is dispatched; any result that isn't a ResponseMessage is dropped the same way.
			if (deserializedMessage == null) {
				System.err.println("[WS Connector] DeserializedMessage is null");
			}
			if (deserializedMessage instanceof ResponseMessage) {
				ResponseMessage message = (ResponseMessage) deserializedMessage;
				eventManager.dispatchEvent(message);
			}
		} catch (Exception exception) {
			Logger.error(exception.getMessage());
		}
	}

	public <T extends RequestMessage> void write(T message) {
		try {
            if (message instanceof AbstractGameRequest) {
                UserContext user = GameContext.user();
                if (user != null) {
                    ((AbstractGameRequest) message).setWindowId(user.getLoginData().getSessionId());
                }
            }
			// A closed socket throws into the outer catch, so the caller sees an ErrorEvent rather
			// than an exception.
			if (!socket.isConnected()) {
				throw new ConnectException("[WS Connector] Socket is closed");
			}
			// Serialization or send failures are caught here and only printed, so unlike a closed
			// socket they produce no ErrorEvent.
			try {
				String messageJson = (String) serializer.serialize(message);
				socket.send(messageJson);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} catch (Exception exception) {
			eventManager.dispatchEvent(new ErrorEvent("[WS Connector] SocketConnector: Failed to send message: " + message, exception));
		}
	}

	private IEventDispatcherCallback createEventDispatcherCallback() {
		IEventDispatcherCallback callback = new IEventDispatcherCallback() {
			@Override
			public void messageReceived(Object message) {
				if (message instanceof ResponseMessage) {
					eventManager.dispatchEvent((ResponseMessage) message);
				}
			}

			@Override
			public void onThrowabe(Throwable th) {
				eventManager.dispatchEvent(new ErrorEvent("[WS Connector] SocketConnector: Failed to deserialize received message", th));
			}
		};
		return callback;
	}

	@Override
	public State getState() {
		return null;
	}

	@Override
	public ITypeResolver getResolver() {
		return resolver;
	}

	@Override
	public IEventManager getEventManager() {
		return eventManager;
	}

	/**
	 * Uses the address's host name, the port and an empty path, so secure with port 8443 gives
	 * https on 8443; getHostName may do a reverse lookup for an address made from a raw IP. A
	 * malformed URL is logged and null returned.
	 */
	private static URL createUrl(InetAddress address, int port, boolean secure) {
		String protocol = secure ? "https" : "http";
		URL url = null;
		try {
			url = new URL(protocol, address.getHostName(), port, "");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.error("[WS Connector] Cannot create correct URL, check connection parameters!");
		}
		return url;
	}

}
