/*
 * Maps a vertical-align token onto a style as either a VPos position or a VPOS_OFFSET, and removes
 * the other property so the style ends with at most one of them. 'inherit' and unparseable offsets
 * leave the style unchanged.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

/**
 * Processor of vertical alignment of object (vpos) style property.
 */
public class VAlignProcessor extends PropertyProcessor {

    public VAlignProcessor() {
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        String value = token.getValue();
        if ("inherit".equals(value)) {
            return;
        }
        // VPos keywords are tried first, so they take precedence over the special words and
        // numeric offsets below.
        VPos vpos = VPos.parse(value, null);
        if (vpos != null) {
            style.setVPos(vpos);
            style.removeProperties(StyleProperty.VPOS_OFFSET);
            return;
        }
        // 'sub' and 'super' become fixed offsets taken from StyleParser rather than positions,
        // while 'text-top' and 'text-bottom' below become plain TOP and BOTTOM positions.
        if ("sub".equals(value)) {
            style.removeProperties(StyleProperty.VPOS);
            style.setVPosOffset(StyleParser.VPOS_SUB);
            return;
        }
        if ("super".equals(value)) {
            style.removeProperties(StyleProperty.VPOS);
            style.setVPosOffset(StyleParser.VPOS_SUP);
            return;
        }
        if ("text-top".equals(value)) {
            style.removeProperties(StyleProperty.VPOS_OFFSET);
            style.setVPos(VPos.TOP);
            return;
        }
        if ("text-bottom".equals(value)) {
            style.removeProperties(StyleProperty.VPOS_OFFSET);
            style.setVPos(VPos.BOTTOM);
            return;
        }
        // Any other text is read as a unit value, which is applied only when the parsed UnitValue
        // carries a non-null value.
        UnitValue offset = UnitValue.parse(value);
        if (offset.getValue() != null) {
            style.removeProperties(StyleProperty.VPOS);
            style.setVPosOffset(offset);
        }
    }
}
