/*
 * Registry mapping each request class to the dispatcher that handles it, keyed by the dispatcher's
 * own getRequestClass. Dispatchers are registered singly or in bulk and then looked up by the
 * exact request class, with no fallback to a superclass.
 */
package com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers;

import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageDispatcherFactory {
    private Map<Class<? extends AbstractCorrelationRequest>, IMessageDispatcher<? extends AbstractCorrelationRequest>>
            requestDispatcherMap;

    public MessageDispatcherFactory() {
        requestDispatcherMap = new HashMap<>();
    }

    public <R extends AbstractCorrelationRequest> IMessageDispatcher<R> getMessageDispatcher(Class<R> key) {
        Objects.requireNonNull(key, "Null is not a key");

        // The unchecked cast holds because register keys each dispatcher by its own request class.
        IMessageDispatcher<R> dispatcher = (IMessageDispatcher<R>) requestDispatcherMap.get(key);
        if (dispatcher == null) {
            // An unknown class throws instead of returning null; callers can check hasDispatcher
            // first.
            throw new RuntimeException("No dispatcher found for class " + key.getName());
        }

        return dispatcher;
    }

    public <R extends AbstractCorrelationRequest> boolean hasDispatcher(Class<R> key) {
        return requestDispatcherMap.containsKey(key);
    }

    public void register(IMessageDispatcher<? extends AbstractCorrelationRequest> dispatcher) {
        // A second dispatcher for the same request class replaces the first.
        requestDispatcherMap.put(dispatcher.getRequestClass(), dispatcher);
    }

    public void registerAll(List<IMessageDispatcher<? extends AbstractCorrelationRequest>> dispatchers) {
        for (IMessageDispatcher<? extends AbstractCorrelationRequest> dispatcher : dispatchers) {
            register(dispatcher);
        }
    }

    /**
     * Removing a class with no dispatcher does nothing.
     */
    public void remove(Class<? extends AbstractCorrelationRequest> dispatchedRequestClass) {
        requestDispatcherMap.remove(dispatchedRequestClass);
    }

    /**
     * Removes whatever is registered under this dispatcher's class, even if that entry is a
     * different dispatcher object.
     */
    public void remove(IMessageDispatcher<? extends AbstractCorrelationRequest> dispatcher) {
        requestDispatcherMap.remove(dispatcher.getRequestClass());
    }
}
