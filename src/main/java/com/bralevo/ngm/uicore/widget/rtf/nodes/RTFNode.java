/*
 * Base of the rich-text node tree. Each node holds optional params, a lazily created style whose
 * parent is the parent node's style, a lazily allocated child list, and a merged style. mergeStyle
 * computes the merged style by passing the parent's merged style through a merge filter and laying
 * the node's own style on top. setup reads params and style from configuration, and getConfig
 * writes them back, along with the merged style and every child, recursively. Subclasses change
 * the merge filter, the render box and isLeaf.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.IStyleProperty;
import com.bralevo.ngm.uicore.styles.properties.MergeMode;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.utils.Filter;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class RTFNode implements ConfigurableResource {

    protected static final Filter<IStyleProperty> filterAll = new Filter<IStyleProperty>(){
        @Override
        public boolean accept(IStyleProperty prop) {
            return true;
        }
    };

    /**
     * This is the default filter: only properties whose merge mode is INHERIT are taken from the
     * parent's merged style.
     */
    protected static final Filter<IStyleProperty> filterInheritOnly = new Filter<IStyleProperty>(){
        @Override
        public boolean accept(IStyleProperty prop) {
            return prop.getMergeMode() == MergeMode.INHERIT;
        }
    };

    /**
     * Takes every parent property except those with TRANSIENT merge mode.
     */
    protected static final Filter<IStyleProperty> filterNoTransient = new Filter<IStyleProperty>(){
        @Override
        public boolean accept(IStyleProperty prop) {
            return prop.getMergeMode() != MergeMode.TRANSIENT;
        }
    };

    public interface CFG {
        String PARAMS = "params";
        String STYLE = "style";
    }

    private List<RTFNode> children;
    private RTFNode parent;
    private JMObject<JMNode> params;
    /**
     * The child list is allocated on the first addChildren call. Until then, getChildren returns a
     * shared immutable empty list.
     */
    private boolean hasChildren;

    private Style style;
    private Style mergedStyle;

    @Override
    public void setup(JMObject<JMNode> data) {
        JMObject<JMNode> params;
        // Params are taken only when they form an object. A style given as a string is parsed into
        // this node's style, and one given as an object is passed to Style.setup; other style
        // types are ignored.
        if (data.isObject(CFG.PARAMS)) {
            params = JMM.toObject(data.get(CFG.PARAMS));
            setParams(params);
        }
        if (data.contains(CFG.STYLE)) {
            JMNode styleNode = data.get(CFG.STYLE);
            switch (styleNode.nodeType()) {
                case VALUE:
                    String styleExpr = JMHelper.asValue(styleNode).asText("");
                    Styles.getStyleParser().parse(getStyle(), styleExpr);
                    break;
                case OBJECT:
                    getStyle().setup(JMM.toObject(styleNode));
                    break;
            }
        }
    }

    public RTFNode getParent() {
        return parent;
    }

    protected void setParent(RTFNode parent) {
        this.parent = parent;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    /**
     * Sets the child's parent pointer, which getStyle's parent chain and getParent depend on.
     */
    public void addChildren(RTFNode child) {
        if (!hasChildren()) {
            children = new ArrayList<RTFNode>();
            hasChildren = true;
        }
        children.add(child);
        child.setParent(this);
    }

    public List<RTFNode> getChildren() {
        return hasChildren() ? children : Collections.<RTFNode>emptyList();
    }

    public boolean hasParams() {
        return params != null;
    }

    /**
     * Returns JMNull.NULL rather than null when no params are set, so callers can chain calls on
     * the result.
     */
    public JMObject<JMNode> getParams() {
        return hasParams() ? params : JMNull.NULL;
    }

    public void setParams(JMObject<JMNode> params) {
        this.params = params;
    }

    public boolean hasStyle() {
        return style != null;
    }
    public boolean hasMergedStyle() {
        return mergedStyle != null;
    }

    /**
     * The style is created on first access, so after any call hasStyle is true. Its getParent
     * looks up the parent node each time it is called, so a later setParent is reflected.
     */
    public Style getStyle() {
        if (style == null) {
            style = new Style() {
                @Override
                public Style getParent() {
                    RTFNode parent = RTFNode.this.getParent();
                    return parent == null ? null : parent.getStyle();
                }
            };
        }
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * Creates the params object on first use.
     */
    public void setParam(String name, JMNode value) {
        if (!hasParams()) {
            params = new JMBasicObject<>();
        }
        params.put(name, value);
    }
    public void setParam(String name, String value) {
        setParam(name, JMText.valueOf(value));
    }

    public Style getMergedStyle() {
        return mergedStyle;
    }

    protected void setMergedStyle(Style mergedStyle) {
        this.mergedStyle = mergedStyle;
    }

    /**
     * With a parent style, the merged style starts from the parent's merged style passed through
     * getStyleMergeFilter, and this node's own style is merged over it. Without one, it copies the
     * node's own style. Both paths call getStyle, which creates the node's style, so getConfig
     * will emit one afterwards.
     */
    public void mergeStyle(Style parentMergedStyle) {
        Style mStyle;
        if (parentMergedStyle != null) {
            mStyle = new Style(parentMergedStyle, getStyleMergeFilter());
            mStyle.merge(getStyle());
        } else {
            mStyle = new Style(getStyle());
        }
        setMergedStyle(mStyle);
    }

    protected Filter<IStyleProperty> getStyleMergeFilter() {
        return filterInheritOnly;
    }

    public Box createRenderBox() {
        return new Box(this);
    }

    /**
     * Returns "" when no params exist.
     */
    public String getParam(String name) {
        return hasParams() ? getParams().getValue(name).asText() : "";
    }

    /**
     * Emits "class" with the simple class name, then params when they are not null, the style and
     * merged style as strings, and the children under "content", each from its own getConfig.
     */
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> result = new JMBasicObject<JMNode>();
        JMObject<JMNode> nodeParams = getParams();

        result.put("class", Reflection.simpleName(this));
        if (JMHelper.isNotNull(nodeParams)) {
            result.put(CFG.PARAMS, nodeParams);
        }
        if (hasStyle()) {
            result.put(CFG.STYLE, getStyle().toString());
        }
        if (hasMergedStyle()) {
            result.put("merged-style", getMergedStyle().toString());
        }

        List<RTFNode> children = getChildren();
        if (!children.isEmpty()) {
            JMArray<JMNode> jmChildren = new JMBasicArray<JMNode>();
            result.put(RTFBlockNode.CFG.CONTENT, jmChildren);
            for (RTFNode child : children) {
                jmChildren.add(child.getConfig());
            }
        }
        return result;
    }

    /**
     * Writes to standard output, recursing depth-first and wrapping each non-empty child list in
     * "children: {" and "}".
     */
    public static void print(RTFNode node) {
        System.out.println(node.toString());
        List<RTFNode> children = node.getChildren();
        if (children != null && !children.isEmpty()) {
            System.out.println("children: {");
            for (RTFNode child : children) {
                print(child);
            }
            System.out.println("}");
        }

    }

    /**
     * Nodes are leaves by default; container nodes override this.
     */
    public boolean isLeaf() {
        return true;
    }

}
