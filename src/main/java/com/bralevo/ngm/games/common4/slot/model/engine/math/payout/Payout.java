/*
 * Value object for one payout, filled either by a constructor or by setup from config. Equality
 * compares only the symbol id and the count.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

/**
 * Payout data
 */
public class Payout implements IPayout, Configurable<JMObject<JMNode>> {

    protected int symbolId;

    protected int symbolCount;

    protected float multiplier;

    protected Type type;

    protected Rule rule;

    public Payout() {
    }

    public Payout(int symbolId, int symbolCount, float multiplier, Type type) {
        // This constructor leaves the rule null.
        this(symbolId, symbolCount, multiplier, type, null);
    }

    public Payout(int symbolId, int symbolCount, float multiplier, Type type, Rule rule) {
        this.symbolId = symbolId;
        this.symbolCount = symbolCount;
        this.multiplier = multiplier;
        this.type = type;
        this.rule = rule;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // Symbol, quantity and multiplier are read unconditionally.
        symbolId = config.getInt("symbol");
        symbolCount = config.getInt("quantity");
        multiplier = config.getFloat("multiplier");
        // Rule.PATH is passed to JMM.enumVal as the fallback.
        rule = JMM.enumVal(config.getValue("rule"), Rule.class, Rule.PATH);
        if (config.contains("type")) {
            type = JMM.enumVal(config.getValue("type"), Type.class, Type.LINE_BET);
        } else {
            // Without an explicit type the rule decides it: PATH gives LINE_BET and DISPLAY gives
            // TOTAL_BET.
            type = rule == Rule.PATH ? Type.LINE_BET : Type.TOTAL_BET;
        }
    }

    @Override
    public int getSymbolId() {
        return symbolId;
    }

    @Override
    public int getSymbolCount() {
        return symbolCount;
    }

    @Override
    public float getMultiplier() {
        return multiplier;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Rule getRule() {
        return rule;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Payout) {
            Payout payout = (Payout) obj;
            // Multiplier, type and rule are ignored, so symbol 7 for 3 at multiplier 10 equals
            // symbol 7 for 3 at multiplier 50.
            return !(getSymbolId() != payout.getSymbolId() || getSymbolCount() != payout.getSymbolCount());
        }
        return false;
    }
}
