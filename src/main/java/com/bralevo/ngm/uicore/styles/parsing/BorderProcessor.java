/*
 * Turns border declarations into the Style's Border, creating the Border the first time one is
 * needed. The shorthand border, and side shorthands such as border-left, split their value into
 * words that are classified as style, color or width. Suffixed keys reach proceedParam from
 * Processors with the "border-" prefix already removed, for example "left-color" or "color". A
 * null Side means the setting applies to the whole border, and widths are stored in pixels.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Side;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

/**
 * {@code border: [width] [style] [color]}
 * <p>
 * {@link Border Border description}
 * <p>
 */
public class BorderProcessor extends PropertyProcessor {

    /**
     * Border style keywords. A word found here is taken as the style part of the shorthand,
     * because styles are checked before colors and widths.
     */
    static String[] styles = {
            "dotted",
            "dashed",
            "solid",
            "double",
            "groove",
            "ridge",
            "inset",
            "outset",
            "none",
    };

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        // A plain border declaration has no side, so it is passed on with a null Side.
        proceed(style, null, token.getValue());
    }

    @Override
    public void proceedParam(Style style, String param, String value) {
        // For example, border-left-color arrives as "left-color". "left" is parsed as a side, and
        // "color" is then applied to that side only. If the part before the hyphen is not accepted
        // by Side.parse, the declaration is ignored.
        int pos = param.indexOf('-');
        if (pos != -1) {
            Side side = Side.parse(param.substring(0, pos), null);
            if (side == null) {
                return;
            }
            proceedParam(style, side, param.substring(pos + 1), value);
        } else {
            // Without a hyphen, param is either a side name, as in border-left: 1px solid red,
            // which is a full shorthand for that side, or a property name such as "color" that
            // applies to all sides.
            Side side = Side.parse(param, null);
            if (side != null) {
                proceed(style, side, value);
            } else {
                proceedParam(style, null, param, value);
            }
        }
    }

    protected void proceed(Style style, Side side, String text) {
        int len = text.length();
        while (len > 0) {
            int pos = text.indexOf(' ');
            String part;
            if (pos == -1) {
                part = text.trim();
            } else {
                part = text.substring(0, pos).trim();
            }
            // The checks run in order: style first, then color, then width. A keyword such as
            // "none" is therefore never looked up as a color.
            if (isStyle(part)) {
                proceedParam(style, side, "style", part);
            } else if (isColor(part)) {
                proceedParam(style, side, "color", part);
            } else if (isWidth(part)) {
                proceedParam(style, side, "width", part);
            }
            if (pos == -1) {
                break;
            }
            text = text.substring(pos + 1).trim();
            len = text.length();
        }
    }

    protected boolean isStyle(String part) {
        return ArrayUtils.indexOf(part, styles) != -1;
    }

    protected boolean isColor(String part) {
        return WebColor.isWebColor(part, true);
    }

    protected boolean isWidth(String part) {
        // Only the first character is checked, so "0", "1px" and "2em" all qualify. The part is
        // never empty when it comes from proceed, because that loop works only on trimmed,
        // non-empty text.
        return StrUtils.isDigit(part.charAt(0));
    }

    protected void proceedParam(Style style, Side side, String param, String value) {
        if ("color".equals(param)) {
            Integer color = StyleParser.asColor(value);
            if (color != null) {
                setBorderColor(style, side, color);
            }
        } else if ("width".equals(param)) {
            // A width that UnitValue cannot parse is dropped, and the border keeps its previous
            // width.
            UnitValue uv = UnitValue.parse(value);
            if (uv != null) {
                setBorderWidth(style, side, uv);
            }
        }
    }

    /**
     * The Border is created and attached once, so later side, color and width settings all build
     * up on the same instance.
     */
    protected Border getBorder(Style style) {
        Border border = style.getBorder();
        if (border == null) {
            border = new Border();
            style.setBorder(border);
        }
        return border;
    }

    protected void setBorderColor(Style style, Side side, int color) {
        Border border = getBorder(style);
        if (side == null) {
            border.setColor(color);
        } else {
            border.setColor(side, color);
        }
    }

    protected void setBorderWidth(Style style, Side side, UnitValue uv) {
        Border border = getBorder(style);
        // The parsed value is converted to a pixel float, which is the form Border stores.
        float width = uv.value(0, Unit.PX);
        if (side == null) {
            border.setWidth(width);
        } else {
            border.setWidth(side, width);
        }
    }
}
