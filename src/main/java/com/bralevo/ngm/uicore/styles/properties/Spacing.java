/*
 * Whitespace modes, parsed from text the same way as DisplayMode: the text is trimmed and
 * upper-cased, then matched against names or hyphenated aliases, and null or unknown text gives
 * the default. Three query methods turn a mode into line-breaking rules.
 */
package com.bralevo.ngm.uicore.styles.properties;

/**
 * Whitespace handling.
 */
public enum Spacing {
    NORMAL,
    NOWRAP,
    PRE,
    PRE_LINE("PRE-LINE"),
    PRE_WRAP("PRE-WRAP");

    String[] aliases;

    Spacing(String... aliases) {
        this.aliases = aliases;
    }

    public static Spacing parse(String text, Spacing defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        String str = text.trim().toUpperCase();
        for (Spacing spacing : values()) {
            if (spacing.name().equals(str)) {
                return spacing;
            }
            if (spacing.aliases != null) {
                for (String alias : spacing.aliases) {
                    if (alias.equals(str)) {
                        return spacing;
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Only NOWRAP and PRE forbid wrapping.
     */
    public boolean canWrap() {
        switch (this) {
            case NOWRAP:
            case PRE:
                return false;
            default:
                return true;
        }
    }

    /**
     * PRE and PRE_WRAP keep runs of spaces; every other mode collapses them.
     */
    public boolean collapseSpaces() {
        switch (this) {
            case PRE:
            case PRE_WRAP:
                return false;
            default:
                return true;
        }
    }

    /**
     * Line feeds survive only under PRE, PRE_WRAP and PRE_LINE. So PRE_LINE collapses spaces but
     * keeps line breaks, while NORMAL and NOWRAP strip them.
     */
    public boolean stripLineFeed() {
        switch (this) {
            case PRE:
            case PRE_WRAP:
            case PRE_LINE:
                return false;
            default:
                return true;
        }
    }
}
