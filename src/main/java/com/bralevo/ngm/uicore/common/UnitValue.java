/*
 * Represents a number paired with an optional Unit, parsed from text through a shared ParserHelper
 * and converted to a target unit on demand. The value overloads narrow down to a four-argument
 * form. It returns the caller's default when the number or target unit is missing, and otherwise
 * has the resolved unit convert against a parent size. Immutable reads through to a wrapped
 * instance. equals and hashCode use the getters, so wrapped and plain values with the same
 * contents compare equal.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;

public class UnitValue<T extends Number> {

    /**
     * One parser shared by every parse and set(String) call; each call loads the text with set
     * before parseUnitValue.
     */
    private static ParserHelper parser = new ParserHelper();
    public static final UnitValue NULL = new Immutable(new UnitValue(null, null));
    public static final UnitValue PX_ZERO = new Immutable(new UnitValue(0f, Unit.PX));
    public static final UnitValue PX_ONE = new Immutable(new UnitValue(1f, Unit.PX));
    public static final UnitValue PERCENT_50 = new UnitValue(50f, Unit.PERCENT);
    public static final UnitValue PERCENT_100 = new UnitValue(100f, Unit.PERCENT);

    private Float value;
    private Unit unit;

    protected UnitValue() {
    }

    public UnitValue(Float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public UnitValue(float value, Unit unit) {
        this(Float.valueOf(value), unit);
    }

    public static UnitValue parse(String value) {
        // The fallback given to the parser has a null number and a null unit.
        return parse(value, new UnitValue());
    }

    public static UnitValue parse(String value, Unit defaultUnit) {
        // The fallback carries only the given unit and no number.
        return parse(value, new UnitValue(null, defaultUnit));
    }

    public static UnitValue parse(String value, UnitValue defaultValue) {
        return parser.set(value).parseUnitValue(defaultValue);
    }

    public Float getValue() {
        return value;
    }

    public UnitValue setValue(Float value) {
        this.value = value;
        return this;
    }

    public float getValue(float defaultValue) {
        return value != null ? value : defaultValue;
    }

    public Unit getUnit() {
        return unit;
    }

    public UnitValue setUnit(Unit unit) {
        this.unit = unit;
        return this;
    }

    public boolean isRelative(){
        Unit unit = getUnit();
        return unit != null && unit.isRelative();
    }

    public UnitValue set(Float value, Unit unit) {
        return setValue(value).setUnit(unit);
    }

    /**
     * Reads the source through its getters, so an Immutable source works; a null source throws
     * NullPointerException.
     */
    public UnitValue set(UnitValue value){
        return set(value.getValue(), value.getUnit());
    }

    public UnitValue set(String value) {
        return parser.set(value).parseUnitValue(this);
    }

    /**
     * A missing number or missing target unit returns defaultValue. Otherwise a missing own unit
     * is replaced by viewUnit, and that unit converts the number into platformUnit using parent.
     */
    public float value(float defaultValue, float parent, Unit platformUnit, Unit viewUnit) {
        Float value = getValue();
        Unit unit = getUnit();
        if (value == null || platformUnit == null) {
            return defaultValue;
        }
        unit = unit != null ? unit : viewUnit;
        return unit.convert(platformUnit, value, parent);
    }

    /**
     * A value with no unit is taken to be in platformUnit, so a unitless 12 stays 12 in that unit;
     * the four-argument form has already returned defaultValue if platformUnit is null.
     */
    public float value(float defaultValue, float parent, Unit platformUnit) {
        Unit viewUnit = getUnit();
        return value(defaultValue, parent, platformUnit,
                viewUnit != null ? viewUnit : platformUnit);
    }

    public float value(float defaultValue, Unit platformUnit) {
        return value(defaultValue, 1, platformUnit);
    }

    public float pixels(float fontSize) {
        return value(fontSize);
    }

    /**
     * Converts to PX with fontSize as the parent size. A missing number or missing unit gives 0,
     * so unitless values skip conversion here.
     */
    public float value(float fontSize) {
        Unit unit = getUnit();
        return getValue() == null || unit == null ? 0 : value(0, fontSize, Unit.PX);
    }

    /**
     * Returns defaultValue for a null unitValue instead of dereferencing it.
     */
    public static float valueOf(UnitValue unitValue, float defaultValue, float parent, Unit platformUnit) {
        return unitValue != null ? unitValue.value(defaultValue, parent, platformUnit) : defaultValue;
    }

    @Override
    public String toString() {
        // A unitless value prints only its number, such as "10.0"; otherwise the number and the
        // unit's text are joined with no space.
        return unit == null ? String.valueOf(value) : "" + value + unit;
    }

    /**
     * The protected no-argument superclass constructor leaves this object's own fields null, so
     * every read must go through the overridden getters that delegate to real.
     */
    public static class Immutable extends UnitValue {
        private UnitValue real;

        public Immutable(UnitValue unitValue) {
            real = unitValue;
        }

        @Override
        public Float getValue() {
            return real.getValue();
        }

        @Override
        public Unit getUnit() {
            return real.getUnit();
        }

        @Override
        public UnitValue.Immutable setValue(Float value) {
            throw new UnsupportedOperationException("Try to modify immutable UnitValue");
        }

        @Override
        public UnitValue.Immutable setUnit(Unit unit) {
            throw new UnsupportedOperationException("Try to modify immutable UnitValue");
        }

        @Override
        public float value(float defaultValue, float parent, Unit platformUnit) {
            return real.value(defaultValue, parent, platformUnit);
        }

        @Override
        public float value(float defaultValue, Unit platformUnit) {
            return real.value(defaultValue, platformUnit);
        }

        @Override
        public float pixels(float fontSize) {
            return real.pixels(fontSize);
        }

        @Override
        public String toString() {
            return real.toString();
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof UnitValue)) return false;

        UnitValue unitValue = (UnitValue) o;
        Unit thisUnit = getUnit(), unit = unitValue.getUnit();
        // Both sides are read through getters, so an Immutable compares by its wrapped contents:
        // plain 1px equals Immutable(1px) in both directions.
        if (thisUnit != null ? !thisUnit.equals(unit) : unit != null) return false;

        Float thisValue = getValue(), value = unitValue.getValue();
        if (thisValue != null ? !thisValue.equals(value) : value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same getters as equals, so equal plain and wrapped values hash alike.
        Float value = getValue();
        Unit unit = getUnit();
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        return result;
    }

    public static void main(String[] args) {
        parse("23em");
        UnitValue u1 = new UnitValue(1f, Unit.PX);
        UnitValue u2 = new Immutable(new UnitValue(1f, Unit.PX));
        UnitValue u3 = new UnitValue(1.1f, Unit.PX);
        UnitValue u4 = new Immutable(u3);

        UnitValue u5 = new Immutable(new Immutable(new Immutable(UnitValue.parse("34frc"))));
        UnitValue u6 = new Immutable(u5);

        System.out.println("TRUE: " + u1.equals(u2) + " " + u2.equals(u1));
        System.out.println("FALSE: " + u1.equals(u3) + " " + u3.equals(u1));
        System.out.println("TRUE: " + u3.equals(u4) + " " + u4.equals(u3));
        System.out.println("FALSE: " + u2.equals(u4) + " " + u4.equals(u2));
        System.out.println("TRUE: " + u2.equals(u2) + " " + u4.equals(u4));

        System.out.println("TRUE: " + u5.equals(u6) + " " + u6.equals(u5));

        System.out.println(UnitValue.parse("-2.1e-3em"));
        System.out.println(UnitValue.parse("null"));
        System.out.println(UnitValue.parse("10"));
        System.out.println(UnitValue.parse("10%"));
        System.out.println(UnitValue.parse("1.01 px"));
        System.out.println(UnitValue.parse("-1..9 px"));
        System.out.println(UnitValue.parse(" -1.01E2px"));
        System.out.println(UnitValue.parse(" -1.01E-2px"));
        System.out.println(UnitValue.parse("nullpt"));
    }
}
