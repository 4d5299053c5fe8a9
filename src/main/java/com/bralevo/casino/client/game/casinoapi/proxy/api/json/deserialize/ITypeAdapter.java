package com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize;

import com.google.gwt.json.client.JSONValue;

/**
 * Json Deserializer interface
 */
public interface ITypeAdapter<T> {


    /**
     * Converts the JSON value into an instance of the adapted type.
     */
    T deserialize(JSONValue jsonValue);
    /**
     * Get the adapted type
     * @return type class
     */
    Class<T> getAdaptedType();

}
