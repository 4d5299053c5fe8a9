/*
 * Plain JUnit checks with literal inputs and expected outputs. They cover string splitting,
 * joining, entity decoding and trimming, index wrapping over a list, numeric version comparison,
 * and the escaping of XNode text.
 */
package com.bralevo.utils;

import com.bralevo.utils.collections.Loop;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UtilsRulesTest {

    @Test
    public void strUtilsSplitsImplodesAndDecodesEntities() {
        // Two separators in a row yield an empty part between them rather than being merged.
        assertEquals(Arrays.asList("a", "", "b"), StrUtils.split("a//b", "/"));
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("x", 1);
        map.put("y", 2);
        assertEquals("x=1, y=2", StrUtils.implode(map, "=", ", "));
        // Named entities and hex numeric ones are decoded, nbsp to U+00A0 and &#xA9; to U+00A9. An
        // unknown entity such as &bogus; is left as written.
        assertEquals("<a> & \u00A0\u00A9 &bogus;", StrUtils.replaceCharsEntities("&lt;a&gt; &amp; &nbsp;&#xA9; &bogus;"));
        // Every trailing '%' is removed, not just one.
        assertEquals("1.5", StrUtils.trimTrailing("1.5%%", '%'));
    }

    @Test
    public void loopWrapsIndicesBothWays() {
        // Index -1 wraps to the last item, and index 3, equal to the size, wraps back to the
        // first.
        assertEquals("c", Loop.get(-1, Arrays.asList("a", "b", "c")));
        assertEquals("a", Loop.get(3, Arrays.asList("a", "b", "c")));
        StringBuilder sb = new StringBuilder();
        // Starting at index 2 over 3 items, the iteration yields c, then a, then b.
        for (String s : new Loop.LoopIterable<>(2, 3, Arrays.asList("a", "b", "c"))) sb.append(s);
        assertEquals("cab", sb.toString());
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // Parts compare as numbers, so 10 > 9, although "4.10" sorts before "4.9" as text.
        assertTrue(Versions.compare("4.10", "4.9") > 0);
        // A missing part counts as zero, so 5 equals 5.0.
        assertEquals(0, Versions.compare("5", "5.0"));
        // The second parts decide the result, 0 < 1, so the third part of the first version is
        // never reached.
        assertTrue(Versions.compare("11.0.1", "11.1") < 0);
    }

    @Test
    public void xNodeTextWithAmpersandAndLessThanParsesBackTheSame() throws Exception {
        // The text holds & and <, which must be escaped when the node is written. Otherwise the
        // parser below would fail or read different text.
        String xml = new XNode("root").addNode("item", "a & b < c").toString();
        String text = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement().getElementsByTagName("item").item(0).getTextContent();
        assertEquals("a & b < c", text);
    }
}
