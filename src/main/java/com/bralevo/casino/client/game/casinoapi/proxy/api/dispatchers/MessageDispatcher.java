/*
 * Builds the JSON envelope shared by all game requests and leaves only the game-specific payload
 * to subclasses through mapRequestToJSONTree. dispatchMessage is final, so every subclass yields
 * the same outer shape: correlationId, then data holding _type, windowId and gameData.
 */
package com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.serialize.JsonSerializer;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

import java.util.Map;
import java.util.Objects;

public abstract class MessageDispatcher<R extends AbstractCorrelationRequest> implements IMessageDispatcher<R> {
    protected JsonSerializer jsonSerializer;

    public MessageDispatcher() {
        // This runs before subclass instance fields are initialised, so getRequestClass must not
        // depend on them, or construction fails here.
        Objects.requireNonNull(getRequestClass(), "Can not create dispatchers for request class null");

        jsonSerializer = new JsonSerializer();
    }

    @Override
    public final JSONObject dispatchMessage(R request) {
        JSONObject dispatchedJSONPojo = new JSONObject();
        // The ID is sent as a string, so 42 becomes "42".
        dispatchedJSONPojo.put("correlationId", new JSONString(String.valueOf(request.getID())));

        JSONObject dataContent = new JSONObject();
        dataContent.put("_type", new JSONString("com.pt.casino.platform.game.GameRequest"));
        dataContent.put("windowId", new JSONString(request.getWindowId()));

        Map<String, Object> gameDataContent = mapRequestToJSONTree(request);
        // The map is serialized to text and parsed back strictly to get a JSON value that can nest
        // inside dataContent; serializer output that is not strict JSON fails here.
        dataContent.put("gameData", JSONParser.parseStrict(jsonSerializer.serialize(gameDataContent)));

        dispatchedJSONPojo.put("data", dataContent);
        return dispatchedJSONPojo;
    }

    protected abstract Map<String, Object> mapRequestToJSONTree(R request);
}
