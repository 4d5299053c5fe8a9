/*
 * Holds settings for shortening numbers: an allowed length, a fractional length, and integer-keyed
 * suffixes kept in descending key order. setup overwrites both lengths from config, falling back
 * to the current values, and replaces the suffixes when a shortcuts object is present.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ShortNumberFormatConfig implements Configurable<JMObject<JMNode>> {

    // maximum allowed number length
    private int allowedLength = 7;

    // the length of fractional part
    private int fractLength = 3;

    // shortcuts, largest key first
    private Map<Integer, String> shortcuts;

    // defaults
    public ShortNumberFormatConfig() {
        // A reverse-order TreeMap makes iteration visit the largest key first, here 6 then 3.
        shortcuts = new TreeMap<>(Collections.reverseOrder());
        shortcuts.put(6, "M");
        shortcuts.put(3, "K");
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // A config that is not an object leaves every default in place.
        if(!JMHelper.isObject(config)) return;
        setAllowedLength(config.getInt("allowed_length", allowedLength));
        setFractLength(config.getInt("fract_length", fractLength));

        if(config.isObject("shortcuts")) {
            // Clearing keeps the same map and its descending comparator. The defaults are dropped,
            // not merged with the new entries.
            shortcuts.clear();
            // This local name shadows the field, which is why the put below uses this.shortcuts.
            JMObject<?> shortcuts = (JMObject<?>) config.get("shortcuts");
            for(String name : shortcuts.fields()) {
                // Field names become values and their ints become keys, so {K: 3, M: 6} maps 6 to
                // M and 3 to K. If two names carry the same int, only the last one put remains.
                this.shortcuts.put(shortcuts.getInt(name), name);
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
     * Replaces the map itself, so iteration order then follows the supplied map, and later setup
     * calls clear and refill that map.
     */
    public void setShortcuts(Map<Integer, String> shortcuts) {
        this.shortcuts = shortcuts;
    }

}
