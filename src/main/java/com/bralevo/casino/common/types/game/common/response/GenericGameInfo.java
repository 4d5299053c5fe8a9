package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Generic container of properties for any game
 */
public class GenericGameInfo implements IInfo {
}
