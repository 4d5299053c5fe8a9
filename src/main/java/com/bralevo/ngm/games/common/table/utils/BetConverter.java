/*
 * Reads one bet figure from a BetArea through shared, stateless Converter constants, so a caller
 * can pass which figure it wants instead of branching on it. LAST converters read the previous bet
 * stored on the area, CURRENT converters read the chips now on it, and each splits into total,
 * regular and golden parts.
 */
package com.bralevo.ngm.games.common.table.utils;

import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.utils.Converter;

import java.util.Collections;
import java.util.List;

public final class BetConverter {
	private BetConverter() {}

	public static final Converter<BetArea, Long> LAST_TOTAL = new Converter<BetArea, Long>() {
		@Override
		public Long convert(BetArea value) {
			return value.getLastBet();
		}
	};

	public static final Converter<BetArea, Long> LAST_REGULAR = new Converter<BetArea, Long>() {
		@Override
		public Long convert(BetArea value) {
			return value.getLastRegularBet();
		}
	};

	public static final Converter<BetArea, List<Long>> LAST_GOLDEN = new Converter<BetArea, List<Long>>() {
		@Override
		public List<Long> convert(BetArea value) {
			return value.getLastGoldenChips();
		}
	};

	/**
	 * Goes through getChips(), so the value follows the chips currently placed, not the last
	 * recorded bet.
	 */
	public static final Converter<BetArea, Long> CURRENT_TOTAL = new Converter<BetArea, Long>() {
		@Override
		public Long convert(BetArea value) {
			return value.getChips().getValue();
		}
	};

	public static final Converter<BetArea, Long> CURRENT_REGULAR = new Converter<BetArea, Long>() {
		@Override
		public Long convert(BetArea value) {
			return value.getChips().getRegularValue();
		}
	};

	public static final Converter<BetArea, List<Long>> CURRENT_GOLDEN = new Converter<BetArea, List<Long>>() {
		@Override
		public List<Long> convert(BetArea value) {
			return value.getChips().getGoldenChips();
		}
	};

	/**
	 * Ignores its argument and returns an immutable empty list, for callers that need no golden
	 * chips.
	 */
	public static final Converter<BetArea, List<Long>> EMPTY_GOLDEN = new Converter<BetArea, List<Long>>() {
		@Override
		public List<Long> convert(BetArea value) {
			return Collections.emptyList();
		}
	};
}
