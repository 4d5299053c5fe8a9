/*
 * Vertical alignment positions, parsed case-insensitively by name or alias, that map to a
 * percentage UnitValue and to an offset inside a parent.
 */
package com.bralevo.ngm.uicore.common;

public enum VPos {
    BASELINE, TOP, CENTER("MIDDLE"), BOTTOM;

    /**
     * " middle " is trimmed and upper-cased to MIDDLE and matches CENTER's alias; null or unknown
     * text returns defaultValue.
     */
    public static VPos parse(String name, VPos defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        name = name.trim().toUpperCase();
        for (VPos value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
            if (value.aliases != null) {
                for (String alias : value.aliases) {
                    if (alias.equals(name)) {
                        return value;
                    }
                }
            }
        }
        return defaultValue;
    }
    String[] aliases;

    VPos(String... aliases) {
        this.aliases = aliases;
    }

    public UnitValue asUnitValue() {
        switch (this) {
            case TOP:
                return new UnitValue(0f, Unit.PERCENT);
            case CENTER:
                return new UnitValue(50f, Unit.PERCENT);
            case BOTTOM:
                return new UnitValue(100f, Unit.PERCENT);
        }
        // BASELINE reaches this line and gets 0%, the same as TOP.
        return new UnitValue(0f, Unit.PERCENT);
    }

    public float offset(float parent) {
        return offset(parent, 0);
    }

    /**
     * Offset of a child of the given height: with parent 100 and height 20, TOP and BASELINE give
     * 0, CENTER gives 40 and BOTTOM gives 80.
     */
    public float offset(float parent, float height) {
        switch (this) {
            case BASELINE:
            case TOP:
                return 0;
            case CENTER:
                return (parent - height) / 2;
            case BOTTOM:
                return parent - height;
        }
        throw new AssertionError("Unhandled vPos");
    }
}
