/*
 * Turns JSON text or PlayN Json trees into JMNode trees, reads typed values back out of those
 * nodes, and overlays one tree onto another. Parsing goes through the nested PlayNAdapter. It
 * decodes objects, arrays and scalars recursively, drops object keys that start with "-", and
 * rewrites an "@P" text value into an object holding "#ID". toObject passes any object carrying
 * "@P" to the shared PrototypeProcessor, which is set to the default instance on first use unless
 * setPrototypeProcessor ran earlier. merge edits its first argument in place, driven by key
 * suffixes and "#"-prefixed directives, while walk with ProtoCollector gathers "#ID"-tagged
 * objects into ProtoData.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMAdapter;
import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.project.configs.DefaultPrototypeProcessor;
import com.bralevo.ngm.uicore.project.configs.PrototypeProcessor;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.Converter;
import com.bralevo.utils.Visitor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import playn.core.Json;
import playn.core.PlayN;

/**
 * Every member is static, and the nested types are static too, so the only shared mutable state is
 * the prototypeProcessor field.
 */
public final class JMM {

    /**
     * Receives the warnings merge logs when an array or object is overlaid with a node of another
     * kind.
     */
    public static final Log logger = Logger.getLogger(JMM.class);
    /**
     * One formatter instance serves every call to format.
     */
    public static final JSONFormatter formatter = new JSONFormatter();
    public static final String SPLITTER = "/";
    public static final String KEY_ID = "#ID";
    /**
     * toObject(node) calls the prototype processor only when this key is present on the object.
     */
    public static final String KEY_PROTO = "@P";

    /**
     * Passes as soon as contains reports the key, whatever node it holds; REQ_VALUE is the
     * stricter check, through isValue.
     */
    public static final Validator REQ = new Validator() {
        @Override
        public boolean validate(JMObject obj, String name) {
            return obj.contains(name);
        }

        @Override
        public String message(String name) {
            return "Field " + name + " must be defined";
        }
    };

    /**
     * Relies on JMObject.isValue, so a key that holds an object or array fails this check.
     */
    public static final Validator REQ_VALUE = new Validator() {
        @Override
        public boolean validate(JMObject obj, String name) {
            return obj.isValue(name);
        }

        @Override
        public String message(String name) {
            return "Field " + name + " must be valid value";
        }
    };

    /**
     * Nothing in this class installs an expression handler on this adapter, so text values parsed
     * through JMM decode to JMText.
     */
    private static final JMAdapter jsonAdapter = new PlayNAdapter();
    /**
     * Stays null until setPrototypeProcessor or the first getPrototypeProcessor call, and is
     * shared by every caller of toObject.
     */
    private static PrototypeProcessor prototypeProcessor;

    /**
     * The cast to T is unchecked, so asking for the wrong node type fails with a
     * ClassCastException at the caller's assignment, not here.
     */
    public static <T extends JMNode> T parse(Object source) {
        return (T) jsonAdapter.decode(source);
    }

    /**
     * Expects text whose top level is a JSON object; use parseAny for arrays or bare scalars.
     */
    public static JMObject<JMNode> parse(String source) {
        return (JMObject<JMNode>) parse(PlayN.json().parse(source));
    }

    public static <T extends JMNode> T parseAny(String source) {
        return (T) JMM.parse(PlayN.json().parseAny(source));
    }

    /**
     * Reads "name=value" lines after trimming the whole text, splitting on LF or CRLF. Only the
     * first "=" splits, so "a=b=c" gives key "a" and value "b=c". Lines without "=" are skipped. A
     * line is a comment only if "#" is its very first character. Keys and values are not trimmed,
     * so "a = b" stores key "a " with value " b".
     */
    public static JMObject<JMNode> parseProperties(String sourceProperties) {
        if (sourceProperties == null) {
            throw new IllegalArgumentException("Input properties can't be null");
        }
        JMObject<JMNode> properties = new JMBasicObject<>();
        String[] lines = sourceProperties.trim().split("\\r?\\n");
        for (String line : lines) {
            if (!line.startsWith("#")) {
                String[] nameValue = line.split("=", 2);
                if (nameValue.length > 1) {
                    properties.put(nameValue[0], nameValue[1]);
                }
            }
        }
        return properties;
    }

