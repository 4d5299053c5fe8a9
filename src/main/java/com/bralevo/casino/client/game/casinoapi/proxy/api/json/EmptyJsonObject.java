package com.bralevo.casino.client.game.casinoapi.proxy.api.json;

/**
 * Serializable empty json object
 */
public class EmptyJsonObject {
    /**
     * Serializes as an empty JSON object, "{}", wherever toString is used.
     */
    @Override
    public String toString() {
        return "{}";
    }
}
