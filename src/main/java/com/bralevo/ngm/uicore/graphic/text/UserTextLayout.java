/*
 * Lays out text as exactly one line in a `UserFont`, scaling by the ratio of the format size to
 * the font size when the font is scalable. The wrap width is not stored, so text never wraps.
 * Bounds and drawing both multiply by that scale, and the draw call passes it to the font's line
 * renderer.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class UserTextLayout implements TextLayout {

    private UserFont font;
    private String text;
    private TextFormat format;
    private float scl = 1;

    public UserTextLayout(UserFont font, TextFormat format, String text, float wrapWidth) {
        this.font = font;
        this.text = text;
        this.format = format;
        this.scl = font.calcLayoutScale(format);
    }

    @Override
    public float lineHeight() {
        return font.getLineHeight();
    }

    @Override
    public IPoint2D getBounds(IPoint2D into) {
        if (into == null) {
            into = new Point2D();
        }
        // Version 1 takes its height from the font size; later versions use the metrics height,
        // both multiplied by the layout scale.
        if (font.getVersion() == 1) {
            into.set(font.measureText(text, format.isAntialiased()) * scl,
                    font.getSize() * scl);
        } else {
            FontMetrics metrics = font.getMetrics();
            into.set(font.measureText(text, format.isAntialiased()) * scl,
                    metrics.height() * scl);
        }
        return into;
    }

    @Override
    public int linesCount() {
        return 1;
    }

    @Override
    public TextLine[] getLines() {
        return new TextLine[]{new UserTextLine(text, format)};
    }

    @Override
    public void drawText(G2D g, float x, float y, HPos align, float scaleX, float scaleY) {
        // Alignment is not used; the text always starts at x.
        font.renderLine(g, text, x, y, scaleX * scl, scaleY * scl);
    }
}
