/*
 * Converts an HTML string into RTFData. The platform DOM parser builds the node list, and
 * proceedNode walks it depth-first. For each node, the node processor creates the tree node and
 * returns the node under which that DOM node's children go. A null or empty source, or a missing
 * DOM parser, yields an empty RTFData.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.DOMParserModule;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.utils.parsing.DOMNode;
import com.bralevo.ngm.uicore.utils.parsing.DOMParser;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class RTFHtmlParser implements RTFParser {

    public static final String TYPE = "html";

    private RTFHtmlNodeProcessor nodeProcessor;
    
    @Override
    public void setup(JMObject<JMNode> config) {}

    @Override
    public RTFData parse(JMNode source) {
        // The JMNode is read as a text value and then parsed as HTML.
        return parse(JMHelper.asValue(source).asText());
    }

    @Override
    public RTFData parse(String source) {
        RTFData result = new RTFData();
        if (source == null || source.isEmpty()) {
            return result;
        }
        DOMParser parser = DOMParserModule.getParser();
        if (parser == null) {
            Logger.error("Platform DOM parser is undefined, can't parse HTML to DOM model");
            return result;
        }
        List<? extends DOMNode> nodes = parser.parse(DOMParser.Mode.HTML, source);
        // Every top-level DOM node is attached under the RTFData root.
        RTFNode parTree = result.getRoot();
        for (int i = 0, sz = nodes.size(); i < sz; i++) {
            proceedNode(parTree, nodes.get(i));
        }
        return result;
    }

    public RTFHtmlNodeProcessor getNodeProcessor() {
        // Created on first use and then reused; subclasses supply a different one by overriding
        // createNodeProcessor.
        if (nodeProcessor == null) {
            nodeProcessor = createNodeProcessor();
        }
        return nodeProcessor;
    }

    protected RTFHtmlNodeProcessor createNodeProcessor() {
        return new RTFHtmlNodeProcessor(Styles.getStyleParser());
    }

    protected void proceedNode(RTFNode parent, DOMNode node) {
        RTFNode childNode = getNodeProcessor().proceed(parent, node);
        // Children go under the node returned by proceed, so text and 'br' children land in the
        // same parent as their DOM node.
        if (node.hasChildren()) {
            List<? extends DOMNode> children = node.getChildren();
            for (int i = 0, sz = children.size(); i < sz; i++) {
                proceedNode(childNode, children.get(i));
            }
        }
    }

}
