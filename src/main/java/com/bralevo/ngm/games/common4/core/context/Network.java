/*
 * Static front for the network manager, plus three values kept beside it: the message serializer,
 * the server timeout object and a disconnected flag. Most methods forward straight to the manager
 * given to setManager, so that manager must be set before they are called. The Handler-based
 * registration methods wrap a plain Handler in the manager's event-handler types. destroy clears
 * everything for teardown.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.IMessageSerializer;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.utils.concurrent.Handler;

@SuppressWarnings("rawtypes")
public class Network {
	
	private static IMessageSerializer messageSerializer;
	private static INetworkManager manager;
	private static ServerTimeout timeout;
	/**
	 * Changed only through setDisconnected; nothing here derives it from the manager's connection
	 * state.
	 */
	private static boolean disconnected;

	public static IMessageSerializer getMessageSerializer() {
		return messageSerializer;
	}

	public static void setMessageSerializer(IMessageSerializer messageSerializer) {
		Network.messageSerializer = messageSerializer;
	}

	public static void setManager(INetworkManager manager) {
		Network.manager = manager;
	}

	public static void setTimeout(ServerTimeout timeout) {
		Network.timeout = timeout;
	}

	public static INetworkManager getManager() {
		return manager;
	}

	public static ServerTimeout getTimeout() {
		return timeout;
	}

	public static <T extends IService> T getServiceImplementation(Class<T> businessObjectInterface) {
		return getManager().getServiceImplementation(businessObjectInterface);
	}

	public static void connect() {
		getManager().connect();
	}

	public static void disconnect() {
		getManager().disconnect();
	}

	public static IConnector.State getState() {
		return getManager().getState();
	}

	public static <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> messageClass) {
		getManager().registerEventHandler(handler, messageClass);
	}
	
	/**
	 * Adapts a Handler of a supertype T into an IEventHandler for the concrete message class S.
	 * For example, one Handler<ResponseMessage> can be registered for several specific response
	 * classes.
	 */
	public static <T extends ResponseMessage, S extends T> void registerEventHandler(final Handler<T> handler, Class<S> messageClass) {
		getManager().registerEventHandler(new IEventHandler<S>() {
			@Override
			public void onEvent(S message) {
				handler.handle(message);
			}
		}, messageClass);
	}
	
	/**
	 * Same adaptation, but the wrapper implements IDisposableEventHandler rather than plain
	 * IEventHandler.
	 */
	public static <T extends ResponseMessage, S extends T> void registerDisposableEventHandler(final Handler<T> handler, Class<S> messageClass) {
		getManager().registerEventHandler(new IDisposableEventHandler<S>() {
			@Override
			public void onEvent(S message) {
				handler.handle(message);
			}
		}, messageClass);
	}

	public static <T extends ResponseMessage> void clearMessageHandlers(Class<T> messageClass) {
		getManager().clearMessageHandlers(messageClass);
	}

	public static boolean isOffline() {
		return getManager().isOffline();
	}

	public static void setOffline(boolean offline) {
		getManager().setOffline(offline);
	}

	public static void setOfflineServer(IOfflineServer offlineServer) {
		getManager().setOfflineServer(offlineServer);
	}

	public static void setDisconnected(boolean disconnected) {
		Network.disconnected = disconnected;
	}

	public static boolean isDisconnected() {
		return disconnected;
	}

	/**
	 * Drops the serializer and manager, and destroys the timeout object when one exists before
	 * dropping it. It then resets the disconnected flag. After this, every forwarding method needs
	 * setManager to be called again.
	 */
	public static void destroy() {
		setMessageSerializer(null);
		setManager(null);
		if(timeout != null) {
			getTimeout().destroy();
			setTimeout(null);
		}
		setDisconnected(false);
	}
}
