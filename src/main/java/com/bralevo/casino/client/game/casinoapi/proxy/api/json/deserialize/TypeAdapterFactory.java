package com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base Json Deserializer factory implementation
 */
public class TypeAdapterFactory {
    
    /**
     * Adapters are keyed by exact class, so lookups do not fall back to superclasses or
     * interfaces. Registering twice for one class keeps only the later adapter.
     */
    private Map<Class<?>, ITypeAdapter<?>> typeAdapterMap = new HashMap<>();

    /**
     * Get the type adapter for given class
     * @param typeClass type class
     *
     * @return type adapter
     */
    public ITypeAdapter<?> getTypeAdapter(final Class<?> typeClass) {
        // A null class fails fast with NullPointerException instead of being looked up.
        Objects.requireNonNull(typeClass, "Null is not a key");
        ITypeAdapter<?> result = typeAdapterMap.get(typeClass);
        if (result != null) {
            return result;
        }
        // A missing adapter is a runtime failure, not a null result. Call hasTypeAdapter first
        // when absence is expected.
        throw new RuntimeException("No adapter found for class " + typeClass.getName());
    }

    /**
     * Get the type adapter for given class
     * @param typeClassName type class
     *
     * @return type adapter
     */
    public ITypeAdapter<?> getTypeAdapter(final String typeClassName) {
        Objects.requireNonNull(typeClassName, "Null is not a key");
        // This is a linear scan comparing Class.getName(), so the name must be fully qualified,
        // e.g. "java.util.Date". Nested classes use '$'.
        for (Map.Entry<Class<?>, ITypeAdapter<?>> entry : typeAdapterMap.entrySet()) {
            if(entry.getKey().getName().equals(typeClassName)) {
                return entry.getValue();
            }
        }
        throw new RuntimeException("No adapter found for class " + typeClassName);
    }

    /**
     * Check if there is a type adapter for a given class
     * @param typeClass type class
     *
     * @return true if there is one, false otherwise
     */
    public boolean hasTypeAdapter(final Class<?> typeClass) {
        return typeAdapterMap.containsKey(typeClass);
    }

    /**
     * Check if there is a type adapter for a given class
     * @param typeClassName type class name
     *
     * @return true if there is one, false otherwise
     */
    public boolean hasTypeAdapter(final String typeClassName) {
        // Unlike getTypeAdapter(String), a null or unknown name returns false rather than
        // throwing.
        for (Class<?> key : typeAdapterMap.keySet()) {
            if(key.getName().equals(typeClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Register TypeAdapter
     * @param typeAdapter type adapter
     */
    public void register(ITypeAdapter<?> typeAdapter) {
        // The key comes from getAdaptedType(), so that method must return a non-changing, non-null
        // class for the adapter to be found again.
        typeAdapterMap.put(typeAdapter.getAdaptedType(), typeAdapter);
    }

    /**
     * Add all TypeAdapters from collection
     * @param typeAdapters type adapters list
     */
    public void registerAll(final List<ITypeAdapter<?>> typeAdapters) {
        for(ITypeAdapter<?> ta: typeAdapters) {
            register(ta);
        }
    }

    /**
     * Remove type adapter by type class
     * @param typeClass type class
     */
    public void remove(final Class<?> typeClass) {
        typeAdapterMap.remove(typeClass);
    }

    /**
     * Remove type adapter
     * @param typeAdapter type adapter
     */
    public void remove(final ITypeAdapter<?> typeAdapter) {
        // Removes whatever adapter is registered for this adapter's type, even if it is a
        // different instance.
        typeAdapterMap.remove(typeAdapter.getAdaptedType());
    }
}
