/*
 * Wraps jsoup nodes as engine DOM nodes. of picks the wrapper class by node kind, and each wrapper
 * builds its child and attribute lists on first request and keeps them. Children are wrapped
 * through the same of, so a tree is converted one level at a time as it is walked. Nodes that are
 * neither text nor element get the plain wrapper, whose isElement is false.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's DOM node over a node that jsoup parsed. Elements and text nodes take the engine's
 * {@link DOMNode.Element} and {@link DOMNode.Text} forms; other kinds (comments, data) keep their
 * jsoup name ("#comment", "#data").
 */
public class JSoupDOMNode implements DOMNode {

    private final Node node;
    /**
     * Filled by the first getChildren call and then reused, so children added to the jsoup tree
     * later are not listed; hasChildren, by contrast, asks jsoup each time.
     */
    private List<DOMNode> children;
    private List<DOMNode.Attribute> attributes;

    protected JSoupDOMNode(Node node) {
        this.node = node;
    }

    public static DOMNode of(Node node) {
        if (node instanceof TextNode) {
            return new Text((TextNode) node);
        }
        if (node instanceof org.jsoup.nodes.Element) {
            return new Element((org.jsoup.nodes.Element) node);
        }
        // Comments, data and any other jsoup kind land here, keeping jsoup's nodeName as their
        // name.
        return new JSoupDOMNode(node);
    }

    public static List<DOMNode> of(List<? extends Node> nodes) {
        // The result has the same length and order as the input; an empty list gives an empty
        // list.
        List<DOMNode> result = new ArrayList<>(nodes.size());
        for (Node node : nodes) {
            result.add(of(node));
        }
        return result;
    }

    @Override
    public String getName() {
        return node.nodeName();
    }

    @Override
    public List<? extends DOMNode> getChildren() {
        if (children == null) {
            children = of(node.childNodes());
        }
        return children;
    }

    @Override
    public List<? extends DOMNode.Attribute> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<>();
            // Each attribute gets a small view that reads its key and value from the jsoup
            // attribute only when they are asked for.
            for (final org.jsoup.nodes.Attribute attribute : node.attributes()) {
                attributes.add(new DOMNode.Attribute() {
                    @Override
                    public String getKey() {
                        return attribute.getKey();
                    }

                    @Override
                    public String getValue() {
                        return attribute.getValue();
                    }
                });
            }
        }
        return attributes;
    }

    @Override
    public boolean hasChildren() {
        // Reads jsoup's count directly, so answering it neither wraps anything nor fills the child
        // cache.
        return node.childNodeSize() > 0;
    }

    @Override
    public boolean isElement() {
        // False for text nodes and the plain wrapper; only Element overrides it.
        return false;
    }

    /** Text as written, entities decoded and whitespace kept (the rich text's style decides it). */
    public static class Text extends JSoupDOMNode implements DOMNode.Text {
        /**
         * Kept with its jsoup type so that getText can call TextNode's methods without a cast.
         */
        private final TextNode text;

        Text(TextNode text) {
            super(text);
            this.text = text;
        }

        @Override
        public String getText() {
            return text.getWholeText();
        }
    }

    /** An element: a block as HTML's tag defines it (p, div, h1...), else inline (b, span...). */
    public static class Element extends JSoupDOMNode implements DOMNode.Element {
        /**
         * Kept with its jsoup type so that isBlock can ask jsoup's Element directly.
         */
        private final org.jsoup.nodes.Element element;

        Element(org.jsoup.nodes.Element element) {
            super(element);
            this.element = element;
        }

        @Override
        public boolean isBlock() {
            return element.isBlock();
        }

        @Override
        public boolean isElement() {
            return true;
        }
    }
}