    /**
     * Checks the fields in the given order and throws on the first one that fails, using that
     * validator's message. An empty field list always passes.
     */
    public static void validate(Validator validator, JMObject<JMNode> obj, String... fields) {
        for (String field : fields) {
            if (!validator.validate(obj, field)) {
                throw new IllegalArgumentException(validator.message(field));
            }
        }
    }

    /**
     * Edits self in place and returns it. Each overriding value is copied first, so self never
     * shares nodes with overriden. A key ending in ":remove" deletes the base key. A key ending in
     * ":replace" swaps in the new value without a recursive merge, so {"a":[1,2]} with
     * {"a:replace":[3]} yields {"a":[3]}. Without a suffix, arrays and objects are merged
     * recursively and any other value replaces the old one.
     */
    public static JMObject<JMNode> merge(JMObject<JMNode> self, JMObject<JMNode> overriden) {
        for (String key : overriden.fields()) {
            JMNode value = overriden.get(key).copy();
            boolean replace = false;
            // For ":remove" the overriding value is ignored, and a missing base key is just passed
            // to remove.
            if (key.endsWith(":remove")) {
                self.remove(key.substring(0, key.length() - ":remove".length()));
                continue;
            } else if (key.endsWith(":replace")) {
                key = key.substring(0, key.length() - ":replace".length());
                replace = true;
            }
            // An absent key takes the new value directly, whether or not ":replace" was given.
            if (!self.contains(key)) {
                self.put(key, value);
            } else {
                JMNode own = self.get(key);
                switch (own.nodeType()) {
                    case ARRAY:
                        // With ":replace" set, a mismatched value simply overwrites the array
                        // after this warning.
                        if (!value.nodeType().isArray()) {
                            logger.warn("Try to merge array with not array, key: " + key);
                        }
                        if (!replace) {
                            value = merge((JMArray) own, (JMArray) value);
                        }
                        self.put(key, value);
                        break;
                    case OBJECT:
                        // toObject(value) also runs prototype processing on the overriding object
                        // before it is merged in.
                        if (!value.nodeType().isObject()) {
                            logger.warn("Try to merge object with not object, key: " + key);
                        }
                        if (!replace) {
                            value = merge((JMObject<JMNode>) own, JMM.toObject(value));
                        }
                        self.put(key, value);
                        break;
                    default: // override self value by another
                        self.put(key, value);
                }
            }
        }
        return self;
    }

