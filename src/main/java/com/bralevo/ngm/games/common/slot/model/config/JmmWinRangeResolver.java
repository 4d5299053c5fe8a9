/*
 * Turns a win amount into a 1-based range number by testing it against bounds parsed from strings
 * such as "<=10*tb". Each string becomes a WinRange with an operator, a value and an optional
 * line-bet or total-bet multiplier. getWinRange checks them in list order and returns the first
 * match, so order decides the result. Zero or negative amounts give 0, and amounts past every
 * bound give the range count plus one.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.common.IBet;

import java.util.ArrayList;
import java.util.List;

public class JmmWinRangeResolver implements ISlotWinRangeResolver {

    public static final String LINE_BET = "lb";
    public static final String TOTAL_BET = "tb";

    /**
     * "<=" is tried before "<" so that a "<=" prefix is not taken as "<" followed by "=...". The
     * first element is also the operator used when a string has no prefix.
     */
    protected String[] ops = new String[]{"<=", "<"};
    protected List<WinRange> ranges = new ArrayList<>();

    public JmmWinRangeResolver(List<String> ranges) {
        // A null list leaves ranges empty, so every positive amount then gives range 1.
        if (ranges != null) {
            loadRanges(ranges);
        }
    }

    @Override
    public Integer getWinRange(IBet bet, long amount) {
        if (amount <= 0) {
            return 0;
        }

        for (int i = 0; i < ranges.size(); i++) {
            WinRange range = ranges.get(i);

            // With no multiplier the bound is the bare value. Example: with ranges "<=10*tb" and
            // "<50*tb" and a total bet of 2, amount 20 meets 10 * 2 = 20 under "<=" and returns 1.
            // Amount 60 fails the first range, is under 50 * 2 = 100 and returns 2. Amount 200
            // returns 3.
            long multiplier = 1;
            if (LINE_BET.equals(range.getMultiplier())) {
                multiplier = bet.getBetPerLine();
            } else if (TOTAL_BET.equals(range.getMultiplier())) {
                multiplier = bet.getTotalBet();
            }

            long rangeValue = range.getValue() * multiplier;
            if (compare(amount, rangeValue, range.getOperator())) {
                return i + 1;
            }
        }

        return ranges.size() + 1;
    }

    @Override
    public Integer getWinRange() {
        return null;
    }

    /**
     * Returns false for any operator other than "<" and "<=", so such a range never matches;
     * loadRanges only ever stores one of those two.
     */
    protected boolean compare(long value, long rangeValue, String op) {
        if (op.equals("<")) {
            return !(value >= rangeValue);
        } else if (op.equals("<=")) {
            return !(value > rangeValue);
        }
        return false;
    }

    protected void loadRanges(List<String> data) {
        for (int j = 0; j < data.size(); j++) {
            WinRange range = new WinRange();

            String item = data.get(j);

            for (String op : ops) {
                if (item.startsWith(op)) {
                    range.setOperator(op);
                    item = item.substring(op.length());
                    break;
                }
            }
            if (range.getOperator() == null) {
                range.setOperator(ops[0]);
            }

            // "lb" is checked before "tb", so a string holding both gets the line-bet multiplier.
            if (item.contains(LINE_BET)) {
                range.setMultiplier(LINE_BET);
            } else if (item.contains(TOTAL_BET)) {
                range.setMultiplier(TOTAL_BET);
            }

            // Splitting "10*tb" on runs of '*' gives "10" and "tb". Each part that parses as an
            // integer overwrites the value and the rest are skipped, so the last number wins and a
            // string with none leaves the value at 0.
            for (String part : item.split("[*]+")) {
                try {
                    range.setValue(Integer.valueOf(part));
                } catch (Exception e) {
                }
            }

            ranges.add(range);
        }
    }

    protected class WinRange {
        private int value;
        private String multiplier;
        private String operator;

        public WinRange() {
        }

        public WinRange(int value, String multiplier, String operator) {
            this.value = value;
            this.multiplier = multiplier;
            this.operator = operator;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getMultiplier() {
            return multiplier;
        }

        public void setMultiplier(String multiplier) {
            this.multiplier = multiplier;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }
}
