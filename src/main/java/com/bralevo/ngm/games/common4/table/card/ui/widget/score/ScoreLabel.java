/*
 * Measures the preferred width of a score text scaled to a given row height, so the text fits that
 * row, and reports the preferred height for a row.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.score;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;

public class ScoreLabel extends Label {

    public float computeTextPrefWidth(String text, float rowHeight) {
        return computeTextPrefWidth(text, rowHeight, Float.MAX_VALUE);
    }

    // scales the text width, extended by one average symbol width, from the text height to rowHeight
    float computeTextPrefWidth(String text, float rowHeight, float maxWidth) {
        float pWidth = getTextPadding().width();
        if (text == null || text.isEmpty()) {
            return pWidth;
        }

        IPoint2D textBounds = getTextFormat().getBounds(Resources.getText(text), maxWidth);
        int textLength = text.length();
        // The average width of one character adds one extra character of room. For example, bounds
        // of 40 by 20 for "21" give avg 20, and at rowHeight 30 the result is padding + (40 + 20)
        // * 1.5 = padding + 90.
        float avgSymbolWidth = textBounds.x() / textLength;
        return pWidth + (textBounds.x() + avgSymbolWidth) * (rowHeight / textBounds.y());
    }

    public float computeTextPrefHeight(String text, float rowHeight) {
        // The text argument is ignored; the result comes from computePrefHeight of the given value
        // alone.
        return computePrefHeight(rowHeight);
    }
}
