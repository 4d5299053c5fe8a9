/*
 * Exercises the JM node tree as a config model. Objects and arrays are built from plain Java
 * values and formatted with JSONFormatter, with and without folding. Typed reads are checked for
 * kind conversion and defaults, remote values are merged deeply, and number nodes are checked to
 * keep their Java type. Each test builds its own tree and shares no state.
 */
package com.bralevo.jmnode;

import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMStringArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.num.JMDecimal;
import com.bralevo.jmnode.nodes.basic.num.JMDouble;
import com.bralevo.jmnode.nodes.basic.num.JMFloat;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.jmnode.nodes.basic.num.JMLong;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class JMNodeConfigTest {

    /** A config tree built from plain Java values and formatted back as JSON text. */
    @Test
    public void configFormatsAsJson() {
        JMBasicObject<JMNode> reel = new JMBasicObject<>("id", new JMText("reel-1"));
        reel.put("speed", 2.5);
        reel.put("visible", true);
        reel.put("stops", new JMNumberArray(new int[]{0, 4, 7}));
        JMBasicObject<JMNode> config = new JMBasicObject<>();
        // The quote and the newline must come out escaped as \" and \n in the JSON.
        config.put("title", "say \"hi\"\n");
        // The cast selects the node overload for a null value, which is formatted as JSON null.
        config.put("bonus", (JMNode) null);
        config.put("langs", new JMStringArray(Arrays.asList("en", "de")));
        config.put("reels", new JMBasicArray<JMNode>(reel));

        String json = new JSONFormatter().format(config);
        // Each level is indented by one tab and fields are joined by ", " plus a newline; arrays
        // of plain values stay on one line, while the array holding an object breaks onto new
        // lines.
        assertEquals("{\n\t\"title\": \"say \\\"hi\\\"\\n\", \n\t\"bonus\": null, \n\t\"langs\": [\"en\", \"de\"], "
                + "\n\t\"reels\": [\n\t\t{\n\t\t\t\"id\": \"reel-1\", \n\t\t\t\"speed\": 2.5, \n\t\t\t\"visible\": true, "
                + "\n\t\t\t\"stops\": [0, 4, 7]\n\t\t}\n\t]\n}", json);
        assertEquals(json, config.toString());
        // a folded path keeps its values on one line
        JSONFormatter folded = new JSONFormatter();
        // When reel is formatted alone, "/" is its root, so folding that path puts the whole
        // object on one line.
        folded.setFolding("/", true);
        assertEquals("{\"id\": \"reel-1\", \"speed\": 2.5, \"visible\": true, \"stops\": [0, 4, 7]}", folded.format(reel));
    }

    /** Typed reads convert between kinds and fall back to the default for missing or unusable data. */
    @Test
    public void typedReadsUseDefaults() {
        JMBasicObject<JMNode> config = new JMBasicObject<>();
        config.put("count", " 12 ");
        config.put("flag", "TRUE");
        config.put("name", "abc");
        config.put("ratio", 1.5f);
        config.put("on", false);
        config.put("size", new JMNumberArray(640, 480));
        config.put("nested", new JMBasicObject<JMNode>("x", new JMText("1")));

        // " 12 " is trimmed to 12, and "TRUE" reads as true regardless of case.
        assertEquals(Integer.valueOf(12), config.getInt("count", 0));
        assertEquals(Boolean.TRUE, config.getBoolean("flag", false));
        // "abc" cannot be read as a number, so the default 7 is returned.
        assertEquals(Integer.valueOf(7), config.getInt("name", 7));
        // The float 1.5 reads as the int 1 but keeps "1.5" as its string.
        assertEquals(Integer.valueOf(1), config.getInt("ratio"));
        assertEquals("1.5", config.getString("ratio"));
        // false reads as 0, not the default 5, because it is a usable value.
        assertEquals(Integer.valueOf(0), config.getInt("on", 5));
        assertEquals(Long.valueOf(5L), config.getLong("missing", 5L));
        assertNull(config.getString("missing"));
        // a container field is not a value: its typed read gives the default
        assertEquals("d", config.getString("nested", "d"));
        assertFalse(config.isValue("size"));

        JMArray<JMNode> size = config.get("size");
        // Index 1 of [640, 480] gives 480 as a float; index 2 is past the end, so the typed read
        // gives its default and the plain get gives null.
        assertEquals(Float.valueOf(480f), size.getFloat(1, 0f));
        assertEquals(Float.valueOf(0f), size.getFloat(2, 0f));
        assertNull(size.get(2));
        // a missing object reads as JMNull, so chained reads still give defaults
        JMObject<JMNode> missing = JMHelper.asObject(config.get("nowhere"));
        // A missing object reads as the shared JMNull.NULL instance, which answers typed reads
        // with their defaults.
        assertSame(JMNull.NULL, missing);
        assertEquals("none", missing.getString("x", "none"));
    }

    /** A remote config merges deeply into the local one and shares no nodes with it afterwards. */
    @Test
    public void mergeWithOverridesDeeply() {
        JMBasicObject<JMNode> view = new JMBasicObject<>("w", new JMInt(10));
        view.put("h", 20);
        JMBasicObject<JMNode> local = new JMBasicObject<>("view", view);
        local.put("list", new JMNumberArray(1, 2));
        JMBasicObject<JMNode> remoteView = new JMBasicObject<>("h", new JMInt(30));
        JMBasicObject<JMNode> remote = new JMBasicObject<>("view", remoteView);
        remote.put("list", new JMNumberArray(5));
        remote.put("lang", "de");

        local.mergeWith(remote);
        // Changing the remote tree after the merge must not reach the merged tree, which shows
        // that the merge copied the nodes.
        remoteView.put("h", 99);

        JMObject<JMNode> merged = local.get("view");
        // w exists only locally and is kept at 10; h is overridden by the remote's 30, not the
        // later 99.
        assertEquals(Integer.valueOf(10), merged.getInt("w"));
        assertEquals(Integer.valueOf(30), merged.getInt("h"));
        // Arrays merge by index: [1, 2] merged with [5] gives [5, 2].
        assertEquals(new JMNumberArray(5, 2), local.get("list"));
        assertEquals("de", local.getString("lang"));
    }

    /** Numbers keep their Java type through valueOf and copy, and non-finite doubles are quoted. */
    @Test
    public void numberNodesKeepTheirType() {
        assertTrue(JMNumber.valueOf(3) instanceof JMInt);
        assertTrue(JMNumber.valueOf(3L) instanceof JMLong);
        assertTrue(JMNumber.valueOf(2.5f) instanceof JMFloat);
        assertTrue(JMNumber.valueOf(new BigDecimal("0.10")) instanceof JMDecimal);
        JMNumber copy = JMNumber.valueOf(2.5d).copy();
        assertEquals(new JMDouble(2.5), copy);

        JMBasicObject<JMNode> copied = new JMBasicObject<JMNode>("v", copy).copy();
        ((JMNumber) copied.get("v")).set(7);
        assertEquals(Double.valueOf(2.5), copy.asDouble());
        // NaN is written as the string "NaN", while the int 1 stays a bare number.
        assertEquals("[\"NaN\", 1]", new JSONFormatter().format(new JMNumberArray(Double.NaN, 1)));
    }
}
