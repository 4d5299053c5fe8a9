/*
 * Applies a CSS-like declaration string to a Style. The constructor builds the routing table that
 * maps keys and key prefixes to processors, with CommonProcessor as the fallback. parse then cuts
 * the text into key/value tokens and passes each one to Processors in the order they appear. The
 * static helpers turn value strings into ints, floats, colors, insets and urls, and treat an empty
 * value or "inherit" as null.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * This class is a wrapper that assigns CSS-like parameters to the specified style.
 * <p>
 * For example {@code font: 13px Arial}
 * <p>
 * It uses many different {@link PropertyProcessor PropertyProcessors} for parsing different types of keys.
 */
public class StyleParser {

    public static final String INHERIT = "inherit";

    public static final UnitValue VPOS_SUB = new UnitValue(-0.25f, Unit.EM);      // sub

    public static final UnitValue VPOS_SUP = new UnitValue(0.42f, Unit.EM);      // sup

    protected static Log logger = Logger.getLogger(StyleParser.class);

    private Processors processors = new Processors();

    public StyleParser() {
        // One instance serves both text-decoration keys, because neither key is registered with a
        // prefix.
        TextDecorationProcessor tdh = new TextDecorationProcessor();
        // Keys that have no prefix entry fall through to the default. For example,
        // text-decoration-style has prefix "text-", which is not registered, so it reaches
        // CommonProcessor, which ignores it.
        processors.setDefault(new CommonProcessor())
                .register(new NGMExtensionProcessor(), "-ngm", "-ngm-")
                .register(new FontProcessor(), "font", "font-")
                .register(tdh, "text-decoration").register(tdh, "text-decoration-line")
                .register(new VAlignProcessor(), "vertical-align")
                .register(new UnitValueProcessor(StyleProperty.LINE_HEIGHT), "line-height")
                .register(new BorderProcessor(), "border", "border-")
                .register(new BackgroundProcessor(), "background", "background-")
                .register(new FloatValueProcessor(StyleProperty.OPACITY), "opacity")
                .register(new UnitValueProcessor(StyleProperty.TOP), "top")
                .register(new UnitValueProcessor(StyleProperty.LEFT), "left")
                .register(new UnitValueProcessor(StyleProperty.WIDTH), "width")
                .register(new UnitValueProcessor(StyleProperty.HEIGHT), "height")
                .register(new UnitInsetsProcessor(StyleProperty.MARGIN), "margin", "margin-")
                .register(new UnitInsetsProcessor(StyleProperty.PADDING), "padding", "padding-");

    }

    /**
     * text must not be null, because the Tokenizer trims it in its constructor.
     */
    public void parse(Style s, String text) {
        Tokenizer tk = new Tokenizer(text);
        Token token;
        while ((token = tk.nextToken()) != null) {
            processors.proceed(s, token);
        }
    }

    public static class Token {

        private String key;

        private String value;

        public Token(String key, String value) {
            if (key != null) {
                // Keys are lowercased so that key lookup ignores case. Values are only trimmed,
                // which keeps the case of font names and urls.
                this.key = key.trim().toLowerCase();
            }
            if (value != null) {
                this.value = value.trim();
            }
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "Token{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Reads declarations one after another from a single string; pos is the index where the next
     * declaration starts.
     */
    public static class Tokenizer {

        private String text;

        private int len;

        private int pos = 0;

        public Tokenizer(String text) {
            this.text = text.trim();
            this.len = this.text.length();
        }

        public Token nextToken() {
            if (pos >= len) {
                return null;
            }
            int start = pos;
            // If no colon is left, tokenizing stops, so trailing text without a colon is ignored.
            int p1 = text.indexOf(':', pos);
            if (p1 == -1) {
                return null;
            }
            // The key is taken exactly as written here; Token trims it and lowercases it.
            String key = text.substring(start, p1);
            pos = p1 + 1;
            // semicolons inside single quotes don't end the value
            boolean inQuote = false;
            p1 = pos;
            while (p1 < len) {
                char c = text.charAt(p1);
                // Only single quotes are tracked, so "url('a;b')" stays one value, while a
                // double-quoted value is not protected in the same way.
                if (c == '\'') {
                    inQuote = !inQuote;
                } else if (c == ';' && !inQuote) {
                    String value = text.substring(pos, p1);
                    pos = p1 + 1;
                    return new Token(key, value);
                }
                p1++;
            }
            // The last declaration does not need a closing semicolon; its value runs to the end of
            // the text.
            return new Token(key, text.substring(pos, p1));
        }
    }

    /**
     * Tells is value string is null (empty or {@code inherit}).
     * <p>
     * @param text a string to check
     * @return {@code true} a {@code String} object is 'null' in style terms, else {@code false}
     */
    public static boolean isValueNull(String text) {
        // The "inherit" check ignores case, so "INHERIT" also counts as null.
        return text == null || text.isEmpty() ||
                text.equalsIgnoreCase("inherit");
    }

    public static Integer asInt(String value) {
        if (isValueNull(value)) {
            return null;
        }
        try {
            // parseInt rejects values with units, so "12px" gives null.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static Float asFloat(String value) {
        if (isValueNull(value)) {
            return null;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer asColor(String value) {
        return isValueNull(value) ? null : WebColor.parse(value, true);
    }

    public static UnitInsets asUnitInsets(String value) {
        return isValueNull(value) ? null : UnitInsets.parse(value);
    }

    public static String trimUrl(String value) {
        // A value that starts with "url(" and is at least five characters long loses its first
        // four characters and its last character; any other value is returned unchanged. For
        // example, "url('a.png')" becomes "'a.png'", and the matching quotes are then removed to
        // give "a.png".
        int len = value.length();
        if (len >= 5 && value.toLowerCase().startsWith("url(")) {
            value = value.substring(4, len - 1).trim();
            // "url()" or "url( )" leaves an empty string, which is returned before the quote check
            // reads any characters.
            if (value.length() == 0) {
                return value;
            }
            len = value.length() - 1;
            char first = value.charAt(0);
            char last = value.charAt(len);
            if (first == '\"' && last == '\"' || first == '\'' && last == '\'') {
                value = value.substring(1, len);
            }
        }
        return value;
    }

    /**
     * Parses one sample declaration string into a new Style and prints the result.
     */
    public static void main(String[] args) {
        StyleParser sd = new StyleParser();
        Style s = new Style();
        sd.parse(s, "font: 13px/1em 'Arial', 'Times New Roman'; padding:10px; margin:12px 20%; " +
                "background: repeat-x url('http://back.url?a=1;2;3a:sdf'); color: #ccc");
        System.out.println(s);
    }

}