    /**
     * Edits target in place. First it maps each target object's "id" to its position. Source
     * objects can then remove an element ("#remove-id", "#remove-index"), merge into one ("#index"
     * or a matching "id"), or be appended, and afterwards move ("#to-index", "#before-id",
     * "#after-id"). Nested arrays are always appended. Scalars, nulls and custom nodes overwrite
     * the target slot at the same position i, or are appended. Appended objects are the source
     * nodes themselves; the object merge hands in an already copied array.
     */
    public static JMArray<JMNode> merge(JMArray<JMNode> target, JMArray<JMNode> source) {
        // locate existing objects
        Map<String, Integer> index = new HashMap<String, Integer>();
        // If two target objects share an id, the later position overwrites the earlier one in the
        // map.
        for (int i = 0; i < target.size(); i++) {
            if (target.isObject(i)) {
                JMObject<JMNode> objectNode = (JMObject<JMNode>) target.get(i);
                if (objectNode.isValue("id")) {
                    index.put(objectNode.getString("id"), i);
                }
            }
        }

        // merge source elements
        for (int i = 0; i < source.size(); i++) {
            switch (source.get(i).nodeType()) {
                case OBJECT:
                    JMObject<JMNode> objectNode = (JMObject<JMNode>) source.get(i);
                    int index2remove = -1;
                    // "#remove-id" is checked before "#remove-index". An id missing from the map
                    // leaves -1, which means nothing to remove.
                    if (objectNode.isValue("#remove-id")) {
                        String removeId = objectNode.getString("#remove-id", null);
                        index2remove = removeId != null && index.containsKey(removeId) ? index.get(removeId) : -1;
                    } else if (objectNode.isValue("#remove-index")) {
                        index2remove = objectNode.getInt("#remove-index", -1);
                    }
                    if (index2remove < 0) {
                        int index2merge = -1;
                        // An explicit "#index" takes priority over a match by "id".
                        if (objectNode.isValue("#index") || index.containsKey(objectNode.getString("id", null))) {
                            int idx = objectNode.getInt("#index", -1);
                            if (idx < 0) {
                                idx = index.get(objectNode.getString("id"));
                            }
                            // If that position does not hold an object, nothing is merged and
                            // index2merge stays -1, which also blocks the move below.
                            if (target.isObject(idx)) {
                                index2merge = idx;
                                JMObject<JMNode> obj = (JMObject<JMNode>) target.get(idx);
                                // "replace-id" re-keys the map entry of a target object that
                                // already has an id. A target without an id is recorded under the
                                // source's id.
                                if (obj.isValue("id")) {
                                    if (objectNode.getString("replace-id", null) != null) {
                                        index.remove(obj.getString("id"));
                                        index.put(objectNode.getString("replace-id"), idx);
                                    }
                                } else if (objectNode.isValue("id")) {
                                    index.put(objectNode.getString("id"), idx);
                                }
                                merge(obj, objectNode);
                            }
                        } else {
                            // The new element's id maps to the current size, which is its position
                            // once it is added.
                            if (objectNode.isValue("id")) {
                                index.put(objectNode.getString("id"), target.size());
                            }
                            index2merge = target.size();
                            target.add(objectNode);
                        }
                        // Positions in the map are read before the moved element is taken out.
                        // That is why "#before-id" subtracts one when the named element lies
                        // later. In [A,B,C,D,E], moving B (1) before E (4) gives 3, and removing B
                        // then inserting at 3 yields [A,C,D,B,E].
                        int index2Move = objectNode.getInt("#to-index", -1);
                        if (index2Move < 0) {
                            String beforeId = objectNode.getString("#before-id", null);
                            if (index.containsKey(beforeId)) {
                                index2Move = index.get(beforeId) > index2merge ? index.get(beforeId) - 1 : index.get(beforeId);
                            }
                        }
                        if (index2Move < 0) {
                            String afterId = objectNode.getString("#after-id", null);
                            if (index.containsKey(afterId)) {
                                // "#after-id" puts the element right after the named one, so one
                                // is added to that element's stored position when it lies before
                                // the moved element.
                                index2Move = index.get(afterId) >= index2merge ? index.get(afterId) : index.get(afterId) + 1;
                            }
                        }
                        // A move target below 0 means no move is asked. Indexes at or past the end
                        // are also ignored.
                        if (index2Move >= 0 && index2merge >= 0 && index2Move < target.size() && index2Move != index2merge) {
                            // Elements between the old and new positions shift one step toward the
                            // vacated slot. Moving from 1 to 3 gives a=2, b=3, so ids at 2 and 3
                            // become 1 and 2, and the moved id becomes 3.
                            boolean up = index2Move > index2merge;
                            int a = up ? index2merge + 1 : index2Move;
                            int b = up ? index2Move : index2merge - 1;
                            String idx2movedId = null;
                            for (String key : new TreeSet<String>(index.keySet())) {
                                int idx = index.get(key);
                                if (idx == index2merge) {
                                    idx2movedId = key;
                                } else if (idx >= a && idx <= b) {
                                    index.put(key, up ? idx - 1 : idx + 1);
                                }
                            }
                            if (idx2movedId != null) {
                                index.put(idx2movedId, index2Move);
                            }
                            // Removal comes before insertion, so index2Move counts positions in
                            // the shortened list, matching the map updates above.
                            JMNode moved = target.get(index2merge);
                            target.remove(index2merge);
                            target.add(index2Move, moved);
                        }
                    } else {
                        // Every id stored past the removed position shifts down by one, so later
                        // directives in the same source still resolve correctly.
                        target.remove(index2remove);
                        for (String key : new TreeSet<String>(index.keySet())) {
                            if (index.get(key) > index2remove) {
                                index.put(key, index.get(key) - 1);
                            }
                        }
                    }
                    break;
                // Nested arrays are never merged by position; a copy is always appended.
                case ARRAY:
                    target.add(source.get(i).copy());
                    break;
                // Matched purely by position: source [5] over target [1,2] gives [5,2], and a
                // source longer than the target appends its extra scalars.
                case VALUE:
                case NULL:
                case CUSTOM:
                    if (i < target.size()) {
                        target.set(i, source.get(i).copy());
                    } else {
                        target.add(source.get(i).copy());
                    }
                    break;
                default:
                    break;
            }
        }
        return target;
    }

