/*
 * Formats an amount through GameContext and, once the amount reaches the configured maximum,
 * rewrites it with a shortcut suffix from the "numbers" config item. Amounts are handled as
 * hundredths, since removeCents divides by 100.
 */
package com.bralevo.ngm.games.common4.table.card.ui.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.NumbersConfig;

import java.util.Map;

public final class BjFormatUtils {

    public static String formatAmount(long value, boolean truncateUnnecessaryCents) {
        final NumbersConfig cfg = ((NumbersConfig) BjGame.config().getConfigItem("numbers"));
        final String str = GameContext.formatAmount(value, truncateUnnecessaryCents);
        if (cfg != null && value >= cfg.getMaxAllowedAmount()) {
            // The first entry whose whole count is at least one wins, in the map's own iteration
            // order. With shortcut value 1000 and value 1234500: valStr is 1234, valint is 12, and
            // fraction is (12345 - 12000) * 1000 / 1000 = 345. The result is 12, then the
            // separator, then the digits kept from 345, then the key.
            for (Map.Entry<String, Integer> item : cfg.getNumberShortcuts().entrySet()) {
                int val = item.getValue();
                long valStr = value / val;
                long valint = removeCents(valStr);
                if (valint >= 1) {
                    final String newStr = GameContext.formatAmount(valStr, truncateUnnecessaryCents);
                    final long fraction = (removeCents(value) - (val * valint)) * 1000 / val;
                    if (fraction > 0) {
                        final String decSep = GameContext.moneyFormatter().getDecimalSeparator();
                        // The regex replaces the numeric run of newStr with a dash, and the dash
                        // is then replaced with the rebuilt number, so any text around the number
                        // stays.
                        return newStr.replaceAll("[0-9]+/*\\D*[0-9]*", "-").replace("-", valint + decSep + getFractionValue(fraction)) + item.getKey();
                    }
                    return newStr + item.getKey();
                }
            }
        }
        return str;
    }

    private static long removeCents(long num) {
        return num / 100;
    }

    private static String getFractionValue(long fraction) {
        final String fractionStr = appendWithZero(String.valueOf(fraction), 3);
        final int nums = ((NumbersConfig) BjGame.config().getConfigItem("numbers")).getNumbersAfterComma();
        final int fracLen = fractionStr.length();
        if (fracLen == nums) {
            return fractionStr;
        }
        if (fracLen > nums) {
            return fractionStr.substring(0, nums);
        }
        return appendWithZero(fractionStr, nums);
    }

    private static String appendWithZero(String fractionStr, int nums) {
        StringBuilder sb = new StringBuilder(fractionStr);
        while (sb.length() < nums) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

}
