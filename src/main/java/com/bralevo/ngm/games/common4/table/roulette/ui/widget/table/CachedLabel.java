/*
 * Label that keeps one TextPainter per distinct resolved text in a static map shared by all
 * instances, so labels showing the same text reuse one painter. setText resolves its argument
 * through Resources before the lookup. paint draws the background and then the cached painter
 * inside the padding. A painter is configured with the size, format and fit of the label that
 * first creates it, and clearCache empties the map for every label.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.HashMap;
import java.util.Map;

public class CachedLabel extends Label {

    // Text painters are shared between all labels, keyed by text
    protected static final Map<String, TextPainter> paintersMap = new HashMap<String, TextPainter>();

    public static void clearCache() {
        paintersMap.clear();
    }

    protected String text;
    protected TextPainter tp;

    @Override
    public void setText(String text) {
        if (text != null) {
            // The given text is treated as a resource key and replaced by its resolved text. The
            // painter is fetched only when that resolved text differs from the current one.
            text = Resources.getText(text);
            if (!text.equals(this.text)) {
                this.text = text;
                tp = getTextPainter(this.text);
            }
        } else {
            // Null clears both the text and the painter, so paint draws nothing, not even the
            // background.
            this.text = null;
            tp = null;
        }
    }

    protected TextPainter getTextPainter(String text) {
        // Checks the shared map first and creates and stores a painter only on a miss.
        TextPainter tp = paintersMap.get(text);
        if (tp == null) {
            tp = createTextPainter(text);
            paintersMap.put(text, tp);
        }
        return tp;
    }

    protected TextPainter createTextPainter(String text) {
        // The painter's area is the label size minus the padding, read when the painter is
        // created.
        final Insets padding = getTextPadding();
        float width = width() - padding.width();
        float height = height() - padding.height();
        TextPainter tp = new TextPainter();
        tp.setFormat(getTextFormat());
        tp.setText(text);
        tp.setSize(width, height);
        tp.setAlignment(getTextAlign());
        tp.setWrapWidth(getWrapWidth());
        // The fit flags are packed as bits: 4 for shrink, 2 for grow, and 1 when fitting is not
        // proportional. For example, shrink on, grow off and proportional off give 4 | 0 | 1 = 5.
        tp.setFit(
          (isTextFitShrink() ? 4 : 0) |
            (isTextFitGrow() ? 2 : 0) |
            (!isTextFitProportional() ? 1 : 0)
        );
        return tp;
    }

    @Override
    public void paint(G2D g) {
        if (tp != null) {
            paintBackground(g, getBackground());
            Insets padding = getTextPadding();
            tp.paint(g, padding.left(), padding.top(), width() - padding.width(), height() - padding.height());
        }
    }

}
