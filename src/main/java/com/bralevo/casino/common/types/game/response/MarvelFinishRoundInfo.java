/*
 * Game response adding no fields or behaviour to the common casino game info.
 */
package com.bralevo.casino.common.types.game.response;

public class MarvelFinishRoundInfo extends AbstractCasinoGameInfo {}
