/*
 * Static helpers that read typed values, lists and maps out of a JMObject configuration tree. The
 * single-key getters cast whatever node sits under the key. The Mandatory variants and checkIfNull
 * turn a missing node into a RuntimeException that names the key. The varargs getters treat their
 * keys as a path: every key but the last walks down nested objects, and the last one is read as a
 * value. The list and map readers return an immutable empty collection when the key or node is
 * absent instead of failing.
 */
package com.bralevo.ngm.games.common4.table.roulette.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JmmUtils {
    private JmmUtils() {
    }

    /**
     * Casts without checking that the key exists. A call with a single key string resolves to this
     * overload rather than the varargs path walker below, with the same result.
     */
    public static JMObject<JMNode> getNode(JMObject<JMNode> node, String key) {
        return (JMObject<JMNode>) node.get(key);
    }

    public static JMObject<JMNode> getMandatoryNode(JMObject<JMNode> parentNode, String key) {
        return checkIfNull(parentNode.get(key), key);
    }

    public static JMArray<JMObject<JMNode>> getArray(JMObject<JMNode> node, String key) {
        return (JMArray<JMObject<JMNode>>) node.get(key);
    }

    public static JMArray<JMObject<JMNode>> getMandatoryArray(JMObject<JMNode> parentNode, String key) {
        return checkIfNull(parentNode.get(key), key);
    }

    /**
     * Generic so it hands back the same node type it was given, which lets the Mandatory getters
     * check and return in one expression; the message names the missing key.
     */
    public static <T extends JMNode> T checkIfNull(T node, String key) {
        if (node == null) {
            throw new RuntimeException("Missing '" + key + "' property in game configuration");
        }
        return node;
    }

    /**
     * Expects a non-null array, so pair it with getMandatoryArray when the key may be absent; a
     * null array fails on isEmpty with NullPointerException.
     */
    public static JMArray<JMObject<JMNode>> checkIfEmpty(JMArray<JMObject<JMNode>> node, String key) {
        if (node.isEmpty()) {
            throw new RuntimeException(key + " should contain at least one item");
        }
        return node;
    }

    public static List<Integer> getIntList(JMObject<JMNode> parentNode, String key) {
        // An absent key yields an immutable empty list, so callers must not add to the result. A
        // present key is filled through JMM.intCollection into a new ArrayList presized to the
        // array length.
        if (parentNode.contains(key)) {
            JMArray<JMValue> jm = parentNode.get(key);
            return JMM.intCollection(jm, new ArrayList<Integer>(jm.size()));
        } else {
            return Collections.emptyList();
        }
    }

    public static List<Long> getLongList(JMObject<JMNode> parentNode, String key) {
        // Follows the same absent-key rule as getIntList, filling longs instead.
        if (parentNode.contains(key)) {
            JMArray<JMValue> jm = parentNode.get(key);
            return JMM.longCollection(jm, new ArrayList<Long>(jm.size()));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Keys form a path: getInt(root, "animations", "duration") reads "duration" from root's
     * "animations" child. With one key the value is read from node itself, and an empty key list
     * fails in lastIn.
     */
    public static int getInt(JMObject<JMNode> node, String... keys) {
        return getPrevNode(node, keys).getInt(lastIn(keys));
    }

    /**
     * The default is passed only to the final lookup; the intermediate objects are walked without
     * one.
     */
    public static int getInt(JMObject<JMNode> node, int defValue, String... keys) {
        return getPrevNode(node, keys).getInt(lastIn(keys), defValue);
    }

    public static float getFloat(JMObject<JMNode> node, String... keys) {
        return getPrevNode(node, keys).getFloat(lastIn(keys));
    }

    public static float getFloat(JMObject<JMNode> node, float defValue, String... keys) {
        return getPrevNode(node, keys).getFloat(lastIn(keys), defValue);
    }

    public static boolean getBoolean(JMObject<JMNode> node, boolean defValue, String... keys) {
        return getPrevNode(node, keys).getBoolean(lastIn(keys), defValue);
    }

    public static String getString(JMObject<JMNode> data, String... keys) {
        return getPrevNode(data, keys).getString(lastIn(keys));
    }

    /**
     * Stops one short of the last key and returns the object that holds the wanted value; a
     * missing intermediate node is not checked here.
     */
    private static JMObject<JMNode> getPrevNode(JMObject<JMNode> node, String... keys) {
        for (int i = 0; i < keys.length - 1; i++) {
            String key = keys[i];
            node = (JMObject<JMNode>) node.get(key);
        }
        return node;
    }

    /**
     * Unlike getPrevNode, this walks every key, so the result is the object at the end of the full
     * path.
     */
    public static JMObject<JMNode> getNode(JMObject<JMNode> node, String... keys) {
        for (String key : keys) {
            node = (JMObject<JMNode>) node.get(key);
        }
        return node;
    }

    private static String lastIn(String[] keys) {
        return keys[keys.length - 1];
    }

    /**
     * A null node gives an immutable empty map; otherwise the result is a new HashMap with one
     * entry per field of the node.
     */
    public static Map<String, Boolean> stringBooleanMap(JMObject<JMNode> node) {
        if (node != null) {
            HashMap<String, Boolean> map = new HashMap<>();
            for (String field : node.fields()) {
                map.put(field, node.getBoolean(field));
            }
            return map;
        } else {
            return Collections.emptyMap();
        }
    }

    public static Map<String, Object> stringObjectMap(JMObject<JMNode> node) {
        if (node != null) {
            HashMap<String, Object> map = new HashMap<>();
            for (String field : node.fields()) {
                map.put(field, getValue(node.getValue(field)));
            }
            return map;
        } else {
            return Collections.emptyMap();
        }
    }

    public static Map<Integer, String> intStringMap(JMObject<JMNode> node) {
        if (node != null) {
            HashMap<Integer, String> map = new HashMap<>();
            for (String field : node.fields()) {
                // Field names must be decimal integers, so field "3" becomes key 3; any other name
                // makes Integer.parseInt throw NumberFormatException.
                map.put(Integer.parseInt(field), node.getString(field));
            }
            return map;
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * Every NUMBER goes through asFloat, so whole and fractional numbers come back alike; value
     * types other than BOOL, NUMBER and TEXT map to null.
     */
    public static Object getValue(JMValue v) {
        switch (v.valueType()) {
            case BOOL:
                return v.asBoolean();
            case NUMBER:
                return v.asFloat();
            case TEXT:
                return v.asText();
            default:
                return null;
        }
    }

}
