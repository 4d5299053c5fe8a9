/*
 * Wraps one line of text drawn with the `UserFont` taken from the format, whose font instance must
 * be a `UserFont` or the cast fails. Metrics are filled in at construction from the font's
 * measured width and its metrics.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class UserTextLine extends TextLine {

    UserFont font;

    public UserTextLine(String text, TextFormat format) {
        super(text, format);
        font = (UserFont) format.getFontInstance();
        initMetrics();
    }

    private void initMetrics() {
        Metrics metrics = getMetrics();
        FontMetrics fontMetrics = font.getMetrics();
        // Bounds start at the origin, with the width measured at the font's own size and not
        // scaled by the format.
        metrics.setBounds(0.0f, 0.0f, font.measureText(getText()), fontMetrics.height());
        metrics.setAscent(fontMetrics.ascent()).setDescent(fontMetrics.descent()).setLeading(fontMetrics.leading());
    }

    @Override
    public void fillText(G2D canvas, float x, float y) {
        font.renderLine(canvas, getText(), x, y, 1.0f, 1.0f);
    }

    @Override
    public void strokeText(G2D canvas, float x, float y) {
    }
}