    /**
     * Fills defVal in place and returns that same array. Only the first min(defVal.length, array
     * size) entries are touched, so extra array elements are ignored and missing ones keep their
     * defaults. Each entry's current value is passed as the fallback to asBoolean. A non-null node
     * that is not an array makes toArray throw.
     */
    public static boolean[] array(JMNode node, boolean[] defVal) {
        if (node != null && !node.nodeType().isNull()) {
            JMArray arr = toArray(node);
            int len = Math.min(defVal.length, arr.size());
            for (int i = 0; i < len; i++) {
                defVal[i] = arr.getValue(i).asBoolean(defVal[i]);
            }
        }
        return defVal;
    }

    /**
     * Same in-place pattern as the boolean overload, converting each element with asShort.
     */
    public static short[] array(JMNode node, short[] defVal) {
        if (node != null && !node.nodeType().isNull()) {
            JMArray arr = toArray(node);
            int len = Math.min(defVal.length, arr.size());
            for (int i = 0; i < len; i++) {
                defVal[i] = arr.getValue(i).asShort(defVal[i]);
            }
        }
        return defVal;
    }

    /**
     * Same in-place pattern, converting each element with asInt.
     */
    public static int[] array(JMNode node, int[] defVal) {
        if (node != null && !node.nodeType().isNull()) {
            JMArray arr = toArray(node);
            int len = Math.min(defVal.length, arr.size());
            for (int i = 0; i < len; i++) {
                defVal[i] = arr.getValue(i).asInt(defVal[i]);
            }
        }
        return defVal;
    }

    /**
     * Same in-place pattern, converting each element with asFloat.
     */
    public static float[] array(JMNode node, float[] defVal) {
        if (node != null && !node.nodeType().isNull()) {
            JMArray arr = toArray(node);
            int len = Math.min(defVal.length, arr.size());
            for (int i = 0; i < len; i++) {
                defVal[i] = arr.getValue(i).asFloat(defVal[i]);
            }
        }
        return defVal;
    }

    /**
     * Same in-place pattern, converting each element with asLong.
     */
    public static long[] array(JMNode node, long[] defVal) {
        if (node != null && !node.nodeType().isNull()) {
            JMArray arr = toArray(node);
            int len = Math.min(defVal.length, arr.size());
            for (int i = 0; i < len; i++) {
                defVal[i] = arr.getValue(i).asLong(defVal[i]);
            }
        }
        return defVal;
    }

    /**
     * Unlike the numeric overloads, this one needs a non-null node; only a JMNull-typed node
     * returns defVal unchanged.
     */
    public static String[] array(JMNode node, String[] defVal) {
        if (node.nodeType().isNull()) {
            return defVal;
        }
        JMArray arr = toArray(node);
        int len = Math.min(defVal.length, arr.size());
        for (int i = 0; i < len; i++) {
            defVal[i] = arr.getValue(i).asText(defVal[i]);
        }
        return defVal;
    }

    /**
     * Sizes the result from the array and fills it through array(node, short[]), so an element
     * that cannot convert falls back to the initial 0. A null or JMNull node gives an empty array,
     * never null.
     */
    public static short[] shortArray(JMNode node) {
        if (node != null && !node.nodeType().isNull()) {
            return array(node, new short[toArray(node).size()]);
        } else {
            return new short[0];
        }
    }

    /**
     * Same sizing pattern with int elements; unconvertible elements fall back to 0.
     */
    public static int[] intArray(JMNode node) {
        if (node != null && !node.nodeType().isNull()) {
            return array(node, new int[toArray(node).size()]);
        } else {
            return new int[0];
        }
    }

    /**
     * Same sizing pattern with long elements; unconvertible elements fall back to 0.
     */
    public static long[] longArray(JMNode node) {
        if (node != null && !node.nodeType().isNull()) {
            return array(node, new long[toArray(node).size()]);
        } else {
            return new long[0];
        }
    }

    /**
     * Same sizing pattern with float elements; unconvertible elements fall back to 0.
     */
    public static float[] floatArray(JMNode node) {
        if (node != null && !node.nodeType().isNull()) {
            return array(node, new float[toArray(node).size()]);
        } else {
            return new float[0];
        }
    }

