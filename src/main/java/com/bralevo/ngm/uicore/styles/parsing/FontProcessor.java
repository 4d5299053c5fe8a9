/*
 * Parses the font shorthand and font-* keys into the Style's text attributes. The shorthand loop
 * reads words from left to right: the first style keyword, then any weights and variants, then a
 * size with an optional "/line-height". As soon as a size has been read, all the remaining text is
 * handed over as the family list. proceedParam converts each piece: named sizes come from the Size
 * table, weights become a bold flag, and style words become an italic flag.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

/**
 * {@code font: [style] [weight] [size]/[line-height] [family]}
 * <p>
 * Read more at:
 * <ul>
 *  <li>{@link Style#setTextItalic Style.setTextItalic},
 *  <li>{@link Style#setTextBold Style.setTextBold},
 *  <li>{@link Style#setTextSize Style.setTextSize},
 *  <li>{@link Style#setLineHeight Style.setLineHeight},
 *  <li>{@link Style#setTextFont Style.setTextFont},
 * </ul>
 */
public class FontProcessor extends PropertyProcessor {

    /**
     * Named font-size keywords with fixed values. Relative keywords are stored in em and absolute
     * ones in px.
     */
    public enum Size {

        SMALLER("smaller", 0.83f, Unit.EM),
        LARGER("larger", 1.5f, Unit.EM),
        XXSMALL("xx-small", 9, Unit.PX),
        XSMALL("x-small", 10, Unit.PX),
        SMALL("small", 13, Unit.PX),
        MEDIUM("medium", 16, Unit.PX),
        LARGE("large", 18, Unit.PX),
        XLARGE("x-large", 24, Unit.PX),
        XXLARGE("xx-large", 32, Unit.PX);

        String title;

        UnitValue value;

        Size(String title, float value, Unit unit) {
            this.title = title;
            this.value = new UnitValue(value, unit);
        }

        public String getTitle() { return title; }

        public UnitValue getValue() { return value; }
    }

    /**
     * System font keywords and "inherit". A shorthand value that exactly equals one of these is
     * ignored as a whole.
     */
    static String[] shortcuts = {
            "caption",
            "icon",
            "menu",
            "message-box",
            "small-caption",
            "status-bar",
            "inherit",
    };

    /**
     * "normal" appears in both this list and the weights list. Because style is checked first and
     * only once, a first "normal" sets italic off and a second "normal" is read as a weight.
     */
    static String[] styles = {
            "normal",
            "italic",
            "oblique",
    };

    /**
     * Numeric weights are listed one by one, so a value like "450" is not a weight. Since it
     * starts with a digit, isSize accepts it and it is read as a size instead.
     */
    static String[] weights = {
            "normal",
            "bold",
            "bolder",
            "lighter",
            "100",
            "200",
            "300",
            "400",
            "500",
            "600",
            "700",
            "800",
            "900",
    };

    static String[] variants = {
            "small-caps",
    };

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        String text = token.getValue();
        // The match is exact, so "caption" is skipped but a value like "caption 12px" is parsed
        // normally.
        if (ArrayUtils.indexOf(text, shortcuts) != -1) {
            // shortcut is not supported yet
            return;
        }
        int len = text.length();
        boolean style_ok = false;
        boolean size_ok = false;
        while (len > 0) {
            // Example: for "italic bold 13px/1em 'A', 'B'", "italic" sets the style, "bold" sets
            // the weight, and "13px/1em" sets the size and line height. On the next pass, "'A',
            // 'B'" is passed whole as the family.
            if (size_ok) {
                proceedParam(style, "family", text);
                return;
            }
            int pos = text.indexOf(' ');
            String part;
            if (pos == -1) {
                part = text.trim();
            } else {
                part = text.substring(0, pos).trim();
            }
            // style_ok makes sure that only the first style keyword is used as the style.
            if (!style_ok && isStyle(part)) {
                proceedParam(style, "style", part);
                style_ok = true;
            } else if (isWeight(part)) {
                proceedParam(style, "weight", part);
            } else if (isVariant(part)) {
                proceedParam(style, "variant", part);
            } else if (isSize(part)) {
                // "13px/1em" is split into size "13px" and line height "1em". The line height is
                // parsed directly into the Style here, not through proceedParam.
                if (part.contains("/")) {
                    String[] nums = part.split("/");
                    proceedParam(style, "size", nums[0].trim());
                    style.setLineHeight(UnitValue.parse(nums[1].trim()));
                } else {
                    proceedParam(style, "size", part);
                }
                size_ok = true;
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

    protected boolean isVariant(String part) {
        return ArrayUtils.indexOf(part, variants) != -1;
    }

    protected boolean isWeight(String part) {
        return ArrayUtils.indexOf(part, weights) != -1;
    }

    protected boolean isSize(String part) {
        // A word counts as a size if it starts with a digit or begins with a Size title. The match
        // is by prefix, so "x-large" and "smaller" both qualify.
        if (StrUtils.isDigit(part.charAt(0))) {
            return true;
        } else {
            for (Size size : Size.values()) {
                if (part.startsWith(size.getTitle())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void proceedParam(Style style, String param, String value) {
        if ("family".equals(param)) {
            if (value.isEmpty()) {
                return;
            }
            // only the first family of a comma separated list is used
            value = value.contains(",") ? value.split(",")[0].trim() : value;
            style.setTextFont(StrUtils.unquote(value));
        } else if ("size".equals(param)) {
            // An exact match with a keyword title takes priority; any other text, such as "13px",
            // is parsed as a UnitValue.
            for (Size size : Size.values()) {
                if (size.getTitle().equals(value)) {
                    style.setTextSize(size.getValue());
                    return;
                }
            }
            style.setTextSize(UnitValue.parse(value));
        } else if ("style".equals(param)) {
            String s = value.toLowerCase();
            boolean italic = "italic".equals(s) || "oblique".equals(s);
            // "italic" and "oblique" give TRUE, "normal" gives FALSE, and any other word gives
            // null.
            style.setTextItalic(italic ? Boolean.TRUE : "normal".equals(s) ? Boolean.FALSE : null);
        } else if ("weight".equals(param)) {
            String s = value.toLowerCase();
            boolean bold = "bold".equals(s) || "bolder".equals(s);
            // "bold" and "bolder" give TRUE, and "normal" and "lighter" give FALSE. Numbers above
            // 400 count as bold: "500" gives true, while "400" gives false. Text that is not a
            // number leaves null.
            Boolean bg = bold ? Boolean.TRUE : "normal".equals(s) || "lighter".equals(s) ? Boolean.FALSE : null;
            if (bg == null) {
                Integer n = StyleParser.asInt(s);
                if (n != null) {
                    bg = n > 400;
                }
            }
            style.setTextBold(bg);
        }
    }
}
