/*
 * Settings for shortening large numbers: an allowed length, a fraction length, and a map from an
 * integer key to a suffix. The defaults are 7, 3, and the suffixes "M" and "K" under keys 6 and 3.
 * setup can override the lengths and replace the whole shortcut map.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("WeakerAccess")
public class ShortNumberFormatConfig implements Configurable<JMObject<JMNode>> {

    private int allowedLength = 7;
    private int fractLength = 3;
    private Map<Integer, String> shortcuts;

    public ShortNumberFormatConfig() {
        // The reverse-ordered TreeMap iterates from the largest key down, so 6→"M" is visited
        // before 3→"K".
        shortcuts = new TreeMap<>(Collections.reverseOrder());
        shortcuts.put(6, "M");
        shortcuts.put(3, "K");
    }

    @Override
    public void setup(JMObject<JMNode> params) {
        // Returns without changing anything when params is not an object.
        if (!JMHelper.isObject(params)) return;
        setAllowedLength(params.getInt("allowed_length", allowedLength));
        setFractLength(params.getInt("fract_length", fractLength));
        if (params.isObject("shortcuts")) {
            // A "shortcuts" object replaces every default entry; it does not merge with them.
            // Clearing keeps the map's descending comparator.
            shortcuts.clear();
            JMObject<JMNode> node = (JMObject<JMNode>) params.get("shortcuts");
            for (String key : node.fields()) {
                // The config is written suffix-to-number but stored number-to-suffix, so {"K": 3,
                // "M": 6} rebuilds the default map. Two suffixes with the same number keep only
                // the one read last.
                shortcuts.put(node.getInt(key), key);
            }
        }
    }

    public int getAllowedLength() {
        return allowedLength;
    }

    public void setAllowedLength(int allowedLength) {
        this.allowedLength = allowedLength;
    }

    public int getFractLength() {
        return fractLength;
    }

    public void setFractLength(int fractLength) {
        this.fractLength = fractLength;
    }

    public Map<Integer, String> getShortcuts() {
        return shortcuts;
    }

    /**
     * The map passed in replaces the field as is, so iteration order then follows that map rather
     * than the constructor's descending order.
     */
    public void setShortcuts(Map<Integer, String> shortcuts) {
        this.shortcuts = shortcuts;
    }
}
