/*
 * Turns an RTFImageNode into one inline block sized from the node's slice, and paints that slice
 * at the offset it is given.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFImageNode;

/**
 * Lays out one image node as a single inline block of its slice's size, standing on the line's
 * baseline, and paints the slice there. An image that does not fit after other content on a line
 * goes to the next line.
 */
public class ImageBox extends Box {

    public ImageBox(RTFImageNode node) {
        super(node);
    }

    @Override
    public RTFImageNode getNode() {
        return (RTFImageNode) super.getNode();
    }

    @Override
    protected void layoutInline(InlineContext ctx, float x, float y, float width, float height) {
        // Clears earlier layout results and computes the style before sizing, so every layout pass
        // starts fresh.
        resetLayout();
        computeStyle(x, y, width, height);
        Slice slice = getNode().getSlice();
        InlineContext.Block block = new InlineContext.Block(this);
        block.setSize(slice.width(), slice.height());
        // The baseline is set to the full slice height, so the image's bottom edge meets the
        // line's baseline.
        block.setBaseline(slice.height());
        // At line start no wrap happens, so an image wider than the line stays there instead of
        // moving down forever.
        if (!ctx.isLineStart() && block.width() > ctx.freeSpace()) {
            ctx.nextLine();
        }
        ctx.addBlock(block, false);
    }

    @Override
    public void paint(G2D g, float offsetX, float offsetY) {
        Slice slice = getNode().getSlice();
        // A slice with zero or negative size draws nothing.
        if (slice.width() > 0 && slice.height() > 0) {
            g.drawSlice(slice, offsetX, offsetY, slice.width(), slice.height());
        }
    }
}
