/*
 * Holds one rich-text document as a tree of RTFNode objects under an RTFRootNode, and gives static
 * shortcuts that delegate to RTFModule for parser lookup, parser and node registration, node
 * creation and parsing. The parse methods hand content to a parser, which returns a new RTFData. A
 * caller then uses createLayout to merge styles down the tree and build the Box used for
 * rendering, or uses getLeafs to get the tree's leaf nodes in order.
 */
package com.bralevo.ngm.uicore.widget.rtf;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFRootNode;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFParser;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

public class RTFData implements Configurable<JMObject<JMNode>> {

    public static String getDefaultParserType() {
        return RTFModule.getDefaultParserType();
    }

    public static void setDefaultParserType(String parserType) {
        RTFModule.setDefaultParserType(parserType);
    }

    public static RTFParser getDefaultParser() {
        return RTFModule.getParser();
    }

    public static <T extends RTFParser> T getParser(String type) {
        return RTFModule.getParser(type);
    }

    public static RTFParser getParser(JMNode json) {
        return RTFModule.getParser(json);
    }

    public static RTFNode createNode(String name) {
        return (RTFNode) RTFModule.getNodesFactory().create(name);
    }

    public static void registerParser(String type, Class<? extends RTFParser> clazz) {
        RTFModule.registerParser(type, clazz);
    }
    
    public static void registerNode(String name, Class<? extends RTFNode> clazz) {
        RTFModule.registerNode(name, clazz);
    }


    /**
     * The overloads with a parser type look the parser up by that key; the ones without use the
     * parser returned by RTFModule.getParser().
     */
    public static RTFData parse(String content, String parserType) {
        return RTFModule.getParser(parserType).parse(content);
    }

    public static RTFData parse(JMNode json, String parserType) {
        return RTFModule.getParser(parserType).parse(json);
    }

    public static RTFData parse(String content) {
        return RTFModule.getParser().parse(content);
    }

    public static RTFData parse(JMNode json) {
        return RTFModule.getParser().parse(json);
    }

    /**
     * The root is created with the object and is never reassigned here, so setup, createLayout and
     * getLeafs all work on this same tree.
     */
    private RTFNode root = new RTFRootNode();

    public RTFData() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        getRoot().setup(cfg);
    }

    public RTFNode getRoot() {
        return root;
    }

    public Box createLayout() {
        // Styles are merged from the root, with null as the parent style, before the render box is
        // built, so the boxes come from the merged styles.
        getRoot().mergeStyle(null);
        return root.createRenderBox();
    }
    
    public List<RTFNode> getLeafs() {
        List<RTFNode> leafs = new ArrayList<>();
        createLeafs(root, leafs);
        return leafs;
    }
    
    /**
     * Walks the tree depth-first in child order, adding each leaf child and descending into every
     * other child; non-leaf nodes are never added, and a root without children yields an empty
     * list.
     */
    private void createLeafs(RTFNode node, List<RTFNode> result) {
        if(!node.hasChildren()) {
            return;
        }
        for(RTFNode child : node.getChildren()) {
            if(child.isLeaf()) {
                result.add(child);
            } else {
                createLeafs(child, result);
            }
        }
    }

}
