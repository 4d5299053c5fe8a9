package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

import java.util.List;

/**
 * Default interface implemented for Chunks Parsers.
 */
public interface IChunksParser {
    /**
     * @return the ID (GS constant) that is associated with the parser.
     */
    int getId();

    /**
     * Parse the incoming message and convert it to an Object.
     * @param chunks message
     * @return parsed message
     */
    Object parse(List<String> chunks);
}
