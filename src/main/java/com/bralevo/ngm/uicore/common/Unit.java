/*
 * Describes a unit by name, kind and scale, and converts values between units of the same kind by
 * going through the kind's base unit. forName looks up a unit by its suffix among the fixed set in
 * ALL. pixels is the shortcut to px, with a fallback when no unit was parsed.
 */
package com.bralevo.ngm.uicore.common;

/**
 * The units a value in a config or style may carry: sizes (px, and em/rem/% relative to a parent
 * size), times (ms, s) and angles (rad, deg). A value converts between units of one kind; a
 * relative unit needs the parent size it is relative to.
 */
public class Unit {

    public enum Type {
        /** An absolute size: px. */
        SIZE,
        /** A size relative to a parent: %, em, rem. */
        RELATION,
        TIME,
        ANGLE
    }

    public static final Unit PX = new Unit("px", Type.SIZE, 1);
    public static final Unit PERCENT = new Unit("%", Type.RELATION, 0.01f);
    public static final Unit EM = new Unit("em", Type.RELATION, 1);
    public static final Unit REM = new Unit("rem", Type.RELATION, 1);
    public static final Unit MS = new Unit("ms", Type.TIME, 1);
    public static final Unit SEC = new Unit("sec", Type.TIME, 1000);
    public static final Unit S = new Unit("s", Type.TIME, 1000);
    public static final Angle RAD = new Angle("rad", 1);
    public static final Angle DEG = new Angle("deg", (float) (Math.PI / 180));

    /**
     * The units forName can find; a unit not listed here is never returned by it.
     */
    private static final Unit[] ALL = {PX, PERCENT, EM, REM, MS, SEC, S, RAD, DEG};

    private final String name;
    private final Type type;
    /** One of this unit in the kind's base unit (px, ms, rad), or in parents for a relation. */
    private final float scale;

    protected Unit(String name, Type type, float scale) {
        this.name = name;
        this.type = type;
        this.scale = scale;
    }

    /** The unit written as the given suffix ("px", "%", "ms" ...), or null. */
    public static Unit forName(String name) {
        // Case is ignored; a null name matches nothing, so the result is null.
        for (Unit unit : ALL) {
            if (unit.name.equalsIgnoreCase(name)) {
                return unit;
            }
        }
        return null;
    }

    /** A value in the given unit as pixels, relative units taken against parent. */
    public static float pixels(Unit unit, float value, float parent, float defaultValue) {
        if (unit == null) {
            return defaultValue;
        }
        return unit.convert(PX, value, parent);
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isRelative() {
        return type == Type.RELATION;
    }

    private boolean isSize() {
        return type == Type.SIZE || type == Type.RELATION;
    }

    /**
     * Converts a value in this unit to the target unit. Between sizes, a relative unit is taken
     * against parent, and a relative target answers the fraction of parent (50% as 0.5). Units of
     * different kinds leave the value as it is.
     */
    public float convert(Unit target, float value, float parent) {
        // A relative unit converted to itself goes on below, so 50% to % answers the fraction 0.5
        // rather than 50.
        if (target == null || target == this && !isRelative()) {
            return value;
        }
        if (isSize() && target.isSize()) {
            // For PERCENT, 50 against a parent of 200 is 50 * 0.01 * 200 = 100 px; PX to PERCENT
            // then gives 100 / 200 = 0.5, and a parent of 0 gives 0.
            float px = isRelative() ? value * scale * parent : value * scale;
            if (target.isRelative()) {
                return this == target ? value * scale : parent != 0 ? px / parent : 0;
            }
            return px / target.scale;
        }
        if (type == target.type) {
            // Same kind but not sizes: SEC to MS turns 2 into 2 * 1000 / 1 = 2000, and DEG to RAD
            // turns 180 into pi.
            return value * scale / target.scale;
        }
        return value;
    }

    @Override
    public String toString() {
        return name;
    }

    /** An angle unit. */
    public static class Angle extends Unit {
        protected Angle(String name, float scale) {
            super(name, Type.ANGLE, scale);
        }
    }
}
