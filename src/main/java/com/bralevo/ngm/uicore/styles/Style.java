/*
 * Holds a set of style properties: built-in ones in an enum-keyed map and custom ones in a hash
 * map, each value stored as given, null included. Each typed setter and getter wraps setProperty
 * or getProperty for one built-in key. The get methods return null when a property is absent,
 * while the lower-case accessors put a default in its place. Styles are combined in two ways: set
 * replaces the contents, and merge layers another style over this one and folds text size into a
 * running text scale.
 */
package com.bralevo.ngm.uicore.styles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.styles.common.StyleOrigin;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.styles.properties.IStyleProperty;
import com.bralevo.ngm.uicore.styles.properties.Placing;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;
import com.bralevo.ngm.uicore.styles.properties.TextDecor;
import com.bralevo.utils.Filter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import static com.bralevo.ngm.uicore.styles.properties.StyleProperty.*;

public class Style {

    private Style parent;
    /**
     * EnumMap iterates keys in enum declaration order, which fixes the order in which merge, set
     * and toString visit them.
     */
    private Map<StyleProperty, Object> props = new EnumMap<>(StyleProperty.class);
    private Map<IStyleProperty, Object> customProps = new HashMap<>();
    private StyleOrigin origin = StyleOrigin.DEFAULT;

    public Style() {
    }

    /**
     * Copies through set, so only accepted built-in properties end up here; custom properties of
     * the source are not copied.
     */
    public Style(Style style, Filter<IStyleProperty> filter) {
        set(style, filter);
    }

    public Style(Style style) {
        this(style, Filter.ACCEPT);
    }

    public StyleOrigin getOrigin() {
        return origin;
    }

    public Style getParent() {
        return parent;
    }

    /**
     * Clears both maps first, so all earlier content is lost, custom properties included. Values
     * are stored by reference, so a mutable value such as a TextDecor ends up shared with the
     * source style.
     */
    void set(Style style, Filter<IStyleProperty> filter) {
        clearProperties();
        Map<StyleProperty, Object> p = style.getProperties();
        for (StyleProperty prop : p.keySet()) {
            if (filter.accept(prop)) {
                setProperty(prop, p.get(prop));
            }
        }
    }

    /**
     * Later merges win: each incoming built-in property overwrites the current one. Text size and
     * scale are the exception and are resolved in a pre-pass. Custom properties are not merged.
     */
    public void merge(Style style) {
        Map<StyleProperty, Object> p = style.getProperties();

        // An absolute size replaces the current size and resets the scale to 1. A relative size
        // leaves the stored size alone and changes only the scale. REM sets the scale to the raw
        // number, so 1.25rem gives 1.25 whatever earlier merges set. Other relative units are
        // resolved with the current textScale passed as the base.
        if (style.hasProperty(StyleProperty.TEXT_SIZE)) {
            UnitValue size = style.getProperty(StyleProperty.TEXT_SIZE);
            if (size != null) {
                Unit unit = size.getUnit();
                if (!unit.isRelative()) {
                    setTextSize(size);
                    setTextScale(1.0f);
                } else {
                    if (unit == Unit.REM) {
                        setTextScale(size.getValue());
                    } else {
                        setTextScale(size.value(1.0f, textScale(), Unit.PX));
                    }
                }
            }
        }

        for (StyleProperty prop : p.keySet()) {
            switch (prop) {
                case TEXT_FORMAT: {
                    // A new text format id drops all per-field text overrides inherited so far, so
                    // the format is not masked by older font, size or color values. Text fields
                    // that follow in the incoming style are set again afterwards, and what was
                    // computed above for an incoming size is kept: an absolute size with its scale,
                    // or the scale of a relative one.
                    removeProperties(
                            TEXT_FONT, TEXT_ITALIC, TEXT_BOLD, TEXT_COLOR, TEXT_DECOR
                    );
                    UnitValue size = style.getTextSize();
                    if (size == null || size.getUnit().isRelative()) {
                        removeProperties(TEXT_SIZE);
                    }
                    // With no incoming size, the scale built up by earlier merges is dropped too,
                    // so textScale() falls back to 1.
                    if (size == null) {
                        removeProperties(TEXT_SCALE);
                    }
                }
                    // This is a break, unlike the continue below, so the format id itself is still
                    // stored by the setProperty after the switch.
                    break;
                case TEXT_SIZE:
                case TEXT_SCALE: {
                    // already handled above
                    continue;
                }
            }
            // Other keys are stored as given, null values included, and replace any earlier value.
            setProperty(prop, p.get(prop));
        }
    }

    /**
     * True even when the stored value is null, so this is not the same test as getProperty(...) !=
     * null.
     */
    public boolean hasProperty(StyleProperty property) {
        return props.containsKey(property);
    }

