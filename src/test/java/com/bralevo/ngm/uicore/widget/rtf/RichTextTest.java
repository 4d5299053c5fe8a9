/*
 * Builds rich text widgets from JMM specs on the headless engine and checks two things: the inline
 * layout and hit areas of image nodes across reflows, and how the html and sharp parsers turn
 * markup into nodes and text leaves. RTFModule is registered before boot, so the rtf widget type
 * and its parsers are known when specs are created. The images helper walks the layout's box tree
 * so assertions can reach image boxes at any depth.
 */
package com.bralevo.ngm.uicore.widget.rtf;

import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.layout.ImageBox;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RichTextTest {

    @BeforeClass
    public static void boot() throws Exception {
        // as a game registers the engine modules it uses: the rich text (and the DOM parser it requires)
        RTFModule.register();
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /**
     * Walks depth first, each box before its children, so images come back in layout order; the
     * list passed in is filled and returned.
     */
    private static List<ImageBox> images(Box box, List<ImageBox> found) {
        for (Box child : box.getChildren()) {
            if (child instanceof ImageBox) {
                found.add((ImageBox) child);
            }
            images(child, found);
        }
        return found;
    }

    /**
     * A rich text widget lays its image nodes out inline with the text, each a block of its slice's size (the text
     * itself measures nothing headless): two 40x30 images share a 100 px line, and the second goes to a new line at 60 px.
     */
    @Test
    public void imageNodesAreLaidOutInlineAndWrap() {
        RTFText text = Widgets.createAndSetupWidget(JMM.parse("{\"type\": \"rtf\", \"content\": [\"Win \","
                + " {\"type\": \"image\", \"slice\": {\"size\": [40, 30]}}, \" and \", {\"type\": \"image\", \"slice\": {\"size\": [40, 30]}}]}"));

        // At width 100 both 40 px images fit on one line, and because headless text has no size,
        // the line is only as tall as the images: 30.
        assertEquals(30f, text.prefHeight(100), 0f);
        List<ImageBox> images = images(text.getRTFLayout(), new ArrayList<ImageBox>());
        assertEquals(2, images.size());
        // Hit points are in layout coordinates: (10, 10) falls in the first image at x 0..40, and
        // (50, 10) in the second at x 40..80.
        assertTrue(images.get(0).hitTest(10, 10));
        assertTrue(images.get(1).hitTest(50, 10));

        // Asks for a fresh layout before measuring again at a new width.
        text.requestUpdate();
        // At 60 px only one 40 px image fits per line, so the second wraps: two 30 px lines give
        // 60, and the second image now sits at y 30..60.
        assertEquals(60f, text.prefHeight(60), 0f);
        images = images(text.getRTFLayout(), new ArrayList<ImageBox>());
        assertTrue(images.get(1).hitTest(10, 40));
        assertFalse(images.get(1).hitTest(50, 10));
    }

    /** A reflow of the same text to a new width moves an image's hit area: its old place no longer hits. */
    @Test
    public void reflowDropsOldHitAreas() {
        RTFText text = Widgets.createAndSetupWidget(JMM.parse("{\"type\": \"rtf\", \"content\": [\"Win \","
                + " {\"type\": \"image\", \"slice\": {\"size\": [40, 30]}}, \" and \", {\"type\": \"image\", \"slice\": {\"size\": [40, 30]}}]}"));

        // Two measures in a row with no requestUpdate between them; the second, at 60 px, must
        // still reflow.
        text.prefHeight(100);
        text.prefHeight(60);
        ImageBox second = images(text.getRTFLayout(), new ArrayList<ImageBox>()).get(1);
        assertTrue(second.hitTest(10, 40));
        // The second image's place from the 100 px layout, (50, 10), must miss, so old hit areas
        // are not kept.
        assertFalse(second.hitTest(50, 10));
    }

    /** HTML content is parsed through jsoup into the text's nodes: tags, their blocks and inlines, text and styles. */
    @Test
    public void htmlIsParsedThroughJsoup() {
        RTFText text = Widgets.createAndSetupWidget(JMM.parse("{\"type\": \"rtf\", \"parser\": \"html\","
                + " \"content\": \"<p>Pay <b>big</b> &amp; more</p><h1>Bonus</h1>\"}"));

        // The top-level children of the parsed root are the two block elements, p and h1.
        List<RTFNode> blocks = text.getContent().getRoot().getChildren();
        assertEquals(2, blocks.size());
        RTFNode p = blocks.get(0);
        assertEquals("p", p.getParam("tag"));
        assertEquals(DisplayMode.BLOCK, p.getStyle().getDisplayMode());
        assertEquals("h1", blocks.get(1).getParam("tag"));
        // Index 1, because p's first child is the text run Pay before the b element.
        RTFNode b = p.getChildren().get(1);
        assertEquals("b", b.getParam("tag"));
        assertEquals(Boolean.TRUE, b.getStyle().getTextBold());
        // b is inline, so its display mode is anything but BLOCK.
        assertFalse(DisplayMode.BLOCK == b.getStyle().getDisplayMode());

        List<String> texts = new ArrayList<>();
        for (RTFNode leaf : text.getContent().getLeafs()) {
            texts.add(((RTFTextNode) leaf).getText());
        }
        // The &amp; entity is decoded to &, and each text run, spaces included, is its own leaf.
        assertEquals("[Pay , big,  & more, Bonus]", texts.toString());
    }

    /** Sharp markup: a command with empty parameters opens its block, and escaped braces one after the other stay text. */
    @Test
    public void sharpMarkupTakesEmptyParamsAndEscapedBraces() {
        // After Java and JSON unescaping, the sharp source reads #b(){Win} \{\} now, where each
        // backslash escapes a brace.
        RTFText text = Widgets.createAndSetupWidget(JMM.parse("{\"type\": \"rtf\", \"parser\": \"sharp\","
                + " \"content\": \"#b(){Win} \\\\{\\\\} now\"}"));

        List<String> texts = new ArrayList<>();
        for (RTFNode leaf : text.getContent().getLeafs()) {
            texts.add(((RTFTextNode) leaf).getText());
        }
        // #b(){Win} yields the leaf Win; the rest, with its escapes removed, forms one leaf that
        // starts with the space.
        assertEquals("[Win,  {} now]", texts.toString());
    }
}
