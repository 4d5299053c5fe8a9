package com.bralevo.ngm.uicore.common;

/**
 * The interface describes a functionality to get/set properties of any type and to check if a property is set.
 * The properties can be very useful to move data to a node without modifying the node class.
 *
 */
public interface HasPropertyMap {

    /**
     * Gets an object having the type specified by <code>T</code> by the key passed.
     * If the key doesn't exist, returns <code>null</code>
     *
     * @param key key of required property
     *
     * @return an object having the type which corresponds to the class specified by <code>T</code> or
     * <code>null</code> if the key doesn't exist.
     */
    <T> T getProperty(Object key);

    /**
     * Gets an object having the type specified by <code>T</code> by the key passed.
     * If the key doesn't exist, returns the default value specified
     *
     * @param key key of required property
     * @param def default value to be returned if the key doesn't exist
     *
     * @return an object having the type which corresponds to the class specified by <code>T</code> or
     * <code>def</code> if the key doesn't exist.
     */
    <T> T getProperty(Object key, T def);

    /**
     * Sets the property.
     *
     * @param key a key to set the property
     * @param value a value to be set
     */
    void setProperty(Object key, Object value);

    /**
     * Checks if the key exists and the property is set.
     *
     * @param key key of the required property
     *
     * @return true if a property for the key is set, otherwise false
     */
    boolean hasProperty(Object key);

}
