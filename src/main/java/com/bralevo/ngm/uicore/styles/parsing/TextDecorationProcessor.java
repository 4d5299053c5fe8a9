/*
 * Sets the text decoration for text-decoration and text-decoration-line. "none" sets NONE
 * explicitly. Any other value is parsed and applied only if the parse gives a non-empty
 * decoration, so unrecognized words leave the current setting unchanged.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.TextDecor;

public class TextDecorationProcessor extends PropertyProcessor  {

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        String value = token.getValue();
        if ("none".equalsIgnoreCase(value)) {
            style.setTextDecor(TextDecor.NONE);
        } else {
            TextDecor tdf = TextDecor.parse(value);
            if (!tdf.isEmpty()) {
                style.setTextDecor(tdf);
            }
        }
    }
}
