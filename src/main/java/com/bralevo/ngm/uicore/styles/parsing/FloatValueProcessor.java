/*
 * Writes a declaration's value into one fixed StyleProperty as a Float. For example, "opacity:
 * 0.5" stores 0.5f, while empty, "inherit" or non-numeric text stores null. The constructor logs
 * an error when the property's value type is not Float, but it still keeps that property.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

public class FloatValueProcessor extends PropertyProcessor {

    private StyleProperty property;

    public FloatValueProcessor(StyleProperty property) {
        this.property = property;
        if (property.getValueType() != Float.class) {
            logger.error("Try to use FloatValueProcessor for property with incompatible value type '" + property.getValueType() + "'");
        }
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        style.setProperty(property, StyleParser.asFloat(token.getValue()));
    }

}
