/*
 * A one-method hook that paints for a widget through a given G2D. Mask is a named shortcut to the
 * mask processor built from a slice.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;

/**
 * Paints for a widget's renderer: before the widget (pre), instead of it, or after it (post).
 */
public interface PaintProcessor {

    void paint(G2D g2d, Widget widget);

    /** Masks what is painted so far by a slice stretched over the widget. */
    class Mask extends MaskPaintProcessor {
        public Mask(Slice slice) {
            super(slice);
        }
    }
}
