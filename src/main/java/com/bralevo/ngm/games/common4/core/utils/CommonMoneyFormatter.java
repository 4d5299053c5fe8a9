/*
 * Money formatter that adds a short form for long amounts, treating the last two digits as the
 * minor unit. Allowed length, shortcuts and fraction length come from the game's short number
 * config. Amounts that don't need shortening fall back to the regular formatAmount.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.ShortNumberFormatConfig;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.Map;

public class CommonMoneyFormatter extends MoneyFormatter {
    public CommonMoneyFormatter(Map<String, String> currencyFormats,
                                String decimalSeparator,
                                String groupSeparator,
                                String currencySeparator,
                                String currency,
                                boolean signPrefix,
                                boolean keepZeros) {
        super(currencyFormats, decimalSeparator, groupSeparator, currencySeparator, currency, signPrefix, keepZeros);
    }

    public String formatShort(long amount) {
        return formatShort(amount, isKeepZeros());
    }

    public String formatShort(long amount, boolean keepZeros) {
        ShortNumberFormatConfig conf = GameContext.config().getShortNumberFormat();
        StringBuilder sb = new StringBuilder(String.valueOf(amount));
        int allowedLength = conf.getAllowedLength();
        // Only digit strings longer than the allowed length are shortened.
        if (sb.length() > allowedLength) {
            // Number of whole-unit digits, which is all digits except the last two.
            int coins = sb.length() - 2;
            // Keys are tried in the map's iteration order, and the first key smaller than coins is
            // used. For example, with fraction length 2, shortcuts {6:"M"} and amount 123456789,
            // coins is 7 and centsIndex is 1, which gives "1.23M" with a "." separator.
            for (Integer cents : conf.getShortcuts().keySet()) {
                if (coins > cents) {
                    int centsIndex = coins - cents;
                    int end = Math.min(centsIndex + conf.getFractLength(), sb.length());
                    int i = centsIndex;
                    int cutEnd = i;
                    // Fraction digits are kept only if at least one is nonzero: "1203..." keeps
                    // "20", while "1003..." keeps none, and then no decimal separator is inserted.
                    while (i < end) {
                        if (sb.charAt(i) != '0') {
                            cutEnd = end;
                        }
                        i++;
                    }
                    sb.delete(cutEnd, sb.length());
                    if (centsIndex != cutEnd) {
                        sb.insert(centsIndex, getDecimalSeparator());
                    }
                    // Handle group separator only if it is not empty
                    if (!getGroupSeparator().isEmpty()) {
                        // Group separators go every three digits leftwards from the decimal point,
                        // for example "1234" becomes "1,234".
                        int index = centsIndex - 3;
                        while (index > 0) {
                            sb.insert(index, getGroupSeparator());
                            index -= 3;
                        }
                    }
                    sb.append(conf.getShortcuts().get(cents));
                    // The currency code is looked up by the lower-cased currency, and signPrefix
                    // puts it before or after the number; without a match, no currency is shown.
                    String currencyCode = (String) getMoneyFormats().get(getCurrency().toLowerCase());
                    if (currencyCode != null) {
                        if (isSignPrefix()) {
                            sb.insert(0, getCurrencySeparator())
                                    .insert(0, currencyCode);
                        } else {
                            sb.append(getCurrencySeparator());
                            sb.append(currencyCode);
                        }
                    }
                    return sb.toString();
                }
            }
        }
        // Reached when the amount is short enough or no shortcut key is below coins.
        return super.formatAmount(amount, keepZeros);
    }
}