    public boolean hasProperty(IStyleProperty property) {
        return customProps.containsKey(property);
    }

    public Map<StyleProperty, Object> getProperties() {
        return props;
    }

    public Map<IStyleProperty, Object> getCustomProperties() {
        return customProps;
    }

    public void setProperty(StyleProperty property, Object value) {
        props.put(property, value);
    }

    public void setProperty(IStyleProperty property, Object value) {
        customProps.put(property, value);
    }

    /**
     * Unchecked cast: a stored value of the wrong type shows up as a ClassCastException where the
     * caller assigns the result, not here.
     */
    public <T> T getProperty(StyleProperty property) {
        return (T) props.get(property);
    }

    public <T> T getProperty(IStyleProperty property) {
        return (T) customProps.get(property);
    }

    public void clearProperties() {
        props.clear();
        customProps.clear();
    }

    /**
     * Only the built-in map is touched; custom properties stay.
     */
    public void removeProperties(StyleProperty... ps) {
        for (StyleProperty p : ps) {
            props.remove(p);
        }
    }

    public void setDisplayMode(DisplayMode displayMode) {
        setProperty(DISPLAY, displayMode);
    }

    public DisplayMode getDisplayMode() {
        return getProperty(DISPLAY);
    }

    public DisplayMode displayMode() {
        DisplayMode displayMode = getDisplayMode();
        return displayMode == null ? DisplayMode.INLINE : displayMode;
    }

    public void setVisibility(Boolean value) {
        setProperty(VISIBILITY, value);
    }

    public Boolean getVisibility() {
        return getProperty(VISIBILITY);
    }

    /**
     * A missing or null visibility counts as visible.
     */
    public boolean isVisible() {
        Boolean visibility = getVisibility();
        return visibility == null ? true : visibility.booleanValue();
    }

    public void setOpacity(Float value) {
        setProperty(OPACITY, value);
    }

    public Float getOpacity() {
        return getProperty(OPACITY);
    }

    public float opacity() {
        Float opacity = getOpacity();
        return opacity == null ? 1.0f : opacity.floatValue();
    }

    public void setPlacing(Placing placing) {
        setProperty(PLACING, placing);
    }

    public Placing getPlacing() {
        return getProperty(PLACING);
    }

    public Placing placing() {
        Placing placing = getPlacing();
        return placing == null ? Placing.RELATIVE : placing;
    }

    public void setBackground(Background background) {
        setProperty(BACKGROUND, background);
    }

    public Background getBackground() {
        return getProperty(BACKGROUND);
    }

    public void setBorder(Border border) {
        setProperty(BORDER, border);
    }

    public Border getBorder() {
        return getProperty(BORDER);
    }

    public void setDebugLayout(DebugLayout debugLayout) {
        setProperty(DEBUG_LAYOUT, debugLayout);
    }

    public DebugLayout getDebugLayout() {
        return getProperty(DEBUG_LAYOUT);
    }

    public DebugLayout debugLayout() {
        DebugLayout debugLayout = getDebugLayout();
        return debugLayout == null ? DebugLayout.NONE : debugLayout;
    }

    public void setTop(UnitValue value) {
        setProperty(TOP, value);
    }

    public UnitValue getTop() {
        return getProperty(TOP);
    }

    public void setLeft(UnitValue value) {
        setProperty(LEFT, value);
    }

    public UnitValue getLeft() {
        return getProperty(LEFT);
    }

    public void setWidth(UnitValue value) {
        setProperty(WIDTH, value);
    }

    public UnitValue getWidth() {
        return getProperty(WIDTH);
    }

    public void setHeight(UnitValue value) {
        setProperty(HEIGHT, value);
    }

    public UnitValue getHeight() {
        return getProperty(HEIGHT);
    }

    public void setLineHeight(UnitValue value) {
        setProperty(LINE_HEIGHT, value);
    }

    public UnitValue getLineHeight() {
        return getProperty(LINE_HEIGHT);
    }

    public void setHPos(HPos hpos) {
        setProperty(HPOS, hpos);
    }

    public HPos getHPos() {
        return getProperty(HPOS);
    }

    public HPos hPos() {
        HPos hPos = getHPos();
        return hPos == null ? HPos.LEFT : hPos;
    }

    public void setHPosOffset(UnitValue value) {
        setProperty(HPOS_OFFSET, value);
    }

    public UnitValue getHPosOffset() {
        return getProperty(HPOS_OFFSET);
    }

    public void setVPos(VPos vpos) {
        setProperty(VPOS, vpos);
    }

    public VPos getVPos() {
        return getProperty(VPOS);
    }

