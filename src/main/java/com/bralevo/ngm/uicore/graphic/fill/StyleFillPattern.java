/*
 * Adapts a FillStyle to the FillPattern interface, so any style can be used wherever a fill
 * pattern is expected.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

public class StyleFillPattern extends FillPattern {

    private FillStyle fillStyle;

    public StyleFillPattern(FillStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    @Override
    public Type getType() {
        return Type.STYLE;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    @Override
    public void fill(G2D g2d, float x, float y, float w, float h, Shape clip) {
        // The style is set inside a save so it is gone again after restore. Unlike the other
        // fills, a zero or negative size is not skipped here.
        g2d.save()
                .setFillStyle(getFillStyle());
        if (clip == null) {
            g2d.fillRect(x, y, w, h);
        } else {
            g2d.fillShape(fitShape(x, y, w, h, clip));
        }
        g2d.restore();
    }

    @Override
    public String asString() {
        return "StyleFillPattern";
    }

}
