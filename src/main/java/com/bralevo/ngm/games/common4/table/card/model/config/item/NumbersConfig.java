/*
 * Reads number display settings: a maximum allowed amount, a numbers_after_comma count and a table
 * of named number shortcuts.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class NumbersConfig implements IConfigItem {

    public static final String TYPE = "numbers";

    private long maxAllowedAmount;
    private int numbersAfterComma;
    private Map<String, Integer> numberShortcuts;

    @Override
    public void init(JMObject<JMNode> node) {
        maxAllowedAmount = node.getLong("max_allowed_amount");
        numbersAfterComma = node.getInt("numbers_after_comma");
        // number_shortcuts must be an object node, and each of its values is read as an int.
        numberShortcuts = parseNumberShortcuts(JmmUtils.getMandatoryNode(node, "number_shortcuts"));
    }

    private Map<String, Integer> parseNumberShortcuts(JMObject<JMNode> node) {
        // LinkedHashMap keeps the shortcuts in the order fields() returns them, so callers
        // iterating getNumberShortcuts see that same order.
        Map<String, Integer> result = new LinkedHashMap<>();
        for (String key : node.fields()) {
            result.put(key, node.getInt(key));
        }
        return result;
    }

    public long getMaxAllowedAmount() {
        return maxAllowedAmount;
    }

    public int getNumbersAfterComma() {
        return numbersAfterComma;
    }

    public Map<String, Integer> getNumberShortcuts() {
        return numberShortcuts;
    }
}
