/*
 * Text button whose size comes from cached text bounds. onTextDataInvalidated measures the full
 * text, wrapped at the wrap width or unlimited when that is -1, and the first character alone. The
 * min and pref computations add these to the text padding. The max sizes return the pref sizes, so
 * the button does not grow past its text.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class Button extends ButtonBase {

    private IPoint2D boundsText = new Point2D();

    private IPoint2D boundsFirstChar = new Point2D();

    public Button(String text) {
        setBackground(new Background("#ccc"));
        setText(text);
    }

    public Button() {
        this("");
    }

    @Override
    protected void onTextDataInvalidated() {
        if (hasText()) {
            boundsText.set(getTextFormat().getBounds(getText(), getWrapWidth() == -1 ? Float.MAX_VALUE : getWrapWidth()));
            // The first character's height sets the min height, so the button can shrink to one
            // line of its first glyph.
            boundsFirstChar.set(getTextFormat().getBounds(getText().substring(0, 1), Float.MAX_VALUE));
        } else {
            boundsText.set(Point2D.ZERO);
            boundsFirstChar.set(Point2D.ZERO);
        }

        super.onTextDataInvalidated();
    }

    @Override
    protected float computeMinHeight(float width) {
        float compute = getTextPadding().height();

        // With text fit enabled the min height is the padding alone.
        if (isTextFitEnabled() || !hasText()) {
            return compute;
        } else {
            return compute + boundsFirstChar.y();
        }
    }

    @Override
    protected float computePrefWidth(float height) {
        float compute = getTextPadding().width();

        if (!hasText()) {
            // An empty button with zero padding still gets a pref width of 1.
            return Math.max(1, compute);
        }

        compute += boundsText.x();

        return compute;
    }

    @Override
    protected float computePrefHeight(float width) {
        float compute = getTextPadding().height();

        if (!hasText()) {
            return compute;
        }

        // When no wrap width is set but a width is given, the text is measured again wrapped at
        // that width; otherwise the cached bounds are used.
        compute += getWrapWidth() == -1 && width != -1
                ? getTextFormat().getBounds(getText(), width).y()
                : boundsText.y();

        return compute;
    }

    @Override
    protected float computeMaxWidth(float height) {
        return prefWidth(height);
    }

    @Override
    protected float computeMaxHeight(float width) {
        return prefHeight(width);
    }

}
