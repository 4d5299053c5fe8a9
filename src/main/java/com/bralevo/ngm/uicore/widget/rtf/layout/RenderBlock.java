/*
 * A rectangle tagged with the Box it belongs to. The owner is null until setOwner is called.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;

/**
 * A rectangle that a box covers in the RTF render list: boxes hit-test against it, and debug
 * painting marks it.
 */
public class RenderBlock extends Rectangle {
    private Box owner;

    public RenderBlock(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Box getOwner() {
        return owner;
    }

    public void setOwner(Box owner) {
        this.owner = owner;
    }

    public void paint(G2D g, float offsetX, float offsetY) {
        // Draws a cross marker over the rectangle, shifted by the given offset.
        MarkerPainter.cross(g, x + offsetX, y + offsetY, width, height);
    }
}
