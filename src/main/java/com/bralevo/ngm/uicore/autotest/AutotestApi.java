package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It is for autotest infrastructure only, don't use in the game logic.
 */
public class AutotestApi {

    private static final String REQUEST_TYPE_PROPERTY = "type";

    /**
     * Only returned while the AUTOTEST flag is active, so handlers that fire events depend on that
     * flag.
     */
    private static EventManager eventManager;
    private static TypeFactory<TestRequestHandler> handlerFactory;
    /**
     * One formatter instance is shared by request processing and notifications, so each use is
     * wrapped in a synchronized block on it.
     */
    private static final JSONFormatter stringFormatter = new JSONFormatter();
    private static final Map<String, TestRequestHandler> handlers = new HashMap<>();
    /**
     * Keeps registration order and holds each type name once, whichever registration path added
     * it.
     */
    private static final List<String> handlersNames = new ArrayList<>();
    /**
     * Read-only view over handlersNames, so callers see later registrations but cannot change the
     * list.
     */
    private static final List<String> protectedHandlersNames = Collections.unmodifiableList(handlersNames);
    private static Handler<String> notificationHandler = null;

    /**
     * Initializes factory for registering custom implementations of {@link TestRequestHandler}.
     */
    public static void init() {
        // Must run before either registerRequestHandler overload, which dereference
        // handlerFactory.
        handlerFactory = Resources.registerFactory(TestRequestHandler.class, "autotest");
        handlerFactory.allowOverride(true);
    }

    /**
     * Leaves handlerFactory null, so init must be called again before registering or processing
     * requests.
     */
    public static void reset() {
        handlerFactory = null;
        handlers.clear();
        handlersNames.clear();
    }

    /**
     * Allows references to request handlers by class. Handlers are instantiated and called on demand.
     * Newly added handlers override existing ones.
     *
     * @param type         request type
     * @param handlerClass custom handler class
     */
    public static void registerRequestHandler(String type, Class<? extends TestRequestHandler> handlerClass) {
        // A name is recorded only the first time it is seen by the factory or the instance map, so
        // re-registering a type does not add a duplicate entry.
        if (!handlerFactory.getTypes().contains(type) && !handlers.containsKey(type)) {
            handlersNames.add(type);
        }
        // An instance already cached in handlers for this type still wins over the newly
        // registered class, because getHandler checks the map first.
        handlerFactory.register(type, handlerClass);
    }

    /**
     * Allows references to request handlers by instance. Newly added handlers override existing ones.
     *
     * @param type    of the request
     * @param handler handler instance
     */
    public static void registerRequestHandler(String type, TestRequestHandler handler) {
        // Same duplicate check as the class overload.
        if (!handlerFactory.getTypes().contains(type) && !handlers.containsKey(type)) {
            handlersNames.add(type);
        }
        // Putting into the map replaces both an earlier instance and any class registration for
        // the type, since getHandler reads the map first.
        handlers.put(type, handler);
    }

    public static void setEventManager(EventManager eventManager) {
        AutotestApi.eventManager = eventManager;
    }

    public static EventManager getEventManager() {
        return Flag.AUTOTEST.isActive() ? eventManager : null;
    }

    /**
     * Main AutotestApi method. Forwards incoming JMObjects to the specified handler.
     *
     * @param request object in JSON string notation
     * @return JSON string response
     */
    public static String processTestRequest(String request) {
        if (Flag.AUTOTEST.isActive()) {
            try {
                JMObject<JMNode> obj = JMM.parse(request);
                // A missing or unknown "type" yields a null handler; the resulting exception is
                // logged and rethrown below.
                TestRequestHandler handler = getHandler(obj.getString(REQUEST_TYPE_PROPERTY));
                synchronized (stringFormatter) {
                    return stringFormatter.format(handler.handleRequest(obj));
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
                // Every failure, including parse errors, reaches the caller as
                // IllegalStateException with the original as cause.
                throw new IllegalStateException(e.getMessage(), e);
            }
        } else {
            // Requests are refused outright when the AUTOTEST flag is off.
            throw new IllegalStateException();
        }
    }

    /**
     * Sends a notification packet spontaneously to the handler set by {@link #setNotificationHandler(Handler)}
     *
     * @param notification packet being sent to test system
     */
    public static void postNotification(JMObject<JMNode> notification) {
        // When the flag is off, notifications are dropped silently, without logging.
        if (Flag.AUTOTEST.isActive()) {
            String msg;
            synchronized (stringFormatter) {
                msg = stringFormatter.format(notification);
            }
            // Level check avoids building the debug string when it would not be logged.
            if (Logger.hasLevel(Log.Level.DEBUG)) {
                Logger.debug("Notification received: " + msg);
            }
            if (notificationHandler != null) {
                notificationHandler.handle(msg);
            } else {
                Logger.warn("No notification handler is set, notification is ignored: " + msg);
            }
        }
    }

    /**
     * Sets a handler that will perform low-level posting of notification packets spontaneously
     *
     * @param handler performs low-level communication with test system
     */
    public static void setNotificationHandler(Handler<String> handler) {
        AutotestApi.notificationHandler = handler;
    }

    private static TestRequestHandler getHandler(String requestType) {
        if (!handlers.containsKey(requestType)) {
            // Lazily creates and caches one instance per type; a type the factory does not know is
            // not cached and returns null.
            TestRequestHandler res = handlerFactory.create(requestType);
            if (res == null) {
                return null;
            }
            handlers.put(requestType, res);
        }
        return handlers.get(requestType);
    }

    /**
     * Returns the list of all registered handlers
     *
     * @return the list of all registered handlers' names
     */
    public static List<String> getHandlerNames() {
        return protectedHandlersNames;
    }
}
