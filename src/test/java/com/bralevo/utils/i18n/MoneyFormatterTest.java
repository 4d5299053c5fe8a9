/*
 * Formats amounts given in minor units with three MoneyFormatter set-ups, covering thousands
 * grouping, dropped zero fractions, the sign and where the symbol goes.
 */
package com.bralevo.utils.i18n;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MoneyFormatterTest {

    @Test
    public void formatsMinorUnitsWithSeparatorsAndSign() {
        // Decimal comma, grouping dot and the symbol first with a space: 123456789 minor units
        // give 1.234.567,89.
        MoneyFormatter prefix = new MoneyFormatter(Collections.singletonMap("eur", "€"), ",", ".", "EUR", " ", false, true);
        assertEquals("€ 1.234.567,89", prefix.formatAmount(123456789));
        // 1200 has zero cents, so the fraction is dropped unless the second argument asks for it.
        assertEquals("€ 12", prefix.formatAmount(1200));
        assertEquals("€ 12,00", prefix.formatAmount(1200, true));
        // -5 gives -0,05, with the sign after the symbol and the space.
        assertEquals("€ -0,05", prefix.formatAmount(-5));

        MoneyFormatter suffix = new MoneyFormatter(Collections.singletonMap("usd", "$"), ".", "", "USD", "", true, false);
        assertEquals("1234.50$", suffix.formatAmount(123450));

        // With a null currency the symbol is left out entirely.
        MoneyFormatter hidden = new MoneyFormatter(Collections.singletonMap("usd", "$"), ".", ",", null, "", true, true);
        assertEquals("1,000.00", hidden.formatAmount(100000));
    }
}
