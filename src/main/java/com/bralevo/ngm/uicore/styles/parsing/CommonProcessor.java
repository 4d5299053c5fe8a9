/*
 * Fallback processor for keys that have no registered processor. It handles a few plain properties
 * by name and ignores every other key. Display, white-space and text-align are parsed with BLOCK,
 * NORMAL and LEFT passed as their fallback values.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.styles.properties.Placing;
import com.bralevo.ngm.uicore.styles.properties.Spacing;

public class CommonProcessor extends PropertyProcessor  {

    public CommonProcessor() {
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        String name = token.getKey();
        String value = token.getValue();
        if ("display".equals(name)) {
            style.setDisplayMode(DisplayMode.parse(value, DisplayMode.BLOCK));
        } else if ("float".equals(name)) {
            // float is ignored
        } else if ("white-space".equals(name)) {
            style.setSpacing(Spacing.parse(value, Spacing.NORMAL));
        } else if ("position".equals(name)) {
            // Only "absolute" has an effect; any other position value leaves the current placing
            // unchanged.
            if ("absolute".equalsIgnoreCase(value)) {
                style.setPlacing(Placing.ABSOLUTE);
            }
        } else if ("text-align".equals(name)) {
            style.setHPos(HPos.parse(value, HPos.LEFT));
        } else if ("color".equals(name)) {
            // asColor returns null for an empty or "inherit" value, and that null is passed
            // straight to setTextColor.
            style.setTextColor(StyleParser.asColor(value));
        }
    }
}
