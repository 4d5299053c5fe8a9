/*
 * Names each combination of vertical and horizontal alignment, pairing a VPos with an HPos and a
 * lower-case hyphenated title used for text parsing. asUnitPoint turns an alignment into a
 * UnitPoint built from the two axis values.
 */
package com.bralevo.ngm.uicore.common;

/**
 * Simplified alignment for horizontal and vertical layouts
 */
public enum Pos {

    TOP_LEFT(VPos.TOP, HPos.LEFT, "top-left"),
    TOP_CENTER(VPos.TOP, HPos.CENTER, "top-center"),
    TOP_RIGHT(VPos.TOP, HPos.RIGHT, "top-right"),

    CENTER_LEFT(VPos.CENTER, HPos.LEFT, "center-left"),
    CENTER(VPos.CENTER, HPos.CENTER, "center"),
    CENTER_RIGHT(VPos.CENTER, HPos.RIGHT, "center-right"),

    BOTTOM_LEFT(VPos.BOTTOM, HPos.LEFT, "bottom-left"),
    BOTTOM_CENTER(VPos.BOTTOM, HPos.CENTER, "bottom-center"),
    BOTTOM_RIGHT(VPos.BOTTOM, HPos.RIGHT, "bottom-right"),

    BASELINE_LEFT(VPos.BASELINE, HPos.LEFT, "baseline-left"),
    BASELINE_CENTER(VPos.BASELINE, HPos.CENTER, "baseline-center"),
    BASELINE_RIGHT(VPos.BASELINE, HPos.RIGHT, "baseline-right"),
    ;

    private final VPos vpos;
    private final HPos hpos;
    private final String title;

    private Pos(VPos vpos, HPos hpos, String title) {
        this.vpos = vpos;
        this.hpos = hpos;
        this.title = title;
    }

    public VPos getVpos() {
        return vpos;
    }

    public HPos getHpos() {
        return hpos;
    }

    public UnitPoint asUnitPoint() {
        // UnitPoint takes the horizontal value first and the vertical second, the reverse of the
        // constructor order here.
        return new UnitPoint(getHpos().asUnitValue(), getVpos().asUnitValue());
    }

    public String getTitle() {
        return title;
    }

    public static Pos parse(String s, Pos defaultValue) {
        if (s == null) {
            return defaultValue;
        } else {
            // Matching is by title, not by enum name: ' Top-Left ' becomes 'top-left' and gives
            // TOP_LEFT, while 'TOP_LEFT' becomes 'top_left' and falls through to defaultValue.
            s = s.toLowerCase().trim();
            for (Pos pos : values()) {
                if (pos.getTitle().equals(s)) {
                    return pos;
                }
            }
        }
        return defaultValue;
    }
}
