package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

/**
 * Marker interface for default parsers
 */
public interface IDefaultParser extends IChunksParser {}
