/*
 * Builds a finish-round notification that carries a fresh, empty info object and ignores the
 * chunks it is given. getId reports 11612 for this parser.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.handlers.parser;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.IChunksParser;
import com.bralevo.casino.common.types.game.response.MarvelFinishRoundInfo;
import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;

import java.util.List;

public class MarvelFinishRoundParser implements IChunksParser{

    @Override
    public MarvelFinishRoundNotification parse(List<String> chunks) {
        // No chunk is read, so every call yields an equal, unfilled notification whatever the
        // input holds.
        MarvelFinishRoundNotification result = new MarvelFinishRoundNotification();
        MarvelFinishRoundInfo info = new MarvelFinishRoundInfo();
        result.setData(info);

        return result;
    }

    @Override
    public int getId() {
        return 11612;
    }
}
