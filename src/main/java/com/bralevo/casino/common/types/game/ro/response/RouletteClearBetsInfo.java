package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Empty marker response for clearing roulette bets that implements IInfo directly.
 */
public class RouletteClearBetsInfo implements IInfo {

}
