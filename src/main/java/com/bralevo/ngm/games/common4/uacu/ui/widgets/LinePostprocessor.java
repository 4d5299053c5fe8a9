/*
 * Paint step that erases parts of what a widget has already drawn. Each registered rectangle gets
 * the mask slice drawn with DST_OUT compositing, so the slice's opaque pixels cut holes in the
 * existing output. Callers add rectangles with addMaskPosition and empty them with clearMask.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.LinkedList;
import java.util.List;

public class LinePostprocessor implements PaintProcessor {

    private Slice maskSlice;
    protected List<Rectangle> rectangles;
    private G2DComposite mode = G2DComposite.DST_OUT;

    public LinePostprocessor(Slice maskSlice) {
        this.maskSlice = maskSlice;
        rectangles = new LinkedList<>();
    }

    @Override
    public void paint(G2D g2d, Widget widget) {
        // A null mask slice turns painting into a no-op, while the stored rectangles are kept.
        if (maskSlice != null) {
            // save and restore keep the DST_OUT composite from leaking into later painting.
            g2d.save().setComposite(mode);
            for (Rectangle rect : rectangles){
                g2d.drawSlice(maskSlice, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
            }
            g2d.restore();
        }
    }

    public void addMaskPosition(Rectangle rect){
        rectangles.add(rect);
    }

    public void clearMask(){
        rectangles.clear();
    }

    public void setMaskSlice(Slice maskSlice) {
        this.maskSlice = maskSlice;
    }
}
