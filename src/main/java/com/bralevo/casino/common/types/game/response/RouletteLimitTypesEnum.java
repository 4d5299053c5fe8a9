package com.bralevo.casino.common.types.game.response;

/**
 * Roulette bet limit groups used as keys in RouletteLimits.
 */
public enum RouletteLimitTypesEnum {
		/** min betValue for each number */
		STRAIGHT_LIMIT,
		/** betValue for EVEN/ODD,RED/BLACK,1-18/19-36==50% */
		FIFTY_FIFTY_LIMIT,
		/** betValue for 1st12,2nd12,3rd12,1to1st,2to1st,3to1st */
		COLUMN_AND_DOZEN_LIMIT,
		/** limits for all table */
		TABLE_LIMIT,
		/** betValue for doubleStreet(left(l)),doubleStreet(right(r)), four, trio(first), first,second,third */
		DOUBLE_STREET_LIMIT,
		/** betValue for sidebetTable(splits(75%),street(100%),doubleStreet(13)(50%) */
		SPREADS_LIMIT
}
