package com.bralevo.ngm.uicore.common;

/**
 * The enum defines the horizontal position of graphic nodes relative to their parents, i.e. the alignment.
 *
 */
public enum HPos {

    /** The horizontal alignment is left */
    LEFT,
    /** The horizontal alignment is centered */
    CENTER,
    /** The horizontal alignment is right */
    RIGHT;

    /**
     * Parses a {@link HPos} from string. Comparison is case-insensitive.
     */
    public static HPos parse(String text, HPos defValue) {
        // Null gives the default before trim() is reached, so it cannot cause an exception there.
        if (text == null) {
            return defValue;
        } else {
            try {
                // The text is trimmed and upper-cased first, so " center " parses as CENTER. Any
                // unknown name makes valueOf throw, and the catch turns that into defValue.
                return HPos.valueOf(text.trim().toUpperCase());
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    /**
     * Gets a {@link UnitValue} that has one of the values: `0%` for {@link #LEFT}, `50%` for {@link #CENTER}
     * and `100%` for {@link #RIGHT}. This method can be used to get an offset of parents's component according
     * the current enum const.
     *
     * @return a {@link UnitValue} that has in {@link Unit#PERCENT} value of an offset that reflects the
     * relative position of a parent component
     */
    public UnitValue asUnitValue() {
        // Each call builds a new UnitValue, so a caller may change the result without affecting
        // other callers.
        switch (this) {
            case LEFT:
                return new UnitValue(0f,Unit.PERCENT);

            case CENTER:
                return new UnitValue(50f,Unit.PERCENT);

            case RIGHT:
                return new UnitValue(100f,Unit.PERCENT);

            default:
                return new UnitValue(0f,Unit.PERCENT);
        }
    }

    /**
     * Gets an X offset according to the horizontal position value specified by the container width. The value is
     * calculated as following:
     * <ul>
     *     <li>{@link #LEFT} - 0 fixed offset</li>
     *     <li>{@link #CENTER} - <code>width / 2</code></li>
     *     <li>{@link #RIGHT} - <code>width</code></li>
     * </ul>
     *
     * @param width the width of a container (parent)
     *
     * @return an offset of the current enum const according to the container width
     */
    public float offset(float width) {
        return offset(width, 0);
    }

    /**
     * Gets an X offset according to the horizontal position value specified by width fo parent's component
     * an a child one. The value is calculated as following:
     * <ul>
     *     <li>{@link #LEFT} - 0 fixed offset</li>
     *     <li>{@link #CENTER} - <code>(parentWidth - childWidth) / 2</code></li>
     *     <li>{@link #RIGHT} - <code>(parentWidth - childWidth)</code></li>
     * </ul>
     *
     * @param parentWidth the width of a container (parent)
     * @param childWidth the width of a child node added to the container
     *
     * @return an offset of the current enum const according to the container and the child widths
     */
    public float offset(float parentWidth, float childWidth) {
        // A negative result means the child is wider than the parent. For example, CENTER with
        // parent 100 and child 120 gives (100-120)/2 = -10, so the child overhangs both sides
        // equally.
        switch ( this ) {
            case LEFT:  return 0;
            case CENTER: return (parentWidth - childWidth)/2;
            case RIGHT: return parentWidth - childWidth;
            default: throw new AssertionError("Unhandled hPos");
        }
    }
}
