/*
 * Holds text keys for slot messages, plus a helper that formats a multiplier and drops a zero
 * fraction.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.ngm.games.common4.core.context.TextMap;

/**
 * Slot texts constants and util methods
 */
public class SlotText extends TextMap {

    public static final String MAX_WIN_REACHED = "max_win_reached";
    public static final String MULTIPLIER = "multiplier";
    public static final String TOTAL_WIN = "total_win_amount";
    public static final String AUTO_SPINS_LEFT = "auto_spins_left";    
    public static final String AUTO_SPINS_UNTIL_FEATURE = "auto_spins_until_feature";    
    public static final String AUTO_SPINS_SELECT = "auto_spins_select";
    public static final String AUTOPLAY_CONFIRM = "autoplay_confirm";
    public static final String TURBO_SUGGEST = "turbo_suggest";
    
    public static String formatMultiplier(float multiplier) {
        // The cast truncates toward zero, so 3.0f becomes 3, which matches and gives "3", while
        // 2.5f becomes 2, which does not match and gives "2.5". NaN also fails the check and is
        // printed as "NaN".
        int roundedMultiplier = (int) multiplier;
        String multiplierString = multiplier == roundedMultiplier ? String.valueOf(roundedMultiplier) : String.valueOf(multiplier);
        return TextMap.format(MULTIPLIER, multiplierString);
    }
}
