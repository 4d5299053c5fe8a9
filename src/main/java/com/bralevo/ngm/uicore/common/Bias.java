package com.bralevo.ngm.uicore.common;

/**
 * Main component bias.
 */

public enum Bias {

    /** Horizontal-like bias. */
    LANDSCAPE("hor", "horizontal"),
    /** Vertical-like bias. */
    PORTRAIT("ver", "vertical"),
    /** Bias by min size (height or width). */
    FILLIN,
    /** Bias by max size (height or width). */
    FILLOUT;

    /** Instance variables */
    private String[] aliases;

    /**
     * Constructs Bias.
     *
     * @param alias
     */
    Bias(String... alias) {
        // Slot 0 holds the constant name, so every bias, including FILLIN and FILLOUT, matches its
        // own name case-insensitively.
        this.aliases = new String[alias.length + 1];
        this.aliases[0] = this.name();
        System.arraycopy(alias, 0, aliases, 1, alias.length);
    }

    /**
     * @return true if bias horizontal
     */
    public boolean isHorizontal() {
        return this == LANDSCAPE;
    }

    /**
     * @return true if bias vertical
     */
    public boolean isVertical() {
        return this == PORTRAIT;
    }

    /**
     * @param name name of a bias
     * @return bias
     */
    public static Bias parse(String name, Bias def) {
        // Returns the first bias with a matching alias, or def when none matches.
        for (Bias b : Bias.values()) {
            if (b.hasAlias(name)) {
                return b;
            }
        }
        return def;
    }

    /**
     * @param hor horizontal value
     * @param ver vertical value
     * @return corresponding function result
     */
    public float compute(float hor, float ver) {
        switch (this) {
            case FILLOUT:
                return Math.max(hor, ver);
            case LANDSCAPE:
                return hor;
            case PORTRAIT:
                return ver;
            default:
                // FILLIN and any other unlisted bias take the smaller of the two values.
                return Math.min(hor, ver);
        }
    }

    private boolean hasAlias(String name) {
        for (String string : aliases) {
            // A null name never matches, so parse returns def for it.
            if (string.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
