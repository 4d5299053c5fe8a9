/*
 * Lays out managed children in one horizontal row of areas sized from each child's aspect ratio,
 * or from the text bounds for labels, at the available height. If the row is wider than the space
 * inside the insets it is scaled down to fit. It is then placed by the horizontal part of the
 * alignment plus a content offset, clamped inside the insets and moved by an alignment offset.
 * getAreaWidths and adjustAreaWidths are shared by the layout pass and the preferred-size methods.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class CenterHBoxLayout extends Layout {

    protected interface CFG {
        String ALIGNMENT = "alignment";
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
    }

    /**
     * The horizontal part of alignment places the row and the vertical part places each child
     * within its area.
     */
    private Property<Pos> alignment = new ObjectProperty<>(Pos.CENTER);
    private UnitValue alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue contentOffset = UnitValue.PX_ZERO;

    @Override
    public void setup(JMObject<JMNode> json, ParentWidget parent) {
        super.setup(json, parent);

        // Offsets come in as strings parsed with Unit.PERCENT as the parse's unit argument; keys
        // that are absent keep the current values.
        if (json.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(json.getString(CFG.ALIGNMENT), Pos.CENTER));
        }
        if (json.contains(CFG.ALIGNMENT_OFFSET)) {
            setAlignmentOffset(UnitValue.parse(json.getString(CFG.ALIGNMENT_OFFSET), Unit.PERCENT));
        }
        if (json.contains(CFG.CONTENT_OFFSET)) {
            setContentOffset(UnitValue.parse(json.getString(CFG.CONTENT_OFFSET), Unit.PERCENT));
        }
    }

    public Property<Pos> getAlignmentProperty() {
        return alignment;
    }

    public Pos getAlignment() {
        return alignment.getValue();
    }

    /**
     * Sets the alignment of the content.
     */
    public void setAlignment(Pos alignment) {
        this.alignment.setValue(alignment);
    }

    public UnitValue getAlignmentOffset() {
        return alignmentOffset;
    }

    /**
     * Sets the offset relative to the main axis alignment.
     */
    public void setAlignmentOffset(UnitValue alignmentOffset) {
        this.alignmentOffset = alignmentOffset;
    }

    public UnitValue getContentOffset() {
        return contentOffset;
    }

    /**
     * Sets the offset of the content related to the main axis.
     */
    public void setContentOffset(UnitValue contentOffset) {
        this.contentOffset = contentOffset;
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        final List<Widget> managed = getManagedChildren(parent);

        if (managed.isEmpty()) {
            return;
        }

        // Takes pixel snapping from the parent, so the snapSpace and snapSize calls below follow
        // its setting.
        setSnapToPixel(parent.isSnapToPixel());

        final Insets insets = getInsets(parent);
        final float width = parent.width();
        final float height = parent.height();
        final float childWidth = snapSpace(parent.width() - insets.width());
        final float childHeight = snapSpace(parent.height() - insets.height());
        // A height of -1 means unknown; here the parent's real height is passed, so children with
        // a ratio get width = ratio × inner height.
        final float[] areaWidth = getAreaWidths(managed, insets, height);

        // May scale areaWidth in place; the result is the row width actually used for positioning.
        final float contentWidth = adjustAreaWidths(areaWidth, insets, width);

        // Content offset is converted against the row width, so it shifts the row in steps of its
        // own size.
        float layoutX = snapSpace(insets.left())
                + computeXOffset(childWidth, contentWidth, getAlignment().getHpos())
                + contentOffset.pixels(contentWidth);

        //normalize
        if (layoutX < snapSpace(insets.left())) {
            layoutX = snapSpace(insets.left());
        } else if (layoutX + contentWidth > snapSpace(insets.left()) + childWidth) {
            layoutX = snapSpace(insets.left()) + childWidth - contentWidth;
        }
        // Applied after clamping, so the alignment offset, measured against the inner width, can
        // move the row past the insets.
        layoutX += alignmentOffset.pixels(childWidth);

        final float layoutY = snapSpace(insets.top());
        final float baseline = height / 2f;

        for (int i = 0; i < managed.size(); i++) {
            // Each child fills its own area horizontally from the left; only the vertical
            // alignment comes from alignment, and the baseline is half the parent height.
            layoutInArea(managed.get(i), layoutX, layoutY,
                    areaWidth[i], childHeight, baseline, Insets.EMPTY,
                    true, true, HPos.LEFT, getAlignment().getVpos());
            // Advances by the snapped width, the same rounding computeContentWidth uses, so the
            // placed row matches the clamped width.
            layoutX += snapSize(areaWidth[i]);
        }
    }

    private float[] getAreaWidths(List<Widget> managed, Insets insets, float height) {
        final float contentHeight;
        if (height != -1) {
            contentHeight = snapSpace(height - insets.height());
        } else {
            contentHeight = -1;
        }

        final float[] areaWidths = new float[managed.size()];
        final int size = managed.size();

        for (int i = 0; i < size; i++) {
            final Widget widget = managed.get(i);
            // With unknown height no ratio is used. A label without an aspect ratio takes width
            // over height of its text bounds: text 120×30 at inner height 40 gives a 160-wide
            // area.
            Float ratio = height == -1 ? null : widget.getAspectRatio();
            if (height != -1 && ratio == null && widget instanceof Label) {
                Label label = (Label) widget;
                IPoint2D size2d = label.getTextFormat().getBounds(label.getText());
                ratio = (float) (size2d.x() / size2d.y());
            }
            if (ratio != null) {
                areaWidths[i] = ratio * contentHeight;
            } else {
                // Children with neither a ratio nor label text use their preferred width at the
                // inner height, or at -1 when the height is unknown.
                areaWidths[i] = computeChildPrefAreaWidth(widget, Insets.EMPTY, contentHeight);
            }
        }

        return areaWidths;
    }

    /**
     * Cut excess width
     *
     * @return used width
     */
    private float adjustAreaWidths(float[] areaWidths, Insets insets, float width) {
        // Sums snapped widths; width -1 disables shrinking.
        final float contentWidth = computeContentWidth(areaWidths);
        final float childWidth;
        if (width != -1) {
            childWidth = snapSpace(width - insets.width());
        } else {
            childWidth = -1;
        }
        // When over by more than one pixel every area scales by inner/content: 250 into 200
        // multiplies each by 0.8. An excess of one pixel or less is left unscaled, but the inner
        // width is still returned.
        if (width != -1 && contentWidth > childWidth) {
            if (contentWidth - childWidth > 1) {
                float div = childWidth / contentWidth;
                for (int i = 0; i < areaWidths.length; i++) {
                    areaWidths[i] = areaWidths[i] * div;
                }
            }
            return childWidth;
        }

        return contentWidth;
    }

    private float computeContentWidth(float[] areaWidths) {
        float contentWidth = 0;
        for (float areaWidth : areaWidths) {
            contentWidth += snapSize(areaWidth);
        }
        return contentWidth;
    }

    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        final Insets insets = getInsets(parent);
        // Preferred width is the sum of snapped area widths at the given height plus both side
        // insets.
        return snapSpace(insets.left()) + computeContentWidth(getAreaWidths(getManagedChildren(parent), insets, height)) + snapSpace(insets.right());
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        final Insets insets = getInsets(parent);
        final List<Widget> managed = getManagedChildren(parent);
        float contentHeight;
        // With landscape bias, widths come from preferred sizes (height -1), shrink to the given
        // width and decide each child's height; otherwise every child is measured at width -1.
        if (getContentBias(parent) == Bias.LANDSCAPE) {
            float[] areaWidth = getAreaWidths(managed, insets, -1);
            adjustAreaWidths(areaWidth, insets, width);
            contentHeight = getMaxAreaHeight(managed, areaWidth);
        } else {
            contentHeight = getMaxAreaHeight(managed, new float[]{-1});
        }
        return snapSpace(insets.top()) + contentHeight + snapSpace(insets.bottom());
    }

    private float getMaxAreaHeight(List<Widget> managed, float[] areaWidth) {
        float max = 0;
        // Children past the end of the array reuse its last entry, so the single-element {-1}
        // covers all of them; an empty array yields width 0.
        float otherWidth = areaWidth.length > 0 ? areaWidth[areaWidth.length - 1] : 0;
        for (int i = 0; i < managed.size(); i++) {
            Widget widget = managed.get(i);
            float childWidth = i < areaWidth.length ? areaWidth[i] : otherWidth;
            float height = computeChildPrefAreaHeight(widget, Insets.EMPTY, childWidth);
            max = Math.max(max, height);
        }
        return max;
    }
}
