/*
 * Enumerates the built-in style properties, each pairing a title key with the class its values
 * must have and a MergeMode. Constants built with two arguments get TRANSIENT, so box properties
 * such as margin or width are TRANSIENT. Text properties use INHERIT, while VPOS and VPOS_OFFSET
 * use INHERIT_TEXT. Processors such as UnitValueProcessor check getValueType against the value
 * class they produce.
 */
package com.bralevo.ngm.uicore.styles.properties;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ui.Color;

/**
 * All known by default properties to be stylized. Accompanied with value types and merge mode per property.
 */
public enum StyleProperty implements IStyleProperty {
    // visibility
    DISPLAY("display", DisplayMode.class),
    PLACING("placing", Placing.class),
    FLOAT_MODE("float.mode", FloatMode.class),
    FLOAT_CLEAR("float.clear", FloatClear.class),
    // placement
    TOP("top", UnitValue.class),
    LEFT("left", UnitValue.class),
    WIDTH("width", UnitValue.class),
    HEIGHT("height", UnitValue.class),
    // visual
    VISIBILITY("visible", Boolean.class),
    OPACITY("opacity", Float.class),
    MARGIN("margin", UnitInsets.class),
    PADDING("padding", UnitInsets.class),
    /**
     * Debug layout settings are inherited, unlike the neighbouring visual properties.
     */
    DEBUG_LAYOUT("debug.layout", DebugLayout.class, MergeMode.INHERIT),
    BORDER("border", Border.class),
    /**
     * Passing TRANSIENT explicitly gives the same mode the two-argument constructor would.
     */
    BACKGROUND("background", Background.class, MergeMode.TRANSIENT),
    // text
    SPACING("spacing", Spacing.class, MergeMode.INHERIT),
    TEXT_FORMAT("text.format.id", String.class, MergeMode.INHERIT),
    TEXT_FONT("text.font", String.class, MergeMode.INHERIT),
    TEXT_SIZE("text.size", UnitValue.class, MergeMode.INHERIT),
    TEXT_SCALE("text.scale", Float.class, MergeMode.INHERIT),
    TEXT_BOLD("text.bold", Boolean.class, MergeMode.INHERIT),
    TEXT_ITALIC("text.italic", Boolean.class, MergeMode.INHERIT),
    TEXT_COLOR("text.color", Integer.class, MergeMode.INHERIT),
    TEXT_DECOR("text.decor", TextDecor.class, MergeMode.INHERIT),
    LINE_HEIGHT("line.height", UnitValue.class, MergeMode.INHERIT),
    // inline
    HPOS("hpos", HPos.class, MergeMode.INHERIT),
    HPOS_OFFSET("hpos.offset", UnitValue.class, MergeMode.INHERIT),
    /**
     * Vertical position and offset use INHERIT_TEXT rather than the INHERIT used by the horizontal
     * pair; VAlignProcessor sets at most one of the two on a style.
     */
    VPOS("vpos", VPos.class, MergeMode.INHERIT_TEXT),
    VPOS_OFFSET("vpos.offset", UnitValue.class, MergeMode.INHERIT_TEXT)
    ;

    private String title;
    private Class valueType;
    private MergeMode mergeMode;

    /**
     * Defaults the merge mode to TRANSIENT.
     */
    StyleProperty(String title, Class valueType) {
        this(title, valueType, MergeMode.TRANSIENT);
    }

    StyleProperty(String title, Class valueType, MergeMode mergeMode) {
        this.title = title;
        this.valueType = valueType;
        this.mergeMode = mergeMode;
    }

    public String getTitle() {
        return title;
    }

    public Class getValueType() {
        return valueType;
    }

    public MergeMode getMergeMode() {
        return mergeMode;
    }

    /**
     * MARGIN, PADDING and TEXT_FONT are wrapped in single quotes. TEXT_COLOR must hold an Integer,
     * because it is cast for Color.hex and then prefixed with '#'. Every other property goes
     * through String.valueOf, so a null value prints 'null'.
     */
    @Override
    public String asString(Object value) {
        switch (this) {
            case MARGIN:
            case PADDING:
            case TEXT_FONT:
                return "'" + value + "'";
            case TEXT_COLOR:
                return "#" + Color.hex((Integer) value);
        }
        return String.valueOf(value);
    }
}
