/*
 * Holds ready-made converters that read one bet figure from a BetArea, so callers can pick a
 * figure by passing a constant. Figures are either the last placed bet or the current chips, each
 * as a total, the regular part, or the golden chip values. EMPTY_GOLDEN ignores its input and
 * returns no golden chips.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.utils.Converter;

import java.util.Collections;
import java.util.List;

public final class BetConverter {

    /**
     * The private constructor keeps the class static-only.
     */
    private BetConverter() {
    }

    /**
     * The LAST_* converters read the previous bet recorded on the area, not the chips on it now.
     */
    public static final Converter<BetArea, Long> LAST_TOTAL = new Converter<BetArea, Long>() {
        public Long convert(BetArea data) {
            return data.getLastBet();
        }
    };
    public static final Converter<BetArea, Long> LAST_REGULAR = new Converter<BetArea, Long>() {
        public Long convert(BetArea data) {
            return data.getLastRegularBet();
        }
    };
    public static final Converter<BetArea, List<Long>> LAST_GOLDEN = new Converter<BetArea, List<Long>>() {
        public List<Long> convert(BetArea data) {
            return data.getLastGoldenChips();
        }
    };

    /**
     * The CURRENT_* converters read the chips now on the area through getChips().
     */
    public static final Converter<BetArea, Long> CURRENT_TOTAL = new Converter<BetArea, Long>() {
        public Long convert(BetArea data) {
            return data.getChips().getValue();
        }
    };
    public static final Converter<BetArea, Long> CURRENT_REGULAR = new Converter<BetArea, Long>() {
        public Long convert(BetArea data) {
            return data.getChips().getRegularValue();
        }
    };
    public static final Converter<BetArea, List<Long>> CURRENT_GOLDEN = new Converter<BetArea, List<Long>>() {
        public List<Long> convert(BetArea data) {
            return data.getChips().getGoldenChips();
        }
    };
    /**
     * Returns an immutable empty list for any area, including null.
     */
    public static final Converter<BetArea, List<Long>> EMPTY_GOLDEN = new Converter<BetArea, List<Long>>() {
        public List<Long> convert(BetArea data) {
            return Collections.emptyList();
        }
    };
}
