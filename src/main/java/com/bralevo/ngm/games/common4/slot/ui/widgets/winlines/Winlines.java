/*
 * Widget that draws a list of MultiLine paths in two passes: a black shadow pass shifted one pixel
 * right and down, then a coloured pass. Gradient lines are drawn as three nested strokes.
 * Rendering is cached at the branch level, so setLines calls invalidateCache after replacing the
 * list. Graphic bounds grow the layout bounds by linesOffset on every side so that thick strokes
 * are not clipped.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DLineCap;
import com.bralevo.ngm.uicore.graphic.common.G2DLineJoin;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.Color;

import java.util.ArrayList;
import java.util.List;

public class Winlines extends Region {
    //Margin added around the layout bounds, taken from the line thickness
    private float linesOffset = 5f;
    //All lines for rendering
    private List<MultiLine> lines = new ArrayList<>();

    public Winlines() {
        // Branch caching means a change only shows up after invalidateCache, which setLines calls.
        getRenderer().setCacheBranch();
    }

    /**
     * Entries are copied into this widget's own list, so later edits to the caller's list are not
     * seen. Only the first line's thickness sets the margin, and an empty list keeps the previous
     * offset.
     */
    public void setLines(List<MultiLine> lines) {
        this.lines.clear();
        this.lines.addAll(lines);
        if (!this.lines.isEmpty()) {
            //Update with actual line thickness.
            linesOffset = this.lines.get(0).getThickness();
        }
        invalidateCache();
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds bounds = getLayoutBounds();
        // Example: layout bounds (0,0,100,50) with offset 5 give (-5,-5,110,60).
        return new Bounds(bounds.minX() - linesOffset, bounds.minY() - linesOffset,
                bounds.width() + 2 * linesOffset, bounds.height() + 2 * linesOffset);
    }

    @Override
    public boolean isGraphicVisible() {
        // With no lines, nothing is drawn, whatever the base visibility says.
        return !lines.isEmpty() && super.isGraphicVisible();
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);

        final int n = lines.size();

        final Transform2D transform = g.getTransform();
        //Draw shadow.
        g.getState().setLineCap(G2DLineCap.ROUND).setLineJoin(G2DLineJoin.ROUND);
        // Shifts the transform taken from g by one pixel for the shadow pass; the translate(-1,-1)
        // after the loop must restore it, or the coloured lines would be drawn offset too.
        transform.translate(1, 1);
        for (int i = 0; i < n; i++) {
            MultiLine l = lines.get(i);
            g.strokeShape(l.getPath(), 0xFF000000, l.getThickness());
        }
        transform.translate(-1, -1);
        //Draw win lines.
        for (int i = 0; i < n; i++) {
            MultiLine l = lines.get(i);
            Path path = l.getPath();
            if (l.hasGradient()) {
                final int color = l.getColor();
                // Strokes go widest and darkest first, then narrower and lighter on top. Thickness
                // 10 gives widths 10, 7 and 4.
                g.strokeShape(path, Color.darker(color, 40), l.getThickness());
                g.strokeShape(path, Color.darker(color, 20), l.getThickness() * 0.7f);
                g.strokeShape(path, color, l.getThickness() * 0.4f);
            } else {
                g.strokeShape(path, l.getColor(), l.getThickness());
            }
        }
    }
}
