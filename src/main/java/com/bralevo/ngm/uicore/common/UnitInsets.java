/*
 * Holds four side values (top, right, bottom, left) as UnitValues and fills them from CSS-style
 * shorthand text, from JMNode data (a scalar, an object keyed by side name, or an array) or from
 * plain Insets. The static parse overloads lead to two four-argument forms. The node form creates
 * a result holder and passes scalar text to the string form, which fills that holder in place;
 * called on its own, the string form fills a given holder or makes a new one. toInsets resolves
 * each side against its own parent size and unit. Immutable is a read-only view of another
 * instance whose setters throw.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.project.JMM;

public class UnitInsets {
    /**
     * Regex for the default separator, one or more whitespace characters, so "10   20" splits into
     * two tokens.
     */
    public static final String DELIMITER = "\\s+";
    /**
     * Shared read-only instance wrapping a fresh holder whose four sides are all null.
     */
    public static final UnitInsets EMPTY = new Immutable(new UnitInsets());

    private UnitValue top;
    private UnitValue right;
    private UnitValue bottom;
    private UnitValue left;

    /**
     * Expands 1 to 4 tokens the CSS way: "5" sets every side; "5 10" gives top and bottom 5 and
     * right and left 10; "5 10 15" gives top 5, right and left 10, bottom 15; four tokens go
     * clockwise from top. Five or more tokens leave result untouched and return defaultValue. Text
     * that trims to empty still splits into one empty token, so it takes the one-token path. value
     * must be non-null because trim is called on it.
     */
    public static UnitInsets parse(String value, UnitInsets defaultValue, UnitInsets result, String delimiter) {
        String[] tokens = value.trim().split(delimiter);
        int length = tokens.length;
        switch (length) {
            case 1:
                UnitValue boax = UnitValue.parse(tokens[0]);
                return result == null ? new UnitInsets(boax) : result.set(boax);
            case 2:
                UnitValue top = UnitValue.parse(tokens[0]);
                UnitValue side = UnitValue.parse(tokens[1]);
                return result == null ? new UnitInsets(top, side) : result.set(top, side);
            case 3:
                top = UnitValue.parse(tokens[0]);
                side = UnitValue.parse(tokens[1]);
                UnitValue bottom = UnitValue.parse(tokens[2]);
                return result == null ? new UnitInsets(top, side, bottom, side) : result.set(top, side, bottom, side);
            case 4:
                top = UnitValue.parse(tokens[0]);
                UnitValue right = UnitValue.parse(tokens[1]);
                bottom = UnitValue.parse(tokens[2]);
                UnitValue left = UnitValue.parse(tokens[3]);
                return result == null ? new UnitInsets(top, right, bottom, left) : result.set(top, right, bottom, left);
        }
        return defaultValue;
    }

    public static UnitInsets parse(String value, UnitInsets defaultValue, String delimiter) {
        return parse(value, defaultValue, null, delimiter);
    }

    public static UnitInsets parse(String value, UnitInsets defaultValue) {
        return parse(value, defaultValue, DELIMITER);
    }

    public static UnitInsets parse(String value) {
        return parse(value, null);
    }

    /**
     * A node that JMHelper.isNull accepts returns defaultValue before any holder is made.
     * Otherwise result is created when missing, so the VALUE branch hands a non-null holder to the
     * string parser and it is filled in place. Node types other than VALUE, OBJECT and ARRAY reach
     * the final return of defaultValue.
     */
    public static UnitInsets parse(JMNode value, UnitInsets defaultValue, UnitInsets result, String delimiter) {
        if (JMHelper.isNull(value)) {
            return defaultValue;
        }
        if (result == null) {
            result = new UnitInsets();
        }

        switch (value.nodeType()) {
            case VALUE:
                return parse(((JMValue) value).asText(""), defaultValue, result, delimiter);
            case OBJECT:
                JMObject<JMNode> obj = JMM.toObject(value);
                // Each side is looked up by its own key and parsed separately, and the chained
                // setters all return the same holder.
                result.setTop(UnitValue.parse(obj.getString("top"))).setRight(UnitValue.parse(obj.getString("right")))
                        .setBottom(UnitValue.parse(obj.getString("bottom"))).setLeft(UnitValue.parse(obj.getString("left")));
                return result;
            case ARRAY:
                JMArray array = JMM.toArray(value);
                int length = array.size();
                // SUPPORT CSS ORDER
                switch (length) {
                    case 1:
                        // Every element read in this switch passes "0" as the fallback argument of
                        // getString.
                        result.set(UnitValue.parse(array.getString(0, "0")));
                        break;
                    case 2:
                        // Two elements mean vertical then horizontal, as in the two-token string
                        // form.
                        result.set(UnitValue.parse(array.getString(0, "0")), UnitValue.parse(array.getString(1, "0")));
                        break;
                    case 3:
                        // Three elements are top, horizontal, bottom, the same as the three-token
                        // string form.
                        UnitValue side = UnitValue.parse(array.getString(1, "0"));
                        result.set(UnitValue.parse(array.getString(0, "0")), side, UnitValue.parse(array.getString(2, "0")), side);
                        break;
                    // Arrays over 4 fall through, so the sides of result keep their earlier values.
                    case 4: // top, right, bottom, left
                        result.set(UnitValue.parse(array.getString(0, "0")), UnitValue.parse(array.getString(1, "0")),
                                UnitValue.parse(array.getString(2, "0")), UnitValue.parse(array.getString(3, "0")));
                }
                // An empty array also lands here and returns the holder unchanged, not
                // defaultValue.
                return result;
        }

        return defaultValue;
    }
    public static UnitInsets parse(JMNode value, UnitInsets defaultValue, String delimiter) {
        return parse(value, defaultValue, null, delimiter);
    }

    public static UnitInsets parse(JMNode value, UnitInsets defaultValue) {
        return parse(value, defaultValue, DELIMITER);
    }

    /**
     * Uses the whitespace delimiter and a null default, so a null-like node gives null.
     */
    public static UnitInsets parse(JMNode value) {
        return parse(value, null);
    }

    public UnitInsets() {
    }

    /**
     * this is both the default and the result, so text with five or more tokens leaves all four
     * sides null.
     */
    public UnitInsets(String value) {
        parse(value, this, this, DELIMITER);
    }

    /**
     * A null-like node, or a node type the switch does not handle, likewise leaves the sides null.
     */
    public UnitInsets(JMNode values) {
        parse(values, this, this, DELIMITER);
    }

    public UnitInsets(UnitValue all) {
        this(all, all);
    }

    public UnitInsets(UnitValue vertical, UnitValue horizontal) {
        this(vertical, horizontal, vertical, horizontal);
    }

    public UnitInsets(UnitValue top, UnitValue right, UnitValue bottom, UnitValue left) {
        set(top, right, bottom, left);
    }

    /**
     * Each number is paired with its own unit, so every side can use a different unit.
     */
    public UnitInsets(Float top, Float right, Float bottom, Float left, Unit topUnit, Unit rightUnit, Unit bottomUnit, Unit leftUnit) {
        set(new UnitValue(top, topUnit), new UnitValue(right, rightUnit), new UnitValue(bottom, bottomUnit), new UnitValue(left, leftUnit));
    }

    /**
     * Same in-place parse as the JMNode constructor, for an instance that already exists; it
     * returns this whether or not the node matched any case.
     */
    protected UnitInsets setup(JMNode node) {
        parse(node, this, this, DELIMITER);
        return this;
    }

    /**
     * Applies one unit to all four sides; set(Insets) uses PX.
     */
    public UnitInsets set(Insets insets, Unit unit) {
        return set(new UnitValue((float) insets.top(), unit), new UnitValue((float) insets.right(), unit),
                new UnitValue((float) insets.bottom(), unit), new UnitValue((float) insets.left(), unit));
    }

    public UnitInsets set(Insets insets) {
        return set(insets, Unit.PX);
    }

    public UnitInsets setTop(UnitValue top) {
        this.top = top;
        return this;
    }

    public UnitInsets setRight(UnitValue right) {
        this.right = right;
        return this;
    }

    public UnitInsets setBottom(UnitValue bottom) {
        this.bottom = bottom;
        return this;
    }

    public UnitInsets setLeft(UnitValue left) {
        this.left = left;
        return this;
    }

    public UnitInsets set(UnitValue all) {
        return set(all, all);
    }

    public UnitInsets set(UnitValue vertical, UnitValue horizontal) {
        return set(vertical, horizontal, vertical, horizontal);
    }

    public UnitInsets set(UnitValue top, UnitValue right, UnitValue bottom, UnitValue left) {
        return setTop(top).setRight(right).setBottom(bottom).setLeft(left);
    }

    /**
     * A null side throws NullPointerException from the enum switch. Each case goes through the
     * single-side setter, so Immutable rejects this call too.
     */
    public UnitInsets setSide(Side side, UnitValue value) {
        switch (side) {
            case TOP:
                setTop(value);
                break;
            case RIGHT:
                setRight(value);
                break;
            case BOTTOM:
                setBottom(value);
                break;
            case LEFT:
                setLeft(value);
        }
        return this;
    }

    public UnitValue top() {
        return top;
    }

    public UnitValue right() {
        return right;
    }

    public UnitValue bottom() {
        return bottom;
    }

    public UnitValue left() {
        return left;
    }

    public boolean isEmpty() {
        return EMPTY.equals(this);
    }

    /**
     * Each side is resolved with its own parent size and unit through UnitValue.value, and a null
     * side gives defaultValue directly. The accessors are used instead of the fields, so an
     * Immutable, whose own fields stay null, reports the wrapped values.
     */
    public Insets toInsets(float defaultValue, Unit topUnit, Unit rightUnit, Unit bottomUnit, Unit leftUnit,
                           float topParent, float rightParent, float bottomParent, float leftParent) {
        UnitValue top = top(), right = right(), bottom = bottom(), left = left();
        return new Insets(
                top == null ? defaultValue : top.value(defaultValue, topParent, topUnit),
                right == null ? defaultValue : right.value(defaultValue, rightParent, rightUnit),
                bottom == null ? defaultValue : bottom.value(defaultValue, bottomParent, bottomUnit),
                left == null ? defaultValue : left.value(defaultValue, leftParent, leftUnit)
        );
    }

    public Insets toInsets(float defaultValue, Unit unit, float topParent, float rightParent, float bottomParent, float leftParent) {
        return toInsets(defaultValue, unit, unit, unit, unit, topParent, rightParent, bottomParent, leftParent);
    }

    /**
     * True when some non-null side has a non-null unit that reports itself relative; the sides are
     * checked top, right, bottom, left and the check stops at the first match.
     */
    public boolean hasRelative() {
        UnitValue top = top(), right = right(), bottom = bottom(), left = left();
        return (top != null && top.getUnit() != null && top.getUnit().isRelative()) ||
                (right != null && right.getUnit() != null && right.getUnit().isRelative()) ||
                (bottom != null && bottom.getUnit() != null && bottom.getUnit().isRelative()) ||
                (left != null && left.getUnit() != null && left.getUnit().isRelative());
    }

    /**
     * Compares units by identity; passing null matches any non-null side that has no unit, while
     * null sides never match.
     */
    public boolean hasUnit(Unit unit) {
        UnitValue top = top(), right = right(), bottom = bottom(), left = left();
        return (top != null && unit == top.getUnit()) ||
                (right != null && unit == right.getUnit()) ||
                (bottom != null && unit == bottom.getUnit()) ||
                (left != null && unit == left.getUnit());
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a null side prints as "null".
        return top + " " + right + " " + bottom + " " + left;
    }

    /**
     * Read-only view of another instance: reads go to the wrapped object, so later changes to it
     * show through, and every setter override throws UnsupportedOperationException.
     */
    public static class Immutable extends UnitInsets {
        final UnitInsets real;

        /**
         * The implicit no-argument superclass constructor leaves this object's own fields null, so
         * only real holds data.
         */
        public Immutable(UnitInsets wrapped) {
            real = wrapped;
        }

        @Override
        public UnitInsets setTop(UnitValue value) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitInsets setRight(UnitValue value) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitInsets setBottom(UnitValue value) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitInsets setLeft(UnitValue value) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitInsets set(UnitValue all) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitInsets set(UnitValue vertical, UnitValue horizontal) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitInsets set(UnitValue top, UnitValue right, UnitValue bottom, UnitValue left) {
            throw new UnsupportedOperationException("Try to modify immutable UnitInsets");
        }

        @Override
        public UnitValue top() {
            return real.top();
        }

        @Override
        public UnitValue right() {
            return real.right();
        }

        @Override
        public UnitValue bottom() {
            return real.bottom();
        }

        @Override
        public UnitValue left() {
            return real.left();
        }

        @Override
        public boolean isEmpty() {
            return real.isEmpty();
        }

        @Override
        public String toString() {
            return "Immutable(" + real.toString() + ")";
        }
    }

    public static void main(String[] args) {
        parse("10 10 20% 5pt", null);
    }
}
