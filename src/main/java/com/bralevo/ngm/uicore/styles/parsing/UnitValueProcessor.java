/*
 * Parses a style token as a UnitValue and stores it under the single StyleProperty given at
 * construction, so each unit-valued property gets its own processor instance.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

/**
 * Processor of unit value style properties.
 */
public class UnitValueProcessor extends PropertyProcessor {

    private StyleProperty property;

    public UnitValueProcessor(StyleProperty target) {
        property = target;
        // A mismatched value type is only logged; the processor is still built and will store
        // UnitValue objects under that property.
        if (target.getValueType() != UnitValue.class) {
            logger.error("Try to use UnitValueProcessor for property with incompatible value type '" + target.getValueType() + "'");
        }
    }

    @Override
    public void proceed(Style style, StyleParser.Token value) {
        UnitValue insets = UnitValue.parse(value.getValue());
        style.setProperty(property, insets);
    }
}
