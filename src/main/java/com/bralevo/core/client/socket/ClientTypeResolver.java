/*
 * Maps integer message IDs to message classes in a concurrent map. Classes are added either with
 * an explicit ID or by instantiating the class and reading its ID, and are looked up by ID.
 */
package com.bralevo.core.client.socket;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.Message;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientTypeResolver implements ITypeResolver {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClientTypeResolver.class);

    private final ConcurrentMap<Integer, Class<? extends Message>> types =
            new ConcurrentHashMap<Integer, Class<? extends Message>>();


    @Override
    public void addType(Integer id, Class<? extends Message> type) throws Exception {
        // The last registration wins; a warning is logged only when the ID already belonged to a
        // different class.
        Class<? extends Message> prevType = types.put(id, type);
        if (prevType != null && prevType != type) {
            LOGGER.warn("Message ID was registered with another type " + prevType);
        }
    }

    @Override
    public boolean contains(Integer id) {
        return types.containsKey(id);
    }

    @Override
    public final Class<? extends Message> resolveType(Integer id) {
        return types.get(id);
    }

    @Override
    public final Map<Integer, Class<? extends Message>> getTypes() {
        // Read-only view over the live map, so types added later are visible through it.
        return Collections.unmodifiableMap(types);
    }

    @Override
    public void addType(Class<? extends Message> type) throws Exception{
        // Requires a no-argument constructor; for example SendUnshippedMessagesRequest registers
        // under -113.
        addType(type.newInstance().getID(), type);
    }

    @Override
    public void addTypes(List<Class<? extends Message>> types) throws Exception {
        // A null list registers nothing.
        if (types != null) {
            for (Class<? extends Message> type : types) {
                addType(type);
            }
        }
    }
}
