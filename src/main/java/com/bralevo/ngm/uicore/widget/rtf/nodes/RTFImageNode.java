/*
 * Reads an image slice from config during setup, keeps it, and creates an ImageBox to lay it out.
 * The stored slice is never null, so getSlice and toString need no null checks.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.layout.ImageBox;

/**
 * An image in rich text: the slice that "slice" names (or configures, as an object), laid out
 * inline with the text as one block of the slice's size.
 */
public class RTFImageNode extends RTFNode {

    public interface CFG extends RTFNode.CFG {
        String SLICE = "slice";
    }

    /**
     * Starts as EMPTY, so the node is usable before setup or when the config has no slice.
     */
    private Slice slice = Slice.EMPTY;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // A plain value is looked up as a slice id. An object is set up as a new Slice resource. A
        // missing key, or a key of any other kind, leaves the current slice as it is.
        if (data.isValue(CFG.SLICE)) {
            setSlice(Resources.slice(data.getString(CFG.SLICE)));
        } else if (data.isObject(CFG.SLICE)) {
            setSlice(Resources.createAndSetupResource(Slice.class, JMM.toObject(data.get(CFG.SLICE))));
        }
    }

    public Slice getSlice() {
        return slice;
    }

    /** An unknown slice (null) leaves the node empty: it takes no room. */
    public void setSlice(Slice slice) {
        this.slice = slice == null ? Slice.EMPTY : slice;
    }

    @Override
    public Box createRenderBox() {
        // Each call returns a new ImageBox bound to this node.
        return new ImageBox(this);
    }

    @Override
    public String toString() {
        // Shows the slice's id. An empty node shows the id of Slice.EMPTY.
        return "Image {" + slice.getId() + "}";
    }
}
