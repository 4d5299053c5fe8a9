/*
 * Draws a text line in layers using a TextFormat. An optional shadow comes first, then a stroke
 * made by drawing the text eight times around its position, then the fill, and last the overline,
 * line-through and underline rules. Each layer sets the G2D state's colors before drawing, so
 * later layers cover earlier ones.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class SimpleTextRenderer extends TextRenderer {

    TextFormat format;

    public SimpleTextRenderer(TextFormat format) {
        this.format = format;
    }

    public TextFormat getTextFormat() {
        return format;
    }

    @Override
    public void paint(TextLine line, G2D g2d, float x, float y) {
        super.paint(line, g2d, x, y);

        final TextFormat f = getTextFormat();

        // Without a stroke the thickness is 0, so the text position is not shifted.
        final float thickness = f.hasStroke() ? f.getStroke().getThickness() : 0;

        // shift the text by half the stroke thickness
        float texX = x + thickness/2;
        float texY = y + thickness/2;

        float fillX = texX / 1f;
        float fillY = texY / 1f;

        G2DState state = g2d.getState();

        //first shadow
        if (f.hasShadow()) {
            state.setFillColor(f.getShadow().getColor());
            // The offset is read as x then y and added to the shifted position.
            int[] offset = f.getShadow().getOffset();
            fillText(line, g2d, (texX + offset[0]) / 1f, (texY + offset[1]) / 1f);
        }
        //then stroke
        if (f.hasStroke()) {
            // The stroke is imitated by copies at each combination of minus thickness, 0 and plus
            // thickness on the two axes, except the center, which the fill draws later.
            float rightX = (texX + thickness) / 1f;
            float bottomY = (texY + thickness) / 1f;
            float leftX = (texX - thickness) / 1f;
            float topY = (texY - thickness) / 1f;
            state.setFillColor(f.getStroke().getColor());
            fillText(line, g2d, leftX, fillY);
            fillText(line, g2d, rightX, fillY);
            fillText(line, g2d, fillX, topY);
            fillText(line, g2d, fillX, bottomY);
            fillText(line, g2d, leftX, topY);
            fillText(line, g2d, leftX, bottomY);
            fillText(line, g2d, rightX, topY);
            fillText(line, g2d, rightX, bottomY);
        }
        //finally fill
        if (f.hasFill()) {
            // The fill is set up with the line's width and height before the text is drawn.
            f.applyFill(state, line.width(), line.height());
            fillText(line, g2d, fillX, fillY);
        }

        decorateText(line, g2d, fillX, fillY);
    }

    public void fillText(TextLine line, G2D g2d, float x, float y) {
        line.fillText(g2d, x, y);
    }

    public void decorateText(TextLine line, G2D g2d, float x, float y) {
        final TextFormat.Decoration olDeco = format.getOverline();
        final TextFormat.Decoration stDeco = format.getLinethrough();
        final TextFormat.Decoration ulDeco = format.getUnderline();
        final G2DState state = g2d.getState();
        // Rules run from x to 2 past the right end of the text.
        final float loffs = line.width() + x + 2f;
        // Overline sits at y, line-through at half the line height, and underline one unit above
        // the bottom.
        final float mid = line.height() / 2 + y;
        final float bottom = line.height() + y - 1f;
        if (olDeco != null) {
            state.setStrokeColor(olDeco.getColor());
            state.setStrokeWidth(olDeco.getThickness());
            g2d.drawLine(x, y, loffs, y);
        }
        if (stDeco != null) {
            state.setStrokeColor(stDeco.getColor());
            state.setStrokeWidth(stDeco.getThickness());
            g2d.drawLine(x, mid, loffs, mid);
        }
        if (ulDeco != null) {
            state.setStrokeColor(ulDeco.getColor());
            state.setStrokeWidth(ulDeco.getThickness());
            g2d.drawLine(x, bottom, loffs, bottom);
        }
    }
}
