/*
 * Holds text resource keys and fills numbered placeholders in the text looked up for a key.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public abstract class TextMap {
    public static final String BALANCE_REAL = "balance.real";
    public static final String BALANCE_DEMO = "balance.demo";
    public static final String BALANCE_GAME_BONUS = "balance.game_bonus";

    public static final String EMPTY_BET = "empty_bet";
    public static final String CLEAR_BET_CONFIRM = "clear_bet_confirm";

    public static final String EMPTY = "empty";
    public static final String BROKEN_GAME = "broken_game";
    public static final String BROKEN_GAME_INVALID_COIN = "broken_game_invalid_coin";
    public static final String LIMIT_IS_TOO_LOW_MSG = "limit_is_too_low_msg";
    public static final String LIMIT_EXCEEDED_MSG = "limit_exceeded_msg";

    public static String format(String key, String... arguments) {
        String message = Resources.getText(key);
        if (message != null) {
            int i = 0;
            for (String arg : arguments) {
                // Each argument replaces every {i} matching its position i, so the text "Bet {0}
                // of {1}" with 5 and 10 gives "Bet 5 of 10". A null lookup is returned as is,
                // without formatting.
                message = message.replace("{" + i + "}", arg);
                i++;
            }
        }
        return message;
    }

}
