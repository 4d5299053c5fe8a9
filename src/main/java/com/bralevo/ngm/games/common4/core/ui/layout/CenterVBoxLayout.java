/*
 * Stacks managed children in one vertical column of areas whose heights come from the available
 * width divided by each child's aspect ratio, or by a label's text bounds ratio. A column taller
 * than the inner space is scaled down to fit. It is then placed by the vertical part of the
 * alignment plus a content offset, clamped inside the insets and moved by an alignment offset.
 * getAreaHeights and adjustAreaHeights serve both the layout pass and the preferred-size methods.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class CenterVBoxLayout extends Layout {

    protected interface CFG {
        String ALIGNMENT = "alignment";
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
    }

    /**
     * The vertical part of alignment places the column; the horizontal part aligns each child
     * across its full-width area.
     */
    private Property<Pos> alignment = new ObjectProperty<>(Pos.CENTER);
    private UnitValue alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue contentOffset = UnitValue.PX_ZERO;

    @Override
    public void setup(JMObject<JMNode> json, ParentWidget parent) {
        super.setup(json, parent);

        // Offsets are parsed from strings with Unit.PERCENT as the parse's unit argument; absent
        // keys keep the current values.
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

        // Copies the parent's pixel-snapping setting so the snap helpers below follow it.
        setSnapToPixel(parent.isSnapToPixel());

        final Insets insets = getInsets(parent);
        final float width = parent.width();
        final float height = parent.height();
        final float childWidth = snapSpace(parent.width() - insets.width());
        final float childHeight = snapSpace(parent.height() - insets.height());
        // Areas are measured at the parent's real width; with a ratio each height is inner width ÷
        // ratio.
        final float[] areaHeight = getAreaHeights(managed, insets, width);

        // May scale areaHeight in place and returns the column height actually used.
        final float contentHeight = adjustAreaHeights(areaHeight, insets, height);

        final float layoutX = snapSpace(insets.left());
        // Content offset is converted against the column height.
        float layoutY = snapSpace(insets.top())
                + computeYOffset(childHeight, contentHeight, getAlignment().getVpos())
                + contentOffset.pixels(contentHeight);

        //normalize
        if (layoutY < snapSpace(insets.top())) {
            layoutY = snapSpace(insets.top());
        } else if (layoutY + contentHeight > snapSpace(insets.top()) + childHeight) {
            layoutY = snapSpace(insets.top()) + childHeight - contentHeight;
        }
        // Added after clamping, so the alignment offset, measured against the inner height, can
        // push the column outside the insets.
        layoutY += alignmentOffset.pixels(childHeight);

        final float baseline = width / 2f;

        for (int i = 0; i < managed.size(); i++) {
            // Each child gets the full inner width and its own area height, centred vertically in
            // that area; the baseline passed is half the parent width.
            layoutInArea(managed.get(i), layoutX, layoutY,
                    childWidth, areaHeight[i], baseline, Insets.EMPTY,
                    true, true, getAlignment().getHpos(), VPos.CENTER);
            // Steps by the snapped height, matching computeContentHeight.
            layoutY += snapSize(areaHeight[i]);
        }
    }

    private float[] getAreaHeights(List<Widget> managed, Insets insets, float width) {
        final float contentWidth;
        if (width != -1) {
            contentWidth = snapSpace(width - insets.width());
        } else {
            contentWidth = -1;
        }

        final float[] areaHeights = new float[managed.size()];
        final int size = managed.size();

        for (int i = 0; i < size; i++) {
            final Widget widget = managed.get(i);
            // A label with no aspect ratio uses its text bounds: 120×30 text at inner width 200
            // gives ratio 4 and a 50-high area.
            Float ratio = width == -1 ? null : widget.getAspectRatio();
            if (width != -1 && ratio == null && widget instanceof Label) {
                Label label = (Label) widget;
                IPoint2D size2d = label.getTextFormat().getBounds(label.getText());
                ratio = (float) (size2d.x() / size2d.y());
            }
            if (ratio != null) {
                areaHeights[i] = contentWidth / ratio;
            } else {
                // Otherwise the preferred height at the inner width is used, or at -1 when the
                // width is unknown.
                areaHeights[i] = computeChildPrefAreaHeight(widget, Insets.EMPTY, contentWidth);
            }
        }

        return areaHeights;
    }

    /**
     * Cut excess height
     *
     * @return used height
     */
    private float adjustAreaHeights(float[] areaHeights, Insets insets, float height) {
        // Sums snapped heights; height -1 turns shrinking off.
        final float contentHeight = computeContentHeight(areaHeights);
        final float childHeight;
        if (height != -1) {
            childHeight = snapSpace(height - insets.height());
        } else {
            childHeight = -1;
        }
        // An excess over one pixel scales every area by inner/content, so 300 into 240 multiplies
        // each by 0.8; a smaller excess skips scaling, though the inner height is still returned.
        if (height != -1 && contentHeight > childHeight) {
            if (contentHeight - childHeight > 1) {
                float div = childHeight / contentHeight;
                for (int i = 0; i < areaHeights.length; i++) {
                    areaHeights[i] = areaHeights[i] * div;
                }
            }
            return childHeight;
        }

        return contentHeight;
    }

    private float computeContentHeight(float[] areaHeights) {
        float contentHeight = 0;
        for (float areaHeight : areaHeights) {
            contentHeight += snapSize(areaHeight);
        }
        return contentHeight;
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        final Insets insets = getInsets(parent);
        // Preferred height is the sum of snapped area heights at the given width plus top and
        // bottom insets.
        return snapSpace(insets.top()) + computeContentHeight(getAreaHeights(getManagedChildren(parent), insets, width)) + snapSpace(insets.bottom());
    }

    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        final Insets insets = getInsets(parent);
        final List<Widget> managed = getManagedChildren(parent);
        float contentWidth;
        // With portrait bias, heights come from preferred sizes, shrink to the given height and
        // decide each width; otherwise every child is measured at height -1.
        if (getContentBias(parent) == Bias.PORTRAIT) {
            float[] areaHeight = getAreaHeights(managed, insets, -1);
            adjustAreaHeights(areaHeight, insets, height);
            contentWidth = getMaxAreaWidth(managed, areaHeight);
        } else {
            contentWidth = getMaxAreaWidth(managed, new float[]{-1});
        }
        return snapSpace(insets.left()) + contentWidth + snapSpace(insets.right());
    }

    private float getMaxAreaWidth(List<Widget> managed, float[] areaHeight) {
        float max = 0;
        // Indices beyond the array reuse its last value, so {-1} applies to every child; an empty
        // array falls back to 0.
        float otherHeight = areaHeight.length > 0 ? areaHeight[areaHeight.length - 1] : 0;
        for (int i = 0; i < managed.size(); i++) {
            Widget widget = managed.get(i);
            float childHeight = i < areaHeight.length ? areaHeight[i] : otherHeight;
            max = Math.max(max, computeChildPrefAreaWidth(widget, Insets.EMPTY, childHeight));
        }
        return max;
    }
}
