/*
 * Keeps a map from request ID strings to the response classes expected for them, and builds empty
 * and error responses tagged with a window and correlation ID. The map starts with four built-in
 * entries. Games add or replace entries through register or registerAll, and both routes end in
 * one merge loop. getRegisteredClasses hands out the live map, so registrations made afterwards
 * are visible to every holder of that reference.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.handlers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.IMessagesRegistrator;
import com.bralevo.casino.common.types.game.common.mathless.error.CorrelationGameError;
import com.bralevo.casino.common.types.game.common.mathless.response.AbstractCorrelationGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessEmptyInfo;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessGameErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class MessagesRegistrator implements IMessagesRegistrator {

    /**
     * Keys are request IDs turned into strings with String.valueOf, so lookups must use the same
     * string form of the ID.
     */
    private Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> registeredClasses = new HashMap<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>>() {{
        put(String.valueOf(MathlessInitGameRequest.ID), MathlessInitGameResponse.class);
        put(String.valueOf(MathlessBonusStepRequest.ID), MathlessBonusStepResponse.class);
        put(String.valueOf(MathlessSpinRequest.ID), MathlessSpinResponse.class);
        // Plain and configured spins share one response class, so one class value can sit under
        // two keys.
        put(String.valueOf(MathlessConfigedSpinRequest.ID), MathlessSpinResponse.class);
    }};

    /**
     * Wraps an empty info object that carries only the window and correlation IDs given by the
     * caller.
     */
    @Override
    public Object getMathlessEmptyResponse(String windowId, String correlactionId) {
        MathlessEmptyInfo info = new MathlessEmptyInfo();
        info.setWindowId(windowId);
        info.setCorrelationId(correlactionId);
        return new MathlessEmptyResponse(info);
    }

    /**
     * The error code goes into the error info's constructor, and the window and correlation IDs
     * are then set on it the same way as for the empty response.
     */
    @Override
    public Object getMathlessGameErrorResponse(Integer errorCode, String windowId, String correlactionId) {
        CorrelationGameError info = new CorrelationGameError(errorCode);
        info.setWindowId(windowId);
        info.setCorrelationId(correlactionId);
        return new MathlessGameErrorResponse(info);
    }

    @Override
    public Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> getRegisteredClasses() {
        return registeredClasses;
    }

    /**
     * Wraps the single pair in a one-entry map and goes through registerAll, so both paths share
     * the same merge rules.
     */
    @Override
    public void register(final String correlactionId, final Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>> messageToRegister) {
        registerAll(new HashMap<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>>() {{
            put(correlactionId, messageToRegister);
        }});
    }

    @Override
    public void registerAll(Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> gameSpecificClasses) {
        // A null or empty map is skipped silently and leaves the registry as it was.
        if(gameSpecificClasses != null && !gameSpecificClasses.isEmpty()) {
            addGameSpecificClasses(gameSpecificClasses);
        }
    }

    private void addGameSpecificClasses(Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> gameSpecificClasses) {
        Set<Map.Entry<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>>> gameSpecificClassesEntries = gameSpecificClasses.entrySet();
        for(Map.Entry<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> entry: gameSpecificClassesEntries) {
            // Only the entry under the incoming key is removed, and the put below then adds or
            // replaces it. For example, registering MathlessSpinResponse under a new key "999"
            // makes containsValue true, but remove("999") finds nothing. The put adds "999", and
            // both spin request IDs still map to MathlessSpinResponse.
            if(registeredClasses.containsKey(entry.getKey()) || registeredClasses.containsValue(entry.getValue())) {
                registeredClasses.remove(entry.getKey());
            }
            registeredClasses.put(entry.getKey(), entry.getValue());
        }
    }
}