    public VPos vPos() {
        VPos vPos = getVPos();
        return vPos == null ? VPos.BASELINE : vPos;
    }

    public void setVPosOffset(UnitValue value) {
        setProperty(VPOS_OFFSET, value);
    }

    public UnitValue getVPosOffset() {
        return getProperty(VPOS_OFFSET);
    }

    public void setMargin(UnitInsets value) {
        setProperty(MARGIN, value);
    }

    public UnitInsets getMargin() {
        return getProperty(MARGIN);
    }

    public void setPadding(UnitInsets value) {
        setProperty(PADDING, value);
    }

    public UnitInsets getPadding() {
        return getProperty(PADDING);
    }

    public void setSpacing(Spacing value) {
        setProperty(SPACING, value);
    }

    public Spacing getSpacing() {
        return getProperty(SPACING);
    }

    public Spacing spacing() {
        Spacing spacing = getSpacing();
        return spacing == null ? Spacing.NORMAL : spacing;
    }

    public void setTextFormatId(String value) {
        setProperty(TEXT_FORMAT, value);
    }

    public String getTextFormatId() {
        return getProperty(TEXT_FORMAT);
    }

    public void setTextFont(String value) {
        setProperty(TEXT_FONT, value);
    }

    public String getTextFont() {
        return getProperty(TEXT_FONT);
    }

    public void setTextSize(UnitValue value) {
        setProperty(TEXT_SIZE, value);
    }

    public UnitValue getTextSize() {
        return getProperty(TEXT_SIZE);
    }

    /**
     * Unlike the other setters, null removes the key instead of storing null.
     * hasProperty(TEXT_SCALE) then turns false, and textScale() falls back to 1.
     */
    public void setTextScale(Float value) {
        if (value == null) {
            removeProperties(TEXT_SCALE);
        } else {
            setProperty(TEXT_SCALE, value);
        }
    }

    public Float getTextScale() {
        return getProperty(TEXT_SCALE);
    }

    /**
     * Returns 1 when no scale is stored. ComputedStyle multiplies the resolved text size by this
     * to get its em base.
     */
    public float textScale() {
        Float scale = getTextScale();
        return scale == null ? 1 : scale;
    }

    public void setTextColor(Integer value) {
        setProperty(TEXT_COLOR, value);
    }

    public Integer getTextColor() {
        return getProperty(TEXT_COLOR);
    }

    public void setTextBold(Boolean value) {
        setProperty(TEXT_BOLD, value);
    }

    public Boolean getTextBold() {
        return getProperty(TEXT_BOLD);
    }

    public void setTextItalic(Boolean value) {
        setProperty(TEXT_ITALIC, value);
    }

    public Boolean getTextItalic() {
        return getProperty(TEXT_ITALIC);
    }

    public void setTextDecor(TextDecor value) {
        setProperty(TEXT_DECOR, value);
    }

    public TextDecor getTextDecor() {
        return getProperty(TEXT_DECOR);
    }

    /**
     * The new decor is stored before it is returned, so successive overline, line-through and
     * underline calls add to the same object.
     */
    public TextDecor getOrCreateTextDecor() {
        TextDecor decor = getTextDecor();
        if (decor == null) {
            decor = new TextDecor();
            setTextDecor(decor);
        }
        return decor;
    }

    /**
     * Changes the decor in place. If that decor reached this style through set or merge, the style
     * it came from sees the change too.
     */
    public void setTextOverline(Integer color, float offset) {
        getOrCreateTextDecor().setOverline(color, offset);
    }

    public void setTextLinethrough(Integer color, float offset) {
        getOrCreateTextDecor().setLinethrough(color, offset);
    }

    public void setTextUnderline(Integer color, float offset) {
        getOrCreateTextDecor().setUnderline(color, offset);
    }

    @Override
    public String toString() {
        // Built-in properties are listed first, then custom ones, all separated by "; ". With two
        // properties and no params, the result has the form RTFStyle {title:value; title:value}.
        StringBuilder sb = new StringBuilder();
        for (StyleProperty prop : props.keySet()) {
            Object v = getProperty(prop);
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(prop.getTitle()).append(":").append(prop.asString(v));
        }
        for (IStyleProperty prop : customProps.keySet()) {
            Object v = getProperty(prop);
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(prop.getTitle()).append(":").append(prop.asString(v));
        }
        String param = toStringParams();
        return "RTFStyle {" + (param.isEmpty() ? "" : param + ", ") + sb.toString() + '}';
    }

    public void setup(JMObject<JMNode> node) {
    }

    /**
     * Overriding this puts its text, followed by a comma and a space, before the property list in
     * toString.
     */
    protected String toStringParams() {
        return "";
    }
}
