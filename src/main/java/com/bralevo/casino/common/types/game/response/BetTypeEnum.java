/*
 * Seven bet types, used as the keys of BaccaratGameLoginInfo's limits map.
 */
package com.bralevo.casino.common.types.game.response;

public enum BetTypeEnum {
	TIE,
	PLAYER_PAIR,
	BANKER_PAIR,
	EITHER_PAIR,
	PERFECT_PAIR,
	SMALL,
	BIG
}
