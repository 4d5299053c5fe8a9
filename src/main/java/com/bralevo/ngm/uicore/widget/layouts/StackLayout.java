/*
 * Lays out a parent's managed children on top of one another. Every child gets the same content
 * area, the parent's size minus its insets, and is placed inside it by its own alignment, margin
 * and fill-out constraints, falling back to the layout-wide alignment and fill-out. Layout-wide
 * settings come from setup's data or the setters and are held in plain fields, which the lazily
 * built properties keep in step. Size queries take the largest child area width or height plus
 * padding. With baseline alignment the height is the tallest part above the shared baseline plus
 * the tallest part below it.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class StackLayout extends Layout {

    /**
     * Created only on the first call to alignmentProperty; until then setAlignment writes
     * _alignment directly.
     */
    private Property<Pos> alignment;
    private Property<Boolean> fillOut;

    /**
     * Backing value read by getAlignment and layoutChildren; it starts as CENTER, and once the
     * property exists its invalidate override refreshes it.
     */
    private Pos _alignment = Pos.CENTER;
    private boolean _fillOut = false;

    /**
     * Single scratch slot returned by oneFloat; every call reuses it, so a caller must finish with
     * the array before the next oneFloat call.
     */
    private float[] tmpOneFloat = new float[1];

    public StackLayout() {
    }

    public StackLayout(Pos alignment) {
        setAlignment(alignment);
    }

    @Override
    public void setup(JMObject<JMNode> data, ParentWidget parent) {
        // Base setup runs first. Keys absent from data leave the current alignment and fill-out
        // untouched, and CENTER is passed to Pos.parse as its fallback.
        super.setup(data, parent);
        if (data.contains("alignment")) {
            setAlignment(Pos.parse(data.getString("alignment"), Pos.CENTER));
        }
        if (data.contains(CFG.FILLOUT)) {
            setFillOut(data.getBoolean(CFG.FILLOUT, false));
        }
    }

    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            alignment = new ObjectProperty<Pos>(_alignment) {
                @Override
                protected void invalidate() {
                    _alignment = getValue();
                    super.invalidate();
                }
            };
        }
        return alignment;
    }

    public Pos getAlignment() {
        return _alignment;
    }

    /**
     * Goes through the property once it exists so its invalidation runs; otherwise only the field
     * changes.
     */
    public void setAlignment(Pos value) {
        if (alignment == null) {
            _alignment = value;
        } else {
            alignment.setValue(value);
        }
    }

    public Property<Boolean> fillOutProperty() {
        if (fillOut == null) {
            fillOut = new BooleanProperty(_fillOut) {
                @Override
                protected void invalidate() {
                    _fillOut = getValue();
                    super.invalidate();
                }
            };
        }
        return fillOut;
    }

    public boolean isFillOut() {
        return _fillOut;
    }

    public void setFillOut(boolean value) {
        if (fillOut == null) {
            _fillOut = value;
        } else {
            fillOut.setValue(value);
        }
    }

    @Override
    protected Layout.Constraints[] constraints() {
        // The per-child constraint kinds StackLayout declares: margin, alignment and fill-out.
        return StackLayout.Constraints.values();
    }

    /**
     * Setting each constraint to null removes the child's own values, so layoutChildren falls back
     * to the layout-wide alignment and fill-out and to no margin.
     */
    public static void clearConstraints(Widget widget) {
        setAlignment(widget, null);
        setMargin(widget, null);
        setFillOut(widget, null);
    }


    /**
     * Returns null when the child has no alignment constraint.
     */
    public static Pos getAlignment(Widget widget) {
        return getAlignment(widget, null);
    }

    /**
     * Returns defaultPos when the child has no alignment constraint; layoutChildren passes the
     * layout-wide alignment here.
     */
    protected static Pos getAlignment(Widget widget, Pos defaultPos) {
        Pos pos = (Pos) getConstraint(widget, StackLayout.Constraints.ALIGNMENT);
        return pos != null ? pos : defaultPos;
    }

    public static void setAlignment(Widget widget, Pos pos) {
        setConstraint(widget, StackLayout.Constraints.ALIGNMENT, pos);
    }

    public static Boolean getFillOut(Widget widget) {
        return getFillOut(widget, null);
    }

    protected static Boolean getFillOut(Widget widget, Boolean deflt) {
        Boolean fillOut = (Boolean) getConstraint(widget, StackLayout.Constraints.FILLOUT);
        return fillOut != null ? fillOut : deflt;
    }

    public static void setFillOut(Widget widget, Boolean fillOut) {
        setConstraint(widget, StackLayout.Constraints.FILLOUT, fillOut);
    }

    public static Insets getMargin(Widget widget) {
        return (Insets) getConstraint(widget, StackLayout.Constraints.MARGIN);
    }

    public static void setMargin(Widget widget, Insets margin) {
        setConstraint(widget, StackLayout.Constraints.MARGIN, margin);
    }

    /**
     * Stacks every managed child in one content box. Example: a 200x100 parent with 10 px insets
     * on each side gives every child the area at (10, 10) sized 180x80, and with a non-baseline
     * vertical alignment the shared baseline is 40, half that height.
     */
    @Override
    public void layoutChildren(final ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        // With no managed children nothing is placed and the snap setting is left as it was.
        if (managed.isEmpty()) {
            return;
        }

        final boolean snap = parent.isSnapToPixel();
        // Copies the parent's pixel snapping into the layout before layoutInArea uses it.
        setSnapToPixel(snap);

        final Insets padding = getInsets(parent);
        final float top = padding.top();
        final float left = padding.left();
        final float iwidth = padding.width();
        final float iheight = padding.height();
        final float width = parent.width() - iwidth;
        final float height = parent.height() - iheight;

        final Pos alignment = getAlignment();
        final float baseline;
        // With baseline alignment every child gets the largest baseline offset among them, so
        // their baselines line up.
        if (alignment.getVpos() == VPos.BASELINE) {
            baseline = getMaxBaselineOffset(managed);
        } else {
            baseline = height / 2;
        }

        // Layout-wide fill-out, used for any child without its own FILLOUT constraint.
        final boolean deflt = isFillOut();

        final int s = managed.size();
        for (int i = 0; i < s; i++) {
            Widget ch = managed.get(i);
            // A child's own alignment wins; otherwise the layout-wide one applies.
            final Pos chAlignment = getAlignment(ch, alignment);
            final boolean fillOut = getFillOut(ch, deflt);
            // Every child receives the same origin and size, which is what makes them overlap;
            // only alignment, margin and fill-out differ per child.
            layoutInArea(ch, left, top, width, height, baseline,
                    getMargin(ch),
                    true, true,
                    chAlignment.getHpos(),
                    chAlignment.getVpos(),
                    fillOut
            );
        }
    }

    /**
     * Stores value in the shared scratch array. getMaxAreaWidth and getMaxAreaHeight fall back to
     * the last entry for every child beyond the array, so this one value applies to all children.
     */
    private float[] oneFloat(float value) {
        tmpOneFloat[0] = value;
        return tmpOneFloat;
    }

    @Override
    public Bias getContentBias(ParentWidget parent) {
        return getFirstNotNullBias(parent);
    }

    /**
     * Min width is the padding plus the widest child min area width at the given height; that
     * height is passed on without removing the padding.
     */
    @Override
    public float computeMinWidth(ParentWidget parent, float height) {
        final Insets padding = getInsets(parent);
        final List<Widget> managed = getManagedChildren(parent);
        final HPos hAlignment = getAlignment().getHpos();
        return padding.width() + computeMaxMinAreaWidth(managed, hAlignment, height);
    }

    @Override
    public float computeMinHeight(ParentWidget parent, float width) {
        final Insets padding = getInsets(parent);
        final List<Widget> managed = getManagedChildren(parent);
        final VPos vAlignment = getAlignment().getVpos();
        return padding.height() + computeMaxMinAreaHeight(managed, vAlignment, width);
    }

    /**
     * A height of -1 means unknown and is passed on as -1; any other height has the vertical
     * padding removed, so children are measured against the content height.
     */
    @Override
    public float computePrefWidth(final ParentWidget parent, final float height) {
        final List<Widget> managed = getManagedChildren(parent);
        final Insets padding = getInsets(parent);
        final HPos hAlignment = getAlignment().getHpos();
        final float contentHeight = height != -1 ? height - padding.height() : -1;
        return padding.left() + computeMaxPrefAreaWidth(managed, contentHeight, hAlignment) + padding.right();
    }

    @Override
    public float computePrefHeight(final ParentWidget parent, final float width) {
        final List<Widget> managed = getManagedChildren(parent);
        final Insets padding = getInsets(parent);
        final VPos vAlignment = getAlignment().getVpos();
        // Same -1 convention as computePrefWidth, applied to the width.
        final float contentWidth = width != -1 ? width - padding.width() : -1;
        return padding.height() + computeMaxPrefAreaHeight(managed, contentWidth, vAlignment);
    }

    private float computeHeight(ParentWidget parent, boolean min, float width) {
        final List<Widget> managed = getManagedChildren(parent);
        float maxH = 0;
        float maxY = 0;
        final int s = managed.size();
        for (int i = 0; i < s; i++) {
            Widget ch = managed.get(i);
            float chTop = maxY;
            if (chTop == -1) {
                chTop = ch.getLayoutBounds().minY() + ch.y();
            }
            if (ch.getContentBias() == Bias.LANDSCAPE) {
                width = min ? ch.minWidth(-1) : ch.prefWidth(-1);
            }
            float chH = chTop + (min ? ch.minHeight(width) : ch.prefHeight(width));
            maxH = Math.max(maxH, chH);
        }
        return maxH + getInsets(parent).height();
    }

    float computeMaxPrefAreaWidth(List<Widget> managed, float height, HPos hAlignement) {
        return getMaxAreaWidth(managed, oneFloat(height), false);
    }

    float computeMaxMinAreaWidth(final List<Widget> managed, HPos hAlignment, float height) {
        return getMaxAreaWidth(managed, oneFloat(height), true);
    }

    /**
     * Computes preferred height of layout's area.
     *
     * @param managed  layout's managed children
     * @param width    layout's width
     * @param vAlignement alignment of children
     * @return preferred height of layout.
     */
    float computeMaxPrefAreaHeight(List<Widget> managed, float width, VPos vAlignement) {
        // Passes a createFloatArray result sized to the child count rather than the oneFloat slot.
        return getMaxAreaHeight(managed, createFloatArray(managed.size(), width), vAlignement, false);
    }

    float computeMaxMinAreaHeight(final List<Widget> managed, VPos vAlignment, float width) {
        return getMaxAreaHeight(managed, oneFloat(width), vAlignment, true);
    }

    /**
     * Computes min height of layout's content area.
     *
     * @param managed       layout's managed children
     * @param contentWidths array filled with children fixed widths
     * @param vAlignement   alignment of children
     * @return min height of layout's content area.
     */
    float computeMaxMinAreaHeight(List<Widget> managed, float[] contentWidths,
                                  VPos vAlignement) {
        // contentWidths is indexed by child; children beyond its length use its last entry.
        return getMaxAreaHeight(managed, contentWidths, vAlignement, true);
    }

    /**
     * Baseline case: the tallest part above the baseline plus the tallest part below it, margins
     * included. Example: a child with top margin 2, baseline 12 and height 20 gives 14 above and 8
     * below; one with baseline 20 and height 30 gives 20 and 10; the result is 20 + 10 = 30.
     */
    private float getMaxAreaHeight(final List<Widget> managed, float[] widths, VPos vAlignment, boolean min) {
        float max = 0.0f;
        // doesn't matter if no widths are set
        final float lastHeight = widths.length > 0 ? widths[widths.length - 1] : 0.0f;

        if (vAlignment == VPos.BASELINE) {
            final int s = managed.size();
            float maxAbove = 0.0f;
            float maxBelow = 0.0f;

            for (int i = 0; i < s; i++) {
                Widget ch = managed.get(i);
                final Insets margin = getMargin(ch);
                final float baseline = ch.getBaselineOffset();

                final float top = margin != null ? snapSpace(margin.top()) : 0;
                final float bottom = margin != null ? snapSpace(margin.bottom()) : 0;
                // Children past the end of widths reuse its last entry, and an empty widths array
                // gives 0.
                float chWidth = i < widths.length ? widths[i] : lastHeight;

                maxAbove = Math.max(maxAbove, top + baseline);

                // The child height is snapped before the part below the baseline is taken from it.
                float h = snapSpace(snapSize(min ? ch.minHeight(chWidth) : ch.prefHeight(chWidth)));
                float below = h - baseline + bottom;
                maxBelow = Math.max(maxBelow, below);
            }
            max = maxAbove + maxBelow;
        } else {
            final int s = managed.size();
            for (int i = 0; i < s; i++) {
                Widget ch = managed.get(i);
                final Insets margin = getMargin(ch);
                float chWidth = i < widths.length ? widths[i] : lastHeight;
                chWidth = min ? computeChildMinAreaHeight(ch, margin, chWidth)
                        : computeChildPrefAreaHeight(ch, margin, chWidth);
                max = Math.max(max, chWidth);
            }
        }
        return max;
    }

    /**
     * Width counterpart of getMaxAreaHeight without a baseline case: the widest child min or pref
     * area width, each child measured at its entry in heights or at the last entry. Returns 0 when
     * there are no children.
     */
    private float getMaxAreaWidth(final List<Widget> managed, float[] heights, boolean min) {
        float max = 0.0f;
        // doesn't matter if no heights are set
        final float lastHeight = heights.length > 0 ? heights[heights.length - 1] : 0.0f;
        final int s = managed.size();
        for (int i = 0; i < s; i++) {
            Widget ch = managed.get(i);
            float chHeight = i < heights.length ? heights[i] : lastHeight;
            final Insets margin = getMargin(ch);
            float chWidth = min ? computeChildMinAreaWidth(managed.get(i), margin, chHeight)
                    : computeChildPrefAreaWidth(ch, margin, chHeight);
            max = Math.max(max, chWidth);
        }
        return max;
    }

    @Override
    public boolean overrideBias() {
        return true;
    }

    /**
     * Data key that setup reads for the layout-wide fill-out.
     */
    public interface CFG extends Layout.CFG {
        String FILLOUT = "fillout";
    }

    /**
     * Per-child constraints; valueOf turns a data node into the value stored for that constraint.
     */
    enum Constraints implements Layout.Constraints {
        MARGIN, ALIGNMENT, FILLOUT;

        @Override
        public Object valueOf(JMNode node) {
            // FILLOUT and ALIGNMENT read only value nodes and give null for any other node;
            // ALIGNMENT passes null to Pos.parse as its fallback.
            switch (this) {
                case MARGIN:
                    return new Insets(node);
                case FILLOUT:
                    return JMHelper.isValue(node) ? ((JMValue) node).asBoolean() : null;
                case ALIGNMENT:
                    return JMHelper.isValue(node) ? Pos.parse(((JMValue) node).asText(""), null) : null;
            }
            return null;
        }
    }
}
