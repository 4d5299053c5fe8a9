package com.bralevo.ngm.uicore.common;

/**
 * The font style defines font characteristics like boldness and italicity.
 */
public enum FontStyle {

    /** The font style that determines a non-bold, non-italic font */
    PLAIN(""),
    /** The bold style variant for the font */
    BOLD("bold"),
    /** The italic style variant for the font */
    ITALIC("italic"),
    /** The combination of the bold and italic styles for the font */
    BOLD_ITALIC("bold italic", "bold italic", "italic bold");

    /**
     * Substitute lists in order of preference. Each one leaves out its own style, so a caller that
     * has already tried the requested style won't try it again.
     */
    private static FontStyle[] PRIO_PLAIN = {BOLD, ITALIC, BOLD_ITALIC};
    /**
     * For BOLD, keeping bold by adding italic comes before dropping to PLAIN; ITALIC is the last
     * resort.
     */
    private static FontStyle[] PRIO_BOLD = {BOLD_ITALIC, PLAIN, ITALIC};
    private static FontStyle[] PRIO_ITALIC = {BOLD_ITALIC, PLAIN, BOLD};
    /**
     * For BOLD_ITALIC, keeping one of the two traits comes before falling back to PLAIN.
     */
    private static FontStyle[] PRIO_BOLD_ITALIC = {BOLD, ITALIC, PLAIN};

    private String htmlStyle;
    private String[] aliases;

    /**
     * Constructs FontStyle instance according to the specified arguments.
     *
     * @param htmlStyle the style in HTML format
     * @param otherAliases an array of String with other aliases
     */
    FontStyle(String htmlStyle, String... otherAliases) {
        this.htmlStyle = htmlStyle;
        // Slot 0 holds the constant name and the extra aliases follow it, so "BOLD_ITALIC" and
        // "italic bold" both resolve to the same constant.
        aliases = new String[otherAliases.length + 1];
        aliases[0] = name();
        System.arraycopy(otherAliases, 0, aliases, 1, otherAliases.length);
    }

    /**
     * Gets a string which represents font style in HTML format
     *
     * @return a {@link String} object which represents style in HTML format
     */
    public String getHtmlStyle() {
        return htmlStyle;
    }

    /**
     * Gets an array of font styles, which may substitute the font style specified.
     * E.g. for bold mode the same font in another style (italic) may be used.
     *
     * @return array of font styles suitable to use instead of the specified
     */
    public FontStyle[] getSubstitutes() {
        // The returned arrays are the shared static arrays, so a caller that writes into them
        // changes the substitutes for every later call.
        switch (this) {
            case BOLD:
                return PRIO_BOLD;

            case ITALIC:
                return PRIO_ITALIC;

            case BOLD_ITALIC:
                return PRIO_BOLD_ITALIC;

            case PLAIN:
            default:
                return PRIO_PLAIN;
        }
    }

    /**
     * Checks if the string passed is an alias of the current enum const.
     *
     * @param text
     *
     * @return true if the text is an alias of the current font style, otherwise false
     */
    private boolean hasAlias(String text) {
        // The match ignores case, so "Bold" and "BOLD" both match. PLAIN's empty html style is not
        // an alias, so only its name matches it.
        for (String alias : aliases)
            if (alias.equalsIgnoreCase(text))
                return true;
        return false;
    }

    /**
     * Gets an enum const for the font style by {@link boolean} mode of font boldness and italicity.
     *
     * @param isBold   font is bold, otherwise false
     * @param isItalic font is italic, otherwise false
     *
     * @return an enum const of FontStyle for the specified mode
     */
    public static FontStyle valueOf(boolean isBold, boolean isItalic) {
        if (isBold && isItalic)
            return BOLD_ITALIC;
        if (isBold)
            return BOLD;
        if (isItalic)
            return ITALIC;
        return PLAIN;
    }

    /**
     * Checks if the font is not bold and not italic.
     *
     * @return true if the font is not bold and not italic, otherwise - false
     */
    public boolean isPlain() {
        return this == PLAIN;
    }

    /**
     * Checks if the style font style is bold.
     *
     * @return true if the font is bold, with or without italic, otherwise false
     */
    public boolean isBold() {
        return this == BOLD || this == BOLD_ITALIC;
    }

    /**
     * Checks if the font style is italic.
     *
     * @return true if the font is italic, with or without bold, otherwise false
     */
    public boolean isItalic() {
        return this == ITALIC || this == BOLD_ITALIC;
    }

    /**
     * Sets the input flag of boldness to the style represented by the current enum const.
     * Necessity to modify the current style is checked according to the {@link #isBold()}.
     * If current style and the <code>bold</code> mode haven't matched, the style is changed.
     *
     * @param bold mode to set
     *
     * @return modified enum const or the same object if the {@link #isBold()} of the style didn't change
     */
    public FontStyle setBold(boolean bold) {
        // Styles that already have the requested boldness fall through the switch and return this
        // unchanged.
        if (bold) {
            switch (this) {
                case PLAIN:
                    return BOLD;
                case ITALIC:
                    return BOLD_ITALIC;
            }
        } else {
            switch (this) {
                case BOLD:
                    return PLAIN;
                case BOLD_ITALIC:
                    return ITALIC;
            }
        }
        return this;
    }

    /**
     * Sets the input flag of italicity to the style represented by the current enum const.
     * Necessity to modify the current style is checked according to the {@link #isItalic()}.
     * If current style and the <code>italic</code> mode haven't matched, the style is changed.
     *
     * @param italic mode to set
     *
     * @return modified enum const or the same object if the {@link #isItalic()} of the style didn't change
     */
    public FontStyle setItalic(boolean italic) {
        // This mirrors setBold: only a style whose italic flag differs from the request is mapped
        // to another constant.
        if (italic) {
            switch (this) {
                case PLAIN:
                    return ITALIC;
                case BOLD:
                    return BOLD_ITALIC;
            }
        } else {
            switch (this) {
                case ITALIC:
                    return PLAIN;
                case BOLD_ITALIC:
                    return BOLD;
            }
        }
        return this;
    }

    /**
     * Parses the font style and chooses an enum const which fits to the value specified by <code>text</code>.
     * If the text can't be matched to any enum const of the {@link FontStyle}, returns the default style.
     *
     * @param text  some text which represents a font style (an alias)
     * @param def default font style returned when the passed text can't be matched, may be <code>null</code>
     *
     * @return appropriate enum const which corresponds to the value of <code>text</code> or the default
     * style specified
     */
    public static FontStyle parse(String text, FontStyle def) {
        // Null or empty text skips the lookup and returns def, which may itself be null. Constants
        // are tried in declaration order, and the first alias match wins.
        if (text != null && !text.isEmpty())
            for (FontStyle fontStyle : values())
                if (fontStyle.hasAlias(text))
                    return fontStyle;
        return def;
    }

    /**
     * Parses the font style and chooses an enum const which fits to the value specified by <code>text</code>.
     * If the text can't be matched to any enum const of the {@link FontStyle}, returns the default style
     * {@link #PLAIN}.
     *
     * @param text some text which represents a font style (an alias)
     *
     * @return appropriate enum const which corresponds to the value of <code>text</code> or the default
     * style
     */
    public static FontStyle parse(String text) {
        return parse(text, PLAIN);
    }

}
