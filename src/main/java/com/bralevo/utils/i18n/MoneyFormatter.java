/*
 * Turns a signed amount of minor units into text. The whole part is grouped in threes from the
 * right, and the two-digit minor part is appended unless it is zero and zeros are dropped. A minus
 * then goes in front, and the currency sign, looked up by the lower-cased code, is attached before
 * or after through the currency separator. Separators and flags are fixed at construction, and the
 * shorter overloads only fill in the instance's currency and zero setting.
 */
package com.bralevo.utils.i18n;

import java.util.Map;

/**
 * Formats money amounts given in minor units (cents): 123456 gives "1,234.56" with a "." decimal
 * and a "," group separator, and the currency's sign before or after it.
 */
public class MoneyFormatter {
    private final Map<String, String> moneyFormats;
    private final String decimalSeparator;
    private final String groupSeparator;
    private final String currency;
    private final String currencySeparator;
    private final boolean keepZeros;
    private final boolean signPrefix;

    /**
     * @param moneyFormats      currency signs keyed by the lower-case currency code
     * @param currency          currency code; null formats without a sign
     * @param keepZeros         whether a zero minor part is written (".00") or left out
     * @param signPrefix        whether the sign goes before the amount
     */
    public MoneyFormatter(Map<String, String> moneyFormats, String decimalSeparator, String groupSeparator,
                          String currency, String currencySeparator, boolean keepZeros, boolean signPrefix) {
        this.moneyFormats = moneyFormats;
        // Null separators get defaults: a "." decimal separator, and no group or currency
        // separator; an empty group separator skips the grouping loop below.
        this.decimalSeparator = decimalSeparator == null ? "." : decimalSeparator;
        this.groupSeparator = groupSeparator == null ? "" : groupSeparator;
        this.currency = currency;
        this.currencySeparator = currencySeparator == null ? "" : currencySeparator;
        this.keepZeros = keepZeros;
        this.signPrefix = signPrefix;
    }

    public String formatAmount(long amount) {
        return formatAmount(amount, keepZeros);
    }

    public String formatAmount(long amount, boolean keepZeros) {
        return formatAmount(currency, amount, keepZeros);
    }

    /**
     * Formats with the sign of the given currency; a null currency writes no sign.
     */
    public String formatAmount(String currency, long amount, boolean keepZeros) {
        long abs = Math.abs(amount);
        String whole = String.valueOf(abs / 100);
        StringBuilder sb = new StringBuilder(whole);
        if (!groupSeparator.isEmpty()) {
            // Inserting from the right keeps the earlier positions valid: for "1234567", pos runs
            // 4 then 1, giving "1,234,567". A whole part of three digits or fewer gets no
            // separator.
            for (int pos = whole.length() - 3; pos > 0; pos -= 3) {
                sb.insert(pos, groupSeparator);
            }
        }
        long cents = abs % 100;
        if (keepZeros || cents != 0) {
            // Pads the minor part to two digits, so 5 becomes "05" and an amount of 105 gives
            // "1.05".
            sb.append(decimalSeparator).append(cents < 10 ? "0" : "").append(cents);
        }
        if (amount < 0) {
            // The minus goes on after grouping and decimals but before the sign, so -150 with a
            // "$" prefix and an empty separator reads "$-1.50".
            sb.insert(0, '-');
        }
        // A code missing from the map yields no sign, the same as a null currency.
        String sign = currency == null ? null : moneyFormats.get(currency.toLowerCase());
        if (sign != null) {
            if (signPrefix) {
                // Inserting the separator first and then the sign at index 0 yields sign,
                // separator, amount in that order.
                sb.insert(0, currencySeparator).insert(0, sign);
            } else {
                sb.append(currencySeparator).append(sign);
            }
        }
        return sb.toString();
    }

    public Map<String, String> getMoneyFormats() {
        return moneyFormats;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public boolean isKeepZeros() {
        return keepZeros;
    }

    public boolean isSignPrefix() {
        return signPrefix;
    }
}
