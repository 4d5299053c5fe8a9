/*
 * Leaf node holding a text string whose line endings are changed to LF on every setText. setup
 * passes the "content" value through Resources.getText; getConfig writes the stored text back
 * under the same key; and createRenderBox yields a TextBox.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.styles.properties.IStyleProperty;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.layout.TextBox;
import com.bralevo.utils.Filter;

public class RTFTextNode extends RTFNode {

    public interface CFG extends RTFNode.CFG {
        String CONTENT = "content";
    }

    private String text;

    public RTFTextNode() {
    }

    public RTFTextNode(String text) {
        setText(text);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.CONTENT)) {
            JMNode node = data.get(CFG.CONTENT);
            switch (node.nodeType()) {
                case VALUE:
                    // Only a plain value is read; content of any other type leaves the text
                    // unchanged.
                    setText(Resources.getText(JMHelper.asValue(node).asText()));
                    break;
            }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> result = super.getConfig();
        result.put(CFG.CONTENT, JMText.valueOf(getText()));
        return result;
    }

    @Override
    public Box createRenderBox() {
        return new TextBox(this);
    }

    /**
     * Text nodes take every parent property that is not TRANSIENT, not only the INHERIT ones that
     * other nodes receive.
     */
    @Override
    protected Filter<IStyleProperty> getStyleMergeFilter() {
        return filterNoTransient;
    }

    public void setText(String text) {
        this.text = normalizeEOL(text);
    }

    public String getText() {
        return text;
    }

    /**
     * CRLF is replaced before lone CR so that each pair gives one LF.
     */
    private static String normalizeEOL(String text) {
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    @Override
    public String toString() {
        return "Text {" + text + "}";
    }

    /**
     * True for plain text nodes; Single overrides it to return false.
     */
    public boolean isAppendable() {
        return true;
    }

    /**
     * A text node that behaves like its parent class except that isAppendable returns false.
     */
    public static class Single extends RTFTextNode {

        public Single() {
        }

        public Single(String text) {
            super(text);
        }

        @Override
        public boolean isAppendable() {
            return false;
        }
    }
}
