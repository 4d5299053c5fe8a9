package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.ShortNumberFormatConfig;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.Map;

/**
 * Common formatter with ability to display big numbers in short form.
 *
 */
public class CommonMoneyFormatter extends MoneyFormatter {

    public CommonMoneyFormatter(Map<String, String> moneyFormats,
                              String currency,
                              String dec, String grp, String spc,
                              boolean signBefore, boolean omitZeros) {
        super(moneyFormats, currency, dec, grp, spc, signBefore, omitZeros);
    }

    /**
     * Formats money amount using {@link MoneyFormatter#isKeepZeros()}
     * 
     * @see {@link #formatShort(long, boolean)}
     * @param amount money to be formatted
     * @return formatted string
     */
    public String formatShort(long amount) {
        return formatShort(amount, isKeepZeros());
    }

    /**
     * Format money amount depends on current {@link ShortNumberFormatConfig}.
     * If the number is longer than the allowed length, short format is applied;
     * otherwise the amount is formatted as usual.
     * 
     * @see {@link MoneyFormatter#formatAmount(long, boolean)} 
     * @param amount money to be formatted
     * @param keepZeros defines whether zeros should be truncated
     * @return formatted string
     */
    public String formatShort(long amount, boolean keepZeros) {

        ShortNumberFormatConfig shortNumberConfig = GameContext.config().getShortNumberFormat();

        // The amount's digit count decides short form; a negative amount counts its minus sign as
        // a digit.
        StringBuilder sb = new StringBuilder(String.valueOf(amount));

        if (sb.length() <= shortNumberConfig.getAllowedLength()) {
            return super.formatAmount(amount, keepZeros);
        }

        // The last two digits are taken as minor units, so dclPos is the count of whole-unit
        // digits.
        int dclPos = sb.length() - 2;

        // Shortcut keys are tried in map iteration order and the first one smaller than dclPos
        // wins, so the config order matters.
        for (Integer nearest : shortNumberConfig.getShortcuts().keySet()) {
            if (dclPos > nearest) {
                int start = dclPos - nearest;
                // With 1234567890 (minor units), key 6 and fraction length 2, start is 2 and the
                // text becomes "12.34" before grouping and the shortcut.
                int end = Math.min(start + shortNumberConfig.getFractLength(), sb.length());
                int lastNonZeroPos = start;
                // If any fraction digit is non-zero the whole fraction window is kept; if all are
                // zero it is dropped with no separator.
                for (int currentPos = start; currentPos < end; currentPos++) {
                    if (sb.charAt(currentPos) != '0') {
                        lastNonZeroPos = end;
                    }
                }
                sb.delete(lastNonZeroPos, sb.length());
                if (start != lastNonZeroPos) {
                    sb.insert(start, getDecimalSeparator());
                }
                if (!getGroupSeparator().isEmpty()) {
                    // Grouping starts three digits left of the decimal position and walks left,
                    // never inserting at position 0.
                    int pos = start - 3;
                    while (pos > 0) {
                        sb.insert(pos, getGroupSeparator());
                        pos -= 3;
                    }
                }
                sb.append(shortNumberConfig.getShortcuts().get(nearest));

                // The currency is looked up in lower case; with no matching format the result
                // carries no currency sign.
                String prefix = getMoneyFormats().get(getCurrency().toLowerCase());
                if (prefix != null) {
                    if(isSignPrefix()) {
                        sb.insert(0, getCurrencySeparator()).insert(0, prefix);
                    } else {
                        sb.append(getCurrencySeparator());
                        sb.append(prefix);
                    }
                }

                return sb.toString();
            }
        }

        return super.formatAmount(amount, keepZeros);
    }
}
