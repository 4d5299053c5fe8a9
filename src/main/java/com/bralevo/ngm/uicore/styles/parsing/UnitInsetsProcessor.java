/*
 * Fills a UnitInsets property such as margin or padding. The shorthand replaces the whole property
 * with asUnitInsets, which gives null for an empty or "inherit" value. Side keys such as
 * margin-left reach proceedParam as "left" and change only that side, creating an empty UnitInsets
 * first if none exists.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Side;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

public class UnitInsetsProcessor extends PropertyProcessor {

    private StyleProperty property;

    public UnitInsetsProcessor(StyleProperty property) {
        this.property = property;
        if (property.getValueType() != UnitInsets.class) {
            logger.error("Try to use UnitInsetsProcessor for property with incompatible value type '" + property.getValueType() + "'");
        }
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        style.setProperty(property, StyleParser.asUnitInsets(token.getValue()));
    }

    @Override
    public void proceedParam(Style style, String param, String value) {
        proceedUnitInsetValue(style, property, param, value);
    }

    /**
     * Package-level static helper, so the side-update logic can be used for any UnitInsets
     * property.
     */
    static void proceedUnitInsetValue(Style style, StyleProperty property, String param, String value) {
        Side side = Side.parse(param, null);
        // A suffix that Side.parse rejects is dropped, and the property is left unchanged.
        if (side == null) {
            return;
        }
        // The cast depends on the property holding UnitInsets. The constructor only logs an error
        // when the value type is different, so a wrong property would fail here.
        UnitInsets margin = (UnitInsets) style.getProperty(property);
        if (margin == null) {
            margin = new UnitInsets();
            style.setProperty(property, margin);
        }
        // The side's value is parsed with Unit.PX passed to UnitValue.parse.
        margin.setSide(side, UnitValue.parse(value, Unit.PX));
    }
}
