/*
 * Lists the display modes a style can take and parses them from text case-insensitively, accepting
 * either the constant name or the hyphenated alias, as in 'inline-block' for INLINE_BLOCK.
 */
package com.bralevo.ngm.uicore.styles.properties;

public enum DisplayMode {
    NONE,
    BLOCK,
    INLINE,
    INLINE_BLOCK("INLINE-BLOCK");

    String[] aliases;

    public boolean isNone() {
        return this == NONE;
    }

    public boolean isBlock() {
        return this == BLOCK;
    }

    public boolean isInline() {
        return this == INLINE;
    }

    public boolean isInlineBlock() {
        return this == INLINE_BLOCK;
    }

    DisplayMode(String... aliases) {
        this.aliases = aliases;
    }

    /**
     * Null or unmatched text returns defaultValue. The input is trimmed and upper-cased first, so
     * ' Block' gives BLOCK.
     */
    public static DisplayMode parse(String text, DisplayMode defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        String str = text.trim().toUpperCase();
        for (DisplayMode mode : values()) {
            if (mode.name().equals(str)) {
                return mode;
            }
            if (mode.aliases != null) {
                for (String alias : mode.aliases) {
                    if (alias.equals(str)) {
                        return mode;
                    }
                }
            }
        }
        return defaultValue;
    }
}
