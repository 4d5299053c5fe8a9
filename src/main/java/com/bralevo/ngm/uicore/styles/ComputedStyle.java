/*
 * Resolves a style into concrete pixel values for one element. Built-in property lookups go to the
 * prototype style given to the constructor, so the inherited getters read the prototype's values.
 * compute runs three steps in a fixed order. The text format comes first because it sets the em
 * base. Position and size from the parent box come next. Margin, padding and border insets come
 * last, because they need the computed width and the em base. The results stay in fields and are
 * read through the plain accessors.
 */
package com.bralevo.ngm.uicore.styles;

import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;
import com.bralevo.ngm.uicore.styles.properties.TextDecor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class ComputedStyle extends Style {

    protected static Log logger = Logger.getLogger(ComputedStyle.class);

    /**
     * Pixel size that one em resolves to. It is 1 until computeTextFormat replaces it with the
     * final text size times the text scale.
     */
    float emBase = 1.0f;

    private float x = 0, y = 0, width = -1, height = -1;

    private Insets margin = Insets.EMPTY;
    private Insets padding = Insets.EMPTY;
    private Insets border = Insets.EMPTY;

    /**
     * Null until computeIndents runs.
     */
    private Rectangle indents;
    private Style proto;
    private TextFormat textFormat;

    public ComputedStyle(Style proto) {
        this.proto = proto;
    }

    public void compute(float parentX, float parentY, float parentWidth, float parentHeight) {
        computeTextFormat();
        computeBounds(parentX, parentY, parentWidth, parentHeight);
        computeIndents();
    }

    /**
     * Only the StyleProperty overloads go to the prototype. The IStyleProperty overloads still
     * read this object's own custom map.
     */
    @Override
    public boolean hasProperty(StyleProperty property) {
        return proto.hasProperty(property);
    }

    @Override
    public <T> T getProperty(StyleProperty property) {
        return proto.getProperty(property);
    }

    protected float scaledTextSize() {
        return getTextFormat().getSize() * textScale();
    }

    protected float emSizeBase() {
        return emBase;
    }

    /**
     * Builds a fresh format on every call. If the referenced format id resolves, that format is
     * copied in first, and each non-null field override is then applied on top. An unknown id only
     * logs a warning, and the overrides then apply to a default format.
     */
    protected void computeTextFormat() {
        TextFormat tf = new TextFormat();
        String tfid = getTextFormatId();
        if (tfid != null) {
            String id = Resources.stateId(tfid, null);
            TextFormat ref = Resources.textFormat(id);
            if (ref != null) {
                tf.set(ref);
            } else {
                logger.warn("Unknown text format " + id);
            }
        }
        String font = getTextFont();
        if (font != null) {
            tf.setFont(font);
        }
        Boolean bold = getTextBold();
        if (bold != null) {
            tf.setStyle(tf.getStyle().setBold(bold));
        }
        Boolean italic = getTextItalic();
        if (italic != null) {
            tf.setStyle(tf.getStyle().setItalic(italic));
        }
        UnitValue size = getTextSize();
        if (size != null) {
            // The size reached so far, from the referenced format or the default, is passed as
            // both base arguments.
            float baseSize = tf.getSize();
            tf.setSize(size.value(baseSize, baseSize, Unit.PX));
        }
        Integer color = getTextColor();
        if (color != null) {
            tf.setColor(color);
        }
        TextDecor decor = getTextDecor();
        if (decor != null) {
            decor.apply(tf);
        }
        // Example: a resolved size of 12 with a text scale of 1.5 gives an em base of 18.
        emBase = tf.getSize() * textScale();
        textFormat = tf;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    /**
     * Left and top are resolved against the parent's width and height, with the parent's position
     * passed as the offset argument. Width passes the parent width as both base and offset. Height
     * passes -1 as the offset.
     */
    protected void computeBounds(float parentX, float parentY, float parentWidth, float parentHeight) {
        x = computeBoundValue(getLeft(), parentWidth, parentX);
        y = computeBoundValue(getTop(), parentHeight, parentY);
        width = computeBoundValue(getWidth(), parentWidth, parentWidth);
        height = computeBoundValue(getHeight(), parentHeight, -1);
    }

    protected float computeBoundValue(UnitValue value, float base, float offset) {
        return UnitValue.valueOf(value, offset, base, Unit.PX);
    }

    /**
     * Border insets change only when a Border is set. Otherwise the previous value, which starts
     * out empty, is kept.
     */
    protected void computeIndents() {
        float w = width(), h = height();
        UnitInsets mi = getMargin();
        UnitInsets pi = getPadding();
        Border bi = getBorder();
        if (bi != null) {
            border = bi.getWidthInsets();
        }
        margin = computeInsets(mi, w, h);
        padding = computeInsets(pi, w, h);

        // These locals shadow the x and y fields, which stay unchanged. Example: margin left 2,
        // padding left 3 and border left 1 give an inner x of 6.
        float x = margin.left() + padding.left() + border.left();
        float y = margin.top() + padding.top() + border.top();
        float wo = margin.width() + padding.width() + border.width();
        float ho = margin.height() + padding.height() + border.height();
        indents = new Rectangle(x, y, wo, ho);
    }

    /**
     * A null insets object gives empty insets. Otherwise all four sides, the vertical ones
     * included, are resolved against the width argument.
     */
    protected Insets computeInsets(UnitInsets insets, float width, float height) {
        if (insets == null) {
            return Insets.EMPTY;

        }
        float top = computeValue(insets.top(), width);
        float right = computeValue(insets.right(), width);
        float bottom = computeValue(insets.bottom(), width);
        float left = computeValue(insets.left(), width);
        return new Insets(top, right, bottom, left);
    }

    /**
     * A null value or a null number gives 0. EM units resolve against the em base from
     * computeTextFormat, other relative units against base, and absolute units with no base.
     */
    public float computeValue(UnitValue value, float base) {
        if (value == null || value.getValue() == null) {
            return 0;
        }
        Unit unit = value.getUnit();
        return unit != null && unit.isRelative() ? value.value(0, (unit == Unit.EM ? emSizeBase() : base), Unit.PX) : value.value(0, Unit.PX);
    }

    public Rectangle indents() {
        return indents;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public Insets margin() {
        return margin;
    }

    public Insets padding() {
        return padding;
    }

    public Insets borderSize() {
        return border;
    }

    @Override
    public String toString() {
        return "Computed {emBase=" + emBase + ", x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + "}, " + proto;
    }

}
