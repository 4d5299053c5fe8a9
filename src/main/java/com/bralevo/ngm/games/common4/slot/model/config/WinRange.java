/*
 * Parses threshold text such as "<=20*tb" into an operator, a base number and a multiplier source,
 * then tests win amounts against the resulting threshold. The multiplier reads the current bet
 * from the engine on every call, so the threshold follows bet changes without parsing again. Text
 * can come straight from a string or from a JMNode value.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.Configurable;

public class WinRange implements Configurable<JMNode> {

    private Multiplier multiplier;

    private Operator operator;

    private int value;

    public WinRange() {}

    public WinRange(String rangeString) {
        setup(rangeString);
    }

    @Override
    public void setup(JMNode config) {
        // A node that is not a value leaves the range unchanged, with its operator and multiplier
        // still null.
        JMValue rawValue = JMHelper.asValue(config, null);
        if (rawValue != null) {
            setup(rawValue.asText());
        }
    }

    public void setup(String rangeString) {
        // Operators are tried in declaration order, so "<=" is matched before "<" and is not cut
        // down to "<" followed by "=20".
        for (Operator opr : Operator.values()) {
            if (rangeString.startsWith(opr.getKey())) {
                setOperator(opr);
                rangeString = rangeString.substring(opr.getKey().length());
                break;
            }
        }
        if (getOperator() == null) {
            setOperator(Operator.LESS);
        }
        for (Multiplier mult : Multiplier.values()) {
            // DEFAULT is skipped because it has no id. Otherwise the first id found anywhere in
            // the remaining text wins, so "20*tb" selects TOTAL_BET.
            if (mult != Multiplier.DEFAULT && rangeString.contains(mult.getId())) {
                setMultiplier(mult);
                break;
            }
        }
        if (getMultiplier() == null) {
            setMultiplier(Multiplier.DEFAULT);
        }
        // The text is split on runs of '*' and each part that parses as an integer becomes the
        // base value, so the last numeric part wins. Parts such as "tb" throw and are ignored, and
        // if no part parses the base stays at its previous value (0 for a new instance).
        for (String s : rangeString.split("[*]+")) {
            try {
                setBaseValue(Integer.valueOf(s));
            } catch (Exception ignore) {}
        }
    }

    /**
     * For "<=20*tb" with a total bet of 50, this gives 20 * 50 = 1000.
     */
    public long getValue() {
        return getBaseValue() * getMultiplier().getValue();
    }

    /**
     * The win is on the left of the comparison, so with LESS and a threshold of 1000, a win of 999
     * matches and a win of 1000 does not.
     */
    public boolean compare(long winValue) {
        return getOperator().compare(winValue, getValue());
    }

    public int getBaseValue() {
        return value;
    }

    public void setBaseValue(int value) {
        this.value = value;
    }

    public Multiplier getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(Multiplier multiplier) {
        this.multiplier = multiplier;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * The id is the token looked for in the range text, and getValue supplies the factor applied
     * to the base value at comparison time.
     */
    public enum Multiplier {

        DEFAULT(null) {
            @Override
            public long getValue() {
                return 1;
            }
        },
        LINE_BET("lb") {
            @Override
            public long getValue() {
                return SlotGame.engine().getBet().getBetPerLine();
            }
        },
        TOTAL_BET("tb") {
            @Override
            public long getValue() {
                return SlotGame.engine().getBet().getTotalBet();
            }
        };

        private String id;

        Multiplier(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public abstract long getValue();
    }

    /**
     * The key is the prefix stripped from the range text. The generic overload compares any
     * Comparable against a value, and the long overload is the one WinRange uses.
     */
    public enum Operator {

        LESS_OR_EQUALS("<=") {
            @Override
            public <T> boolean compare(Comparable<T> o, T value) {
                return o.compareTo(value) <= 0;
            }

            @Override
            public boolean compare(long value, long other) {
                return value <= other;
            }
        },
        LESS("<") {
            @Override
            public <T> boolean compare(Comparable<T> o, T value) {
                return o.compareTo(value) < 0;
            }

            @Override
            public boolean compare(long value, long other) {
                return value < other;
            }
        };

        private String key;

        Operator(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public abstract <T> boolean compare(Comparable<T> o, T value);

        public abstract boolean compare(long value, long other);
    }
}
