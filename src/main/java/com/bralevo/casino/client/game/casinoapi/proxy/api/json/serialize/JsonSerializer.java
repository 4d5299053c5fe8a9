/*
 * Converts a map-based data tree to JSON text by passing it to a single Gson instance kept for the
 * object's lifetime.
 */
package com.bralevo.casino.client.game.casinoapi.proxy.api.json.serialize;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns the game data tree a dispatcher builds (maps, lists, strings, numbers, booleans) into JSON
 * text.
 */
public class JsonSerializer {

    private final Gson gson = new Gson();

    public String serialize(Map<String, Object> tree) {
        return gson.toJson(tree);
    }
}
