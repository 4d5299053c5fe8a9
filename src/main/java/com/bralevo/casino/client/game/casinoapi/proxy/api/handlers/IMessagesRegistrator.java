package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

import com.bralevo.casino.common.types.game.common.mathless.response.AbstractCorrelationGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

import java.util.Map;

/**
 * Common methods for registrators
 */
public interface IMessagesRegistrator {
    /**
     * Register information about message class where key is message name
     * @param messageName message name
     * @param clz message class
     */
    void register(String messageName, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>> clz);

    /**
     * Register information about message class where key is message name
     * @param messages message name and class pair collection
     */
    void registerAll(Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> messages);

    /**
     * Get all registered classes
     * @return messages map
     */
    Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> getRegisteredClasses();

    /**
     * Get the default game error message.
     * @param gsInfo gameServer info
     * @param gameCode game code
     * @param gameServerName game server name
     * @return default game error message
     */
    Object getMathlessGameErrorResponse(Integer gsInfo, String gameCode, String gameServerName);

    /**
     * Get the default empty response message.
     * @param gameCode game code
     * @param gameServerName game server name
     * @return default empty response message
     */
    Object getMathlessEmptyResponse(String gameCode, String gameServerName);
}
