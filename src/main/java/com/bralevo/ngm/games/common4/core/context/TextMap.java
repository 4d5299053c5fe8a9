/*
 * Holds keys for localized texts and fills numbered placeholders in looked-up text. format
 * replaces "{0}", "{1}", … with the params in order; for example, text "Bet {0} of {1}" with
 * ("5","10") gives "Bet 5 of 10".
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public abstract class TextMap {
	
	public static final String BROKEN_GAME = "broken_game";
	public static final String BROKEN_GAME_INVALID_COIN = "broken_game_invalid_coin";
	public static final String LIMIT_EXCEEDED_MSG = "limit_exceeded_msg";
	public static final String LIMIT_IS_TOO_LOW_MSG = "limit_is_too_low_msg";
	public static final String CLEAR_BET_CONFIRM = "clear_bet_confirm";
	public static final String EMPTY = "empty";
	public static final String EMPTY_BET = "empty_bet";
	public static final String BALANCE_REAL = "balance.real";
	public static final String BALANCE_DEMO = "balance.demo";
	public static final String BALANCE_GAME_BONUS = "balance.game_bonus";
	public static final String CURRENCY_SIGN = "#currency.sign";
	public static final String CURRENCY_CODE = "#currency.code";
	
	/**
	 * Each placeholder is replaced everywhere it appears. A param whose placeholder is absent
	 * changes nothing, and a placeholder with no matching param stays in the text. If the lookup
	 * returns null, null is returned and params are ignored.
	 */
	public static String format(String key, String... params) {
		String text = Resources.getText(key);
		if(text != null) {
			int i = 0;
			for(String param : params) {
				String match = "{" + i++ + "}";
				text = text.replace(match, param);
			}
		}
		return text;
	}
}
