/*
 * Turns one DOM node at a time into rich-text tree nodes under a given parent. proceed sends
 * '#text' nodes through proceedText and addText, which merges them into a trailing appendable text
 * node. It turns 'br' into a single newline text node. Every other element becomes a block node
 * whose Style gets tag defaults, then its attributes through proceedAttrs, with inline CSS parsed
 * by the shared StyleParser. The returned node is where the caller attaches the DOM node's
 * children: the new block for elements, the parent otherwise.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.parsing.FontProcessor;
import com.bralevo.ngm.uicore.styles.parsing.StyleParser;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.utils.parsing.DOMNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFBlockNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;

import java.util.List;

public class RTFHtmlNodeProcessor {

    private StyleParser styleParser;

    /**
     * Text color given to each 'a' element; changing it through setDefaultLinksColor affects only
     * nodes processed afterwards.
     */
    private int defaultLinkColor = 0xFF0000FF;

    public RTFHtmlNodeProcessor(StyleParser styleParser) {
        this.styleParser = styleParser;
    }

    // If last child is appendable textnode append text to it;
    // else add new textnode.
    private void addText(RTFNode parent, String text) {
        // Merging keeps adjacent text runs in one node: with an appendable last child "ab", adding
        // "cd" leaves one node "abcd" instead of two. Whether a node accepts appends is decided by
        // its isAppendable.
        if (parent.hasChildren()) {
            List<RTFNode> children = parent.getChildren();
            RTFNode lastChild = children.get(children.size() - 1);
            if (lastChild.isLeaf() && lastChild instanceof RTFTextNode) {
                RTFTextNode textNode = (RTFTextNode)lastChild;
                if (textNode.isAppendable()) {
                    textNode.setText(textNode.getText() + text);
                    return;
                }
            }
        }
        RTFTextNode textNode = new RTFTextNode(text);
        parent.addChildren(textNode);
    }

    /**
     * Append child node to the given parent node.<br/>
     * In most cases returns child itself.<br/>
     * But it might return another node; eg <br/> element creates only textnode with '\n'.
     * @param parent Parent tree node.
     * @param child Dom node to be appended to parent tree rtf node.
     * @return Created node for the child tree.
     */
    public RTFNode proceed(RTFNode parent, DOMNode child) {
        // Lower-casing makes every tag comparison below case-insensitive, so 'BR' and 'Br' take
        // the 'br' path, and the 'tag' param is stored in lower case.
        String name = child.getName().toLowerCase();
        // Other '#' names such as '#comment' fall through to the checks below; a name that is only
        // '#' skips this block because of the length test.
        if (name.length() > 1 && name.charAt(0) == '#') {
            // There are also another keywords e.g. '#comment'.
            if (name.equals("#text")) {
                // Entities are replaced before merging, so each piece is decoded on its own and
                // then joined to the previous text.
                String text = proceedText(((DOMNode.Text)child).getText());
                addText(parent, text);
                return parent;
            }
        }

        // This check comes before isElement, so a 'br' becomes a text node whatever kind the DOM
        // reports. Returning parent sends any children of the 'br' to the parent.
        if (name.equals("br")) {
            RTFTextNode brText = new RTFTextNode.Single();
            // The node gets PRE spacing, the same spacing a 'pre' element gets, for its '\n' text.
            brText.getStyle().setSpacing(Spacing.PRE);
            brText.setParam("tag", name);
            brText.setText("\n");
            parent.addChildren(brText);
            return parent;
        }

        if (!child.isElement()) {
            // Other node kinds are not supported
            return parent;
        }

        DOMNode.Element element = (DOMNode.Element) child;
        // Each element other than 'br' gets a block node, attached before styling; its Style is
        // changed in place below.
        RTFNode childNode = new RTFBlockNode();
        childNode.setParam("tag", name);
        parent.addChildren(childNode);

        Style s = childNode.getStyle();

        // Block display comes from the DOM's own classification of the element, not from the tag
        // list below.
        if (element.isBlock()) {
            s.setDisplayMode(DisplayMode.BLOCK);
        }

        // Default tag styles
        if (name.equals("pre")) {
            s.setSpacing(Spacing.PRE);
            s.setTextFont("monospace");
            s.setMargin(new UnitInsets("1em 0"));
        }
        if (name.equals("nobr")) {
            s.setSpacing(Spacing.NOWRAP);
        }
        if (name.equals("center")) {
            s.setHPos(HPos.CENTER);
        }
        if (name.equals("p")) {
            s.setMargin(new UnitInsets("1em 0"));
        }
        // Any two-character name starting with 'h' goes here: 'h2' gets heading styles, 'hr' fails
        // the number parse and is left unchanged, and 'h7' parses but matches no case, so it only
        // turns bold.
        if ((name.length() == 2) && (name.startsWith("h"))) {
            String sNumber = name.substring(1);
            proceedHTag(s, sNumber);
        }
        if (name.equals("b") || name.equals("strong")) {
            s.setTextBold(true);
        }
        if (name.equals("i") || name.equals("em")) {
            s.setTextItalic(true);
        }
        if (name.equals("sub")) {
            s.setTextSize(FontProcessor.Size.SMALLER.getValue());
            s.setVPosOffset(StyleParser.VPOS_SUB);
        }
        if (name.equals("sup")) {
            s.setTextSize(FontProcessor.Size.SMALLER.getValue());
            s.setVPosOffset(StyleParser.VPOS_SUP);
        }
        if (name.equals("s") || name.equals("del") || name.equals("strike")) {
            s.setTextLinethrough(null, -1);
        }
        if (name.equals("u") || name.equals("ins")) {
            s.setTextUnderline(null, -1);
        }
        if (name.equals("a")) {
            s.setTextColor(defaultLinkColor);
            s.setTextUnderline(null, -1);
        }
        // Attributes are read from the DOM node last, so each one is also kept as a node param
        // alongside the styles set above.
        proceedAttrs(childNode, child.getAttributes());
        return childNode;
    }

    public void setDefaultLinksColor(int defaultLinkColor) {
        this.defaultLinkColor = defaultLinkColor;
    }

    /**
     * Set style for H-tag.
     */
    protected void proceedHTag(Style s, String sNumber) {
        int number;
        UnitValue textSize = null;
        UnitInsets margin = null;
        try {
            // A non-numeric suffix returns before anything is set, leaving the style untouched.
            number = Integer.parseInt(sNumber);
        } catch (Exception e) {
            return;
        }
        // h4 sets only a margin and keeps the inherited text size; a number outside 1..6 leaves
        // both null, so only bold is applied.
        switch (number) {
            case 1:
                textSize = new UnitValue(2, Unit.EM);
                margin = new UnitInsets("0.67em 0");
                break;
            case 2:
                textSize = new UnitValue(1.5f, Unit.EM);
                margin = new UnitInsets("0.83em 0");
                break;
            case 3:
                textSize = new UnitValue(1.17f, Unit.EM);
                margin = new UnitInsets("1em 0");
                break;
            case 4:
                margin = new UnitInsets("1.33em 0");
                break;
            case 5:
                textSize = new UnitValue(0.83f, Unit.EM);
                margin = new UnitInsets("1.67em 0");
                break;
            case 6:
                textSize = new UnitValue(0.67f, Unit.EM);
                margin = new UnitInsets("2.33em 0");
                break;
        }

        s.setTextBold(true);
        if (textSize != null) {
            s.setTextSize(textSize);
        }
        if (margin != null) {
            s.setMargin(margin);
        }
    }

    /**
     * Process all node attributes.
     */
    protected void proceedAttrs(RTFNode childNode, List<? extends DOMNode.Attribute> attributes) {
        // Each attribute is stored as a param under its key as given; only 'style', matched in any
        // letter case, is also parsed into the Style.
        for (int i = 0, sz = attributes.size(); i < sz; i++) {
            DOMNode.Attribute a = attributes.get(i);
            childNode.setParam(a.getKey(), a.getValue());

            // Process "style" attribute
            if ("style".equalsIgnoreCase(a.getKey())) {
                proceedStyle(childNode, a.getValue());
            }
        }
    }

    /**
     * Set node style from CSS-styles from "style" attribute.
     */
    protected void proceedStyle(RTFNode childNode, String style) {
        Style s = childNode.getStyle();
        // The CSS text is parsed into the node's own Style through the StyleParser given to the
        // constructor.
        styleParser.parse(s, style);
    }

    /**
     * Replace character entities in text.
     */
    protected String proceedText(String text) {
        // Called for '#text' content only; the newline of a 'br' is set directly without it.
        return StrUtils.replaceCharsEntities(text);
    }


}
