/*
 * Parses a ratio written as two integers joined by a colon, such as "3:2", into an immutable
 * numerator, denominator and their quotient.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item.payout;

public class Payout {

    public static final String WIN_TYPE_NONE = "none";

    protected final int numerator;
    protected final int denominator;
    protected final double value;

    public Payout(String payoutText) {
        // Text without a colon leaves one element, so split[1] throws; any parts after the second
        // are ignored.
        String[] split = payoutText.split(":");
        this.numerator = Integer.parseInt(split[0]);
        this.denominator = Integer.parseInt(split[1]);
        // The numerator is widened to float first, so 3:2 gives 1.5 rather than 1, and a zero
        // denominator gives Infinity or NaN instead of throwing.
        this.value = (numerator * 1F) / (denominator);
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Payout{"
            + numerator + ":" + denominator
            + "(" + value + ")"
            + '}';
    }
}
