/*
 * Holds an x/y pair of UnitValues built from text ("x y", or one value for both), from a JMNode
 * object with x and y keys, or given directly. Parse failures only log a warning and leave the
 * current values. So a point built from bad input keeps null coordinates and then tests true with
 * isNull. Equality compares both coordinates, so a mutable point and an Immutable point with the
 * same contents match.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

public class UnitPoint {
    public static final String SPLITTER = "\\s+";
    /**
     * isNull compares against this constant, so it matches any point whose x and y are both null.
     */
    public static final UnitPoint NULL = new Immutable(null, null);
    public static final UnitPoint ZERO = new Immutable(UnitValue.PX_ZERO, UnitValue.PX_ZERO);

    private UnitValue x, y;

    public UnitPoint(UnitValue x, UnitValue y) {
        this.x = x;
        this.y = y;
    }

    /**
     * If the text has a token count other than 1 or 2, both coordinates stay null.
     */
    public UnitPoint(String value, String delimiter) {
        parse(value, delimiter);
    }

    public UnitPoint(String value) {
        this(value, SPLITTER);
    }

    /**
     * A null-like node or an array node leaves both coordinates null.
     */
    public UnitPoint(JMNode node) {
        setup(node);
    }

    /**
     * Copies references, so afterwards both points share the same UnitValue objects.
     */
    public UnitPoint set(UnitPoint source) {
        return set(source.x(), source.y());
    }

    public UnitPoint set(UnitValue x, UnitValue y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public UnitValue x() {
        return x;
    }

    public UnitValue y() {
        return y;
    }

    public UnitPoint setX(UnitValue x) {
        this.x = x;
        return this;
    }

    public UnitPoint setY(UnitValue y) {
        this.y = y;
        return this;
    }

    public boolean isNull() {
        return NULL.equals(this);
    }

    /**
     * Scalar nodes are always split with SPLITTER; this path takes no other delimiter.
     */
    protected void setup(JMNode attrValue) {
        if (JMHelper.isNull(attrValue)) {
            return;
        }
        switch (attrValue.nodeType()) {
            case OBJECT:
                JMObject<JMNode> obj = JMM.toObject(attrValue);
                set(UnitValue.parse(obj.getString("x")), UnitValue.parse(obj.getString("y")));
                break;
            case ARRAY:
                Logger.warn("Unit point doesn't have an array notation");
                break;
            case VALUE:
                parse(((JMValue) attrValue).asText(""), SPLITTER);
                break;
        }
    }

    /**
     * With parseAnchor set, text that Pos.parse recognises with a null default becomes its
     * horizontal and vertical parts as UnitValues. Any other text falls back to plain coordinate
     * parsing with the given delimiter.
     */
    public static UnitPoint parse(String value, boolean parseAnchor, String delimiter) {
        if (parseAnchor) {
            Pos pos = Pos.parse(value, null);
            if (pos != null) {
                return new UnitPoint(pos.getHpos().asUnitValue(), pos.getVpos().asUnitValue());
            }
        }
        return new UnitPoint(value, delimiter);
    }

    public static UnitPoint parse(String value, boolean parseAnchor) {
        return parse(value, parseAnchor, SPLITTER);
    }


    /**
     * One token fills both axes, so "10px" gives (10px, 10px) with each axis parsed into its own
     * object. Two tokens give x then y. Three or more only log a warning.
     */
    protected void parse(String value, String delimiter) {
        String[] split = value.trim().split(delimiter);
        if (split.length == 1) {
            set(UnitValue.parse(split[0]), UnitValue.parse(split[0]));
        } else if (split.length == 2) {
            set(UnitValue.parse(split[0]), UnitValue.parse(split[1]));
        } else {
            Logger.warn("UnitPoint: Can't parse '" + value + "'");
        }
    }


    /**
     * Construction uses the superclass constructor that assigns the fields directly, so it never
     * reaches the throwing setters. set(UnitPoint) also throws because it goes through set(x, y).
     */
    public static class Immutable extends UnitPoint {

        public Immutable(UnitValue x, UnitValue y) {
            super(x, y);
        }

        @Override
        public UnitPoint setX(UnitValue x) {
            throw new UnsupportedOperationException("Try to modify immutable UnitPoint");
        }

        @Override
        public UnitPoint setY(UnitValue y) {
            throw new UnsupportedOperationException("Try to modify immutable UnitPoint");
        }

        @Override
        public UnitPoint set(UnitValue x, UnitValue y) {
            throw new UnsupportedOperationException("Try to modify immutable UnitPoint");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof UnitPoint)) return false;

        UnitPoint that = (UnitPoint) o;

        if (x != null ? !x.equals(that.x) : that.x != null) return false;
        if (y != null ? !y.equals(that.y) : that.y != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = x != null ? x.hashCode() : 0;
        result = 31 * result + (y != null ? y.hashCode() : 0);
        return result;
    }
}