    /**
     * Same sizing pattern with String elements; the starting value for each element is null.
     */
    public static String[] stringArray(JMNode node) {
        if (node != null && !node.nodeType().isNull()) {
            return array(node, new String[toArray(node).size()]);
        } else {
            return new String[0];
        }
    }

    /**
     * Appends to c and returns that same instance. null is passed as the conversion fallback, so c
     * may receive null entries, and c must accept them.
     */
    public static <T extends Collection<Short>> T shortCollection(JMNode node, T c) {
        if (node == null || node.nodeType().isNull()) {
            return c;
        }
        JMArray arr = toArray(node);
        for (int i = 0; i < arr.size(); i++) {
            c.add(arr.getValue(i).asShort(null));
        }
        return c;
    }

    /**
     * Same append pattern with Integer elements and a null fallback.
     */
    public static <T extends Collection<Integer>> T intCollection(JMNode node, T c) {
        if (node == null || node.nodeType().isNull()) {
            return c;
        }
        JMArray arr = toArray(node);
        for (int i = 0; i < arr.size(); i++) {
            c.add(arr.getValue(i).asInt(null));
        }
        return c;
    }

    /**
     * Same append pattern with Long elements and a null fallback.
     */
    public static <T extends Collection<Long>> T longCollection(JMNode node, T c) {
        if (node == null || node.nodeType().isNull()) {
            return c;
        }
        JMArray arr = toArray(node);
        for (int i = 0; i < arr.size(); i++) {
            c.add(arr.getValue(i).asLong(null));
        }
        return c;
    }

    /**
     * Same append pattern with Float elements and a null fallback.
     */
    public static <T extends Collection<Float>> T floatCollection(JMNode node, T c) {
        if (node == null || node.nodeType().isNull()) {
            return c;
        }
        JMArray arr = toArray(node);
        for (int i = 0; i < arr.size(); i++) {
            c.add(arr.getValue(i).asFloat(null));
        }
        return c;
    }

    /**
     * Same append pattern with String elements and a null fallback.
     */
    public static <T extends Collection<String>> T stringCollection(JMNode node, T c) {
        if (node == null || node.nodeType().isNull()) {
            return c;
        }
        JMArray arr = toArray(node);
        for (int i = 0; i < arr.size(); i++) {
            c.add(arr.getValue(i).asText(null));
        }
        return c;
    }

    /**
     * Trims and upper-cases the text before looking up the constant, so " left" matches LEFT. Null
     * text or an unknown name returns defVal. The value itself must not be null.
     */
    public static <T extends Enum> T enumVal(JMValue value, Class<T> enumType, T defVal) {
        String str = value.asText();
        if (str == null) {
            return defVal;
        }
        try {
            return (T) Enum.valueOf(enumType, str.trim().toUpperCase());
        } catch (IllegalArgumentException ignore) {
            return defVal;
        }
    }

    /**
     * A null node is reported as NULL in the exception message. The return cast is unchecked.
     */
    public static <T extends JMArray> T toArray(JMNode node) {
        JMNode.Type type = node == null ? JMNode.Type.NULL : node.nodeType();
        if (type.isValue()) {
            throw new IllegalArgumentException("Wait for array, " + type + " given");
        } else if (!type.isArray()) {
            throw new IllegalArgumentException("Wait for array, " + type + " given");
        }
        return (T) node;
    }

    public static JMObject<JMNode> toObject(JMNode node) {
        return toObject(node, true);
    }

    public static JMObject<JMNode> toObject(JMNode node, boolean processPrototype) {
        JMNode.Type type = node == null ? JMNode.Type.NULL : node.nodeType();
        if (!type.isObject()) {
            throw new IllegalArgumentException("Wait for object, " + type + " given: " + node);
        }
        JMObject<JMNode> object = (JMObject<JMNode>) node;
        if (processPrototype && object != null) {
            JMNode prototypeId = object.get(KEY_PROTO);
            if (prototypeId != null) {
                object = proceedProto(prototypeId, object);
            }
        }
        return object;
    }

    public static void setPrototypeProcessor(PrototypeProcessor prototypeProcessor) {
        JMM.prototypeProcessor = prototypeProcessor;
    }

