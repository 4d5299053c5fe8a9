/*
 * Paint step that erases parts of an already painted widget: each stored mask slice is drawn into
 * its rectangle with destination-out compositing, so opaque mask pixels cut holes in what lies
 * beneath.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.Map;

public class LinePostprocessor implements PaintProcessor {

    private G2DComposite mode = G2DComposite.DST_OUT;
    protected Map<Rectangle, Slice> rectangleMasks = new HashMap<>();

    @Override
    public void paint(G2D g, Widget widget) {
        // With no masks nothing is drawn and the graphics state is left untouched.
        if (rectangleMasks.size() > 0) {
            // save and restore keep the composite mode from leaking into later painting; the map's
            // iteration order does not matter because each erase only reduces the existing alpha.
            g.save().setComposite(mode);
            for (Map.Entry<Rectangle, Slice> entry : rectangleMasks.entrySet()) {
                Rectangle rectangle = entry.getKey();
                Slice mask = entry.getValue();
                g.drawSlice(mask, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
            }
            g.restore();
        }
    }

    public void addMask(Rectangle rect, Slice mask) {
        // A rectangle equal to one already stored replaces its mask.
        this.rectangleMasks.put(rect, mask);
    }

    public void clearMask() {
        rectangleMasks.clear();
    }
}
