/*
 * A text control that wraps by default to no line breaks; it paints its text over the base paint
 * and sizes itself from measured text bounds plus padding. Fit modes change the limits: shrink
 * lowers the minimum to padding, and grow lifts the maximum without bound.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.G2D;

public class Label extends Labeled {

    public Label() {
        setNowrap(true);
    }

    public Label(String text) {
        this();
        setText(text);
    }

    public Label(String text, Pos pos) {
        this(text);
        setTextAlign(pos);
    }

    public Label(Pos pos) {
        this("", pos);
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        paintText(g);
    }

    /**
     * Resolves the width text wraps at. Float.MAX_VALUE means the available width, -1 means unset,
     * and an unset value falls to the fit base's x when fitting is enabled and that x is set.
     */
    protected float wrapWidth(float availWidth) {
        float wrapWidth = getWrapWidth();
        if (wrapWidth == Float.MAX_VALUE) {
            return availWidth;
        }

        if (wrapWidth != -1f) {
            return wrapWidth;
        }

        if (isTextFitEnabled()) {
            IPoint2D fitBase = getTextPainter().getFitBase();
            if (fitBase.x() != -1f) {
                return fitBase.x();
            }
        }
        return availWidth;
    }

    @Override
    protected float computePrefWidth(float hint) {
        float widthPadding = getTextPadding().width();
        IPoint2D textSize;
        if (!hasText()) {
            // Empty text still gets a width of at least 1, even with zero padding.
            return Math.max(1f, widthPadding);
        }

        textSize = getMeasurements().getTextBounds();
        return widthWithPadding(widthPadding, textSize.x());
    }

    @Override
    protected float computePrefHeight(float hint) {
        float heightPadding = getTextPadding().height();
        float fontHeight;
        float targetWidth;

        if (!hasText()) {
            return heightPadding;
        }

        IPoint2D textSize = getMeasurements().getTextBounds();
        // A zero width means no size yet, so the hint is used, or the text width when the hint is
        // -1.
        if (width() == 0f) {
            targetWidth = hint == -1f ? textSize.x() : hint;
        } else {
            targetWidth = width();
        }

        fontHeight = textSize.y();
        float wrapWidth = wrapWidth(targetWidth);
        // Text height is scaled by how many wrap widths fit the target: a target of 200 and a wrap
        // of 100 give k = 2, twice the text height.
        float k = targetWidth / wrapWidth;
        // When growing with no fit base, the wrap width is capped at the text width; for text 80
        // wide, a target of 160 and a wrap of 200, wWidth is 80 and k is 2.
        if (getTextPainter().isFitGrow() && getTextPainter().getFitBase().x() == -1f) {
            float wWidth = Math.min(wrapWidth(hint == -1f ? targetWidth : hint), textSize.x());
            k = targetWidth / wWidth;
        }
        return heightWithPadding(heightPadding, fontHeight * k);
    }

    @Override
    protected float computeMinWidth(float hint) {
        float widthPadding = getTextPadding().width();
        IPoint2D firstCharSize;

        // Shrinkable or empty text has no glyph floor, only padding, with a minimum of 1.
        if (isTextFitShrink() || !hasText()) {
            return Math.max(1f, widthPadding);
        }

        // Without shrinking, the minimum is the first character's size plus padding.
        firstCharSize = getMeasurements().getFirstCharBounds();

        return widthWithPadding(widthPadding, firstCharSize.x());
    }

    @Override
    protected float computeMinHeight(float hint) {
        float heightPadding = getTextPadding().height();
        IPoint2D firstCharSize;

        if (isTextFitShrink() || !hasText()) {
            return Math.max(1f, heightPadding);
        }
        firstCharSize = getMeasurements().getFirstCharBounds();

        return heightWithPadding(heightPadding, firstCharSize.y());
    }

    @Override
    protected float computeMaxWidth(float hint) {
        // Grow fitting removes the upper bound; otherwise the maximum equals the preferred size.
        return isTextFitGrow() ? Float.MAX_VALUE : computePrefWidth(hint);
    }

    @Override
    protected float computeMaxHeight(float hint) {
        return isTextFitGrow() ? Float.MAX_VALUE : computePrefHeight(hint);
    }
}