    public static PrototypeProcessor getPrototypeProcessor() {
        if (prototypeProcessor == null) {
            setPrototypeProcessor(DefaultPrototypeProcessor.getInstance());
        }
        return JMM.prototypeProcessor;
    }

    private static JMObject<JMNode> proceedProto(JMNode prototypeId, JMObject<JMNode> object) {
        return getPrototypeProcessor().proceedProto(prototypeId, object);
    }

    /**
     * Depth-first and pre-order: a node is visited before its elements. A STOP from any descendant
     * ends the walk at once. A STOP returned for the node itself does not stop its own elements
     * from being walked; it is only passed back afterwards.
     */
    public static Visitor.Result walk(JMNode node, Visitor<JMNode> visitor) {
        Visitor.Result result = visitor.visit(node);
        if (node instanceof Iterable) {
            for (JMNode element : (Iterable<JMNode>) (Iterable) node) {
                if (walk(element, visitor) == Visitor.Result.STOP) {
                    return Visitor.Result.STOP;
                }
            }
        }
        return result;
    }

    /**
     * Null gives null, and a number is returned as is. A two-element array becomes x/y, so [16,9]
     * gives 16/9 ≈ 1.78, and a zero or negative part throws. The text "auto" in any case defers to
     * ratioNull. Any other text, and any object, throws.
     */
    public static Float ratio(JMNode node, Converter<Void, Float> ratioNull) {
        if (JMHelper.isNull(node)) {
            return null;
        } else if (JMHelper.isArray(node)) {
            IPoint2D ar = point2D(node);
            if (ar.x() <= 0 || ar.y() <= 0) {
                throw new IllegalArgumentException("ratio param array must contain greater than zero values, " + ar + " given");
            } else {
                return ar.x() / ar.y();
            }
        } else if (JMHelper.isValue(node)) {
            JMValue value = (JMValue) node;
            switch (value.valueType()) {
                case NUMBER:
                    return value.asFloat();
                default:
                    if ("auto".equalsIgnoreCase(value.asText())) {
                        return ratioNull.convert(null);
                    } else {
                        throw new IllegalArgumentException("Invalid aspect ratio value, can be null, Float or 'auto'");
                    }
            }
        } else {
            throw new IllegalArgumentException("ratio param must be value, " + node.nodeType() + " given");
        }
    }

    /**
     * Null returns dest untouched. A scalar fills both coordinates, so 5 gives (5,5). An array
     * supplies x and y from its first two elements, with missing ones read as 0, so [3] gives
     * (3,0).
     */
    public static IPoint2D point2D(JMNode node, IPoint2D dest) {
        if (JMHelper.isNull(node)) {
            return dest;
        }
        if (JMHelper.isValue(node)) {
            float val = ((JMValue) node).asFloat(0f);
            return dest.set(val, val);
        } else {
            JMArray point = toArray(node);
            return dest.set(point.getFloat(0, 0f), point.getFloat(1, 0f));
        }
    }

    /**
     * Same rules as point2D with three coordinates, so [1,2] gives (1,2,0).
     */
    public static IPoint3D point3D(JMNode node, IPoint3D dest) {
        if (JMHelper.isNull(node)) {
            return dest;
        }
        if (JMHelper.isValue(node)) {
            float val = ((JMValue) node).asFloat(0f);
            return dest.set(val, val, val);
        } else {
            JMArray point = toArray(node);
            return dest.set(point.getFloat(0, 0f), point.getFloat(1, 0f), point.getFloat(2, 0f));
        }
    }

    public static IPoint3D point3D(JMNode node) {
        return point3D(node, new Point3D());
    }

    public static IPoint2D point2D(JMNode node) {
        return point2D(node, new Point2D());
    }

    /**
     * defVal only covers null text; any other string goes straight to WebColor.parse.
     */
    public static int webColor(JMValue value, int defVal) {
        String colorStr = value.asText();
        if (colorStr == null) {
            return defVal;
        }
        return WebColor.parse(colorStr);
    }

    public static VPos vpos(JMValue value, VPos other) {
        return enumVal(value, VPos.class, other);
    }

    public static HPos hpos(JMValue value, HPos other) {
        return enumVal(value, HPos.class, other);
    }

