package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Empty marker response for a roulette rebet that implements IInfo directly.
 */
public class RouletteRebetInfo implements IInfo {

}
