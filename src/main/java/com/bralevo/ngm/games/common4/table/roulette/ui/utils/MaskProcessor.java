/*
 * Masks a widget's painting by drawing a mask slice over the widget's full bounds with a composite
 * mode, which is DST_IN unless another is given.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;

public class MaskProcessor implements PaintProcessor {

    /**
     * With DST_IN, already painted pixels are kept only where the mask slice has alpha.
     */
    private G2DComposite mode = G2DComposite.DST_IN;
    private Slice maskSlice;

    public MaskProcessor() {
    }

    public MaskProcessor(Slice maskSlice) {
        this.maskSlice = maskSlice;
    }

    public MaskProcessor(Slice maskSlice, G2DComposite mode) {
        this.maskSlice = maskSlice;
        this.mode = mode;
    }

    public void setMaskSlice(Slice maskSlice) {
        this.maskSlice = maskSlice;
    }

    public Slice getMaskSlice() {
        return maskSlice;
    }

    public void setCompositeMode(G2DComposite mode) {
        this.mode = mode;
    }

    @Override
    public void paint(G2D g2D, Widget widget) {
        if (maskSlice != null) {
            // save and restore confine the composite mode to the mask draw, so later painting uses
            // the previous composite; with no slice, nothing is drawn.
            g2D.save().setComposite(mode);
            g2D.drawSlice(maskSlice, 0, 0, widget.width(), widget.height());
            g2D.restore();
        }
    }
}
