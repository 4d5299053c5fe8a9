/*
 * Lists twelve side bet kinds as enum constants in a fixed declaration order.
 */
package com.bralevo.casino.common.types.game.response;

public enum SidebetLimitTypesEnum {
	PLAYERS_PAIR, DEALERS_PAIR, TWENTY_ONE_PLUS_THREE, BUSTER, LUCKY_LUCKY, TOP_3, PROGRESSIVE, POCKET_BONUS, TRIPS_PLUS, BUST_BONANZA, FREE_FORTUNE, PERFECT_PAIR;
}