    /**
     * An object node configures fmt after prototype processing. Any other node is treated as a
     * JMValue.
     */
    public static TextFormat textFormat(JMNode node, TextFormat fmt) {
        if (JMHelper.isObject(node)) {
            fmt.setup(toObject(node));
        } else {
            // A value names a predefined format, which is returned in place of fmt.
            return Resources.textFormat(((JMValue) node).asText());
        }
        return fmt;
    }

    /**
     * Value nodes resolve to a predefined format; anything else configures a fresh TextFormat.
     */
    public static TextFormat textFormat(JMNode node) {
        if (JMHelper.isValue(node)) {
            return Resources.textFormat(((JMValue) node).asText());
        } else {
            return textFormat(node, new TextFormat());
        }
    }

    /**
     * Each coordinate goes through jmNumber, so (2.0, 1.5) becomes an int 2 and a non-integer 1.5.
     */
    public static JMArray jmNode(IPoint2D point) {
        return new JMNumberArray(jmNumber(point.x()), jmNumber(point.y()));
    }

    /**
     * A number whose float value equals its truncated int becomes JMInt, so 2.0 gives JMInt(2)
     * while 2.5 and 3e9, which overflows int, go through JMNumber.valueOf.
     */
    public static JMNumber jmNumber(Number number) {
        return number.floatValue() == number.intValue() ? new JMInt(number.intValue()) : JMNumber.valueOf(number);
    }

