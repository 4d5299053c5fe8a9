/*
 * Container node built from a "content" array. Object entries become child nodes through the nodes
 * factory, and plain values become text nodes; entries of any other type are skipped. Style
 * merging and render-box creation pass down to the children in content order.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;

import java.util.List;

public class RTFBlockNode extends RTFNode {

    public interface CFG extends RTFNode.CFG {
        String CONTENT = "content";
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.CONTENT)) {
            for (JMNode cfgNode : (JMArray<JMNode>) data.get(CFG.CONTENT)) {
                switch (cfgNode.nodeType()) {
                    case OBJECT:
                        JMObject<JMNode> childData = JMM.toObject(cfgNode);
                        RTFNode node = (RTFNode) RTFModule.getNodesFactory().createAndSetupResource(childData);
                        addChildren(node);
                        break;
                    case VALUE:
                        RTFTextNode textNode = new RTFTextNode();
                        textNode.setText(JMHelper.asValue(cfgNode).asText());
                        addChildren(textNode);
                        break;
                }

            }
        }
    }

    /**
     * Each child merges against this node's freshly computed merged style, so mergeStyle has to
     * start at the root and run top-down.
     */
    @Override
    public void mergeStyle(Style parentStyle) {
        super.mergeStyle(parentStyle);
        if (hasChildren()) {
            for (RTFNode child : getChildren()) {
                child.mergeStyle(getMergedStyle());
            }
        }
    }

    /**
     * Builds this node's box and then appends one box per child, in content order, so the box tree
     * mirrors the node tree.
     */
    @Override
    public Box createRenderBox() {
        Box box = super.createRenderBox();
        List<RTFNode> children = getChildren();
        if (!children.isEmpty()) {
            for (RTFNode child : children) {
                box.addChildren(child.createRenderBox());
            }
        }
        return box;
    }

    @Override
    public String toString() {
        return "Block {params:" + getParams() + "}";
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