    /**
     * Every exception is caught, so both a null string (from trim) and unparsable text return
     * defVal.
     */
    public static float str2float(String str, float defVal) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * Same fallback as str2float: null or non-integer text, such as "1.5", returns defVal.
     */
    public static int str2int(String str, int defVal) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defVal;
        }
    }

    public static String format(JMNode node) {
        return formatter.format(node);
    }

    /**
     * Used by JMM.validate: validate decides pass or fail for one field, and message supplies the
     * exception text when it fails.
     */
    public interface Validator {
        boolean validate(JMObject obj, String name);

        String message(String name);
    }

    /**
     * Bridges PlayN's Json objects and arrays to JMNode trees, recursing through decodeObject and
     * decodeArray for every child.
     */
    public static class PlayNAdapter implements JMAdapter<Object> {

        /**
         * When set, text values the handler recognises as expressions are decoded by it instead of
         * becoming JMText.
         */
        JMAdapter.ExpressionHandler<Object> exHandler;

        /**
         * Anything that is neither null, a Json object nor a Json array counts as a scalar value.
         */
        static JMNode.Type nodeType(Object object) {
            if (object == null) {
                return JMNode.Type.NULL;
            }
            if (PlayN.json().isObject(object)) {
                return JMNode.Type.OBJECT;
            }
            if (PlayN.json().isArray(object)) {
                return JMNode.Type.ARRAY;
            }
            return JMNode.Type.VALUE;
        }

        /**
         * Any non-null object that is neither a Number nor a Boolean is treated as text.
         */
        static JMValue.Type valueType(Object object) {
            if (object == null) {
                return JMValue.Type.NULL;
            }
            if (object instanceof Number) {
                return JMValue.Type.NUMBER;
            }
            if (object instanceof Boolean) {
                return JMValue.Type.BOOL;
            }
            return JMValue.Type.TEXT;
        }

        public void setExpressionHandler(JMAdapter.ExpressionHandler<Object> handler) {
            this.exHandler = handler;
        }

        protected JMNode decodeObject(Json.Object object, String key) {
            if (object.isNull(key)) {
                return JMNull.NULL;
            } else if (object.isObject(key)) {
                return decode(object.getObject(key));
            } else if (object.isArray(key)) {
                return decode(object.getArray(key));
            } else if (object.isBoolean(key)) {
                return decode(object.getBoolean(key));
            } else if (object.isNumber(key)) {
                return decode(object.get(key));
            } else if (key.equals(JMM.KEY_PROTO)) {
                return new JMBasicObject<>(JMM.KEY_ID, JMText.valueOf(object.getString(key)));
            } else {
                return decode(object.getString(key));
            }
        }

        protected JMNode decodeArray(Json.Array array, int index) {
            if (array.isNull(index)) {
                return JMNull.NULL;
            } else if (array.isObject(index)) {
                return decode(array.getObject(index));
            } else if (array.isArray(index)) {
                return decode(array.getArray(index));
            } else if (array.isBoolean(index)) {
                return decode(array.getBoolean(index));
            } else if (array.isNumber(index)) {
                return decode(array.getNumber(index));
            } else {
                return decode(array.getString(index));
            }
        }

        /**
         * Keys beginning with "-" are dropped at every object depth, so {"-note":1,"a":2} decodes
         * to {"a":2}.
         */
        @Override
        public JMNode decode(Object object) {
            JMNode.Type type = nodeType(object);
            JMObject<JMNode> obj;
            JMArray<JMNode> array;
            switch (type) {
                case OBJECT:
                    obj = new JMBasicObject<>();
                    Json.Object jsonObject = (Json.Object) object;
                    for (String key : jsonObject.keys()) {
                        if (!key.startsWith("-")) {
                            obj.put(key, decodeObject(jsonObject, key));
                        }
                    }
                    return obj;
                case ARRAY:
                    array = new JMBasicArray<>();
                    Json.Array jsonArray = (Json.Array) object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array.add(decodeArray(jsonArray, i));
                    }
                    return array;
                case VALUE:
                    return decodeValue(object);
                default:
                    return JMNull.NULL;
            }
        }

        /**
         * Only text goes through the expression handler; numbers and booleans are never treated as
         * expressions.
         */
        private JMValue decodeValue(Object object) {
            JMValue.Type type = valueType(object);
            switch (type) {
                case NUMBER:
                    return decodeNum((Number) object);
                case BOOL:
                    return new JMBool((Boolean) object);
                case TEXT:
                    return this.exHandler != null && this.exHandler.isExpression(object) ? (JMValue) this.exHandler.parse(object) : JMText.valueOf(object);
                default:
                    return JMNull.NULL;
            }
        }

        /**
         * Float and Double go through JMNumber.valueOf, while Integer and Long keep exact integer
         * nodes. Any other Number subclass, such as Short, throws.
         */
        private JMNumber decodeNum(Number num) {
            if (num instanceof Float || num instanceof Double) {
                return JMNumber.valueOf(num);
            } else if (num instanceof Integer) {
                return new JMInt((Integer) num);
            } else if (num instanceof Long) {
                return new JMLong((Long) num);
            } else {
                throw new IllegalArgumentException("Not numeric node " + num);
            }
        }

        @Override
        public Object encode(JMNode node) {
            return null;
        }
    }

    /**
     * Used with walk. Each object whose "#ID" is text is added to ProtoData, and visit always
     * returns CONTINUE, so the whole tree is scanned. init clears earlier results so one instance
     * can be reused. When nothing was found, the shared EMPTY instance is returned.
     */
    public static class ProtoCollector implements Visitor.Collector<JMNode, ProtoData> {

        ProtoData found;

        @Override
        public void init() {
            found = null;
        }

        @Override
        public Visitor.Result visit(JMNode element) {
            if (JMHelper.isObject(element)) {
                JMObject<JMNode> object = (JMObject<JMNode>) element;
                String id = object.getString(JMM.KEY_ID, null);
                if (id != null) {
                    if (found == null) {
                        found = new ProtoData();
                    }
                    found.add(id, object);
                }
            }
            return Visitor.Result.CONTINUE;
        }

        @Override
        public ProtoData getResult() {
            return found == null ? ProtoData.EMPTY : found;
        }
    }

    /**
     * Maps each id to the objects carrying it, in the order they were added. The map is created
     * only on the first add.
     */
    public static class ProtoData {
        /**
         * Returned by ProtoCollector when no ids were found; elements on it always returns an
         * empty list.
         */
        static final ProtoData EMPTY = new ProtoData();
        Map<String, List<JMObject<JMNode>>> map;

        public void add(String id, JMObject<JMNode> data) {
            if (map == null) {
                map = new HashMap<>();
            }
            List<JMObject<JMNode>> list = map.get(id);
            if (list == null) {
                list = new ArrayList<>();
                map.put(id, list);
            }
            list.add(data);
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes show up in this
         * ProtoData. Unknown ids give an immutable empty list.
         */
        public List<JMObject<JMNode>> elements(String id) {
            if (map == null) {
                return Collections.emptyList();
            }
            List<JMObject<JMNode>> list = this.map.get(id);
            return list == null ? Collections.<JMObject<JMNode>>emptyList() : list;
        }

    }

}
