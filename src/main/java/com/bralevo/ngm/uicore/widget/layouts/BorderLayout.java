/*
 * Places a parent's managed children in five areas cut from the parent's inner box, which is its
 * size less the insets. A child's region comes first from the five slot fields set through the
 * setters, then from its REGION constraint, and is otherwise CENTER. layoutChildren takes the
 * first child found for each region and sizes the edge areas from preferred sizes. It then hands
 * each area to place, which applies the child's alignment and margin. The preferred-size methods
 * add up the same regions, so a parent of that size fits every region at its preferred size.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Lays children out around the parent's edges: top and bottom take the full width at their
 * preferred heights, left and right take their preferred widths in the band between, and the
 * center fills the rest. A child is in the region it was set to, or the one its "region"
 * constraint names; any other managed child is the center. Each is placed in its area by its
 * alignment and margin.
 */
public class BorderLayout extends Layout {

    public enum Region {
        TOP, RIGHT, BOTTOM, LEFT, CENTER
    }

    /**
     * regionOf compares these slot fields by identity. A widget set here but not among the
     * parent's managed children is never placed.
     */
    private Widget top, right, bottom, left, center;

    public Widget getTop() {
        return top;
    }

    public void setTop(Widget top) {
        this.top = top;
    }

    public Widget getRight() {
        return right;
    }

    public void setRight(Widget right) {
        this.right = right;
    }

    public Widget getBottom() {
        return bottom;
    }

    public void setBottom(Widget bottom) {
        this.bottom = bottom;
    }

    public Widget getLeft() {
        return left;
    }

    public void setLeft(Widget left) {
        this.left = left;
    }

    public Widget getCenter() {
        return center;
    }

    public void setCenter(Widget center) {
        this.center = center;
    }

    public static Pos getAlignment(Widget child) {
        return getConstraint(child, Constraints.ALIGNMENT);
    }

    public static void setAlignment(Widget child, Pos alignment) {
        setConstraint(child, Constraints.ALIGNMENT, alignment);
    }

    public static Insets getMargin(Widget child) {
        return getConstraint(child, Constraints.MARGIN);
    }

    public static void setMargin(Widget child, Insets margin) {
        setConstraint(child, Constraints.MARGIN, margin);
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    /**
     * An explicit slot wins over the constraint, so a child set as top but constrained to LEFT is
     * TOP. A missing or unreadable constraint falls back to CENTER.
     */
    private Region regionOf(Widget child) {
        if (child == top) return Region.TOP;
        if (child == right) return Region.RIGHT;
        if (child == bottom) return Region.BOTTOM;
        if (child == left) return Region.LEFT;
        if (child == center) return Region.CENTER;
        Region r = getConstraint(child, Constraints.REGION);
        return r != null ? r : Region.CENTER;
    }

    /**
     * Returns the first child in list order that has the region, or null when there is none. When
     * two children share a region, layoutChildren places only the first.
     */
    private Widget find(List<Widget> managed, Region region) {
        for (Widget w : managed) {
            if (regionOf(w) == region) {
                return w;
            }
        }
        return null;
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) {
            return;
        }
        setSnapToPixel(parent.isSnapToPixel());
        Insets padding = getInsets(parent);
        float x = padding.left(), y = padding.top();
        float w = parent.width() - padding.width(), h = parent.height() - padding.height();

        Widget t = find(managed, Region.TOP), b = find(managed, Region.BOTTOM);
        Widget l = find(managed, Region.LEFT), r = find(managed, Region.RIGHT), c = find(managed, Region.CENTER);

        // Heights come first so the side columns know the band height. Top is capped at the inner
        // height, bottom at what top left, and the band gets the rest, never below 0. E.g. h=100,
        // top wants 30, bottom wants 90: topH=30, bottomH=70, midH=0. Widths follow the same rule,
        // left first and then right.
        float topH = t == null ? 0 : Math.min(h, computeChildPrefAreaHeight(t, getMargin(t), w));
        float bottomH = b == null ? 0 : Math.min(h - topH, computeChildPrefAreaHeight(b, getMargin(b), w));
        float midH = Math.max(0, h - topH - bottomH);
        float leftW = l == null ? 0 : Math.min(w, computeChildPrefAreaWidth(l, getMargin(l), midH));
        float rightW = r == null ? 0 : Math.min(w - leftW, computeChildPrefAreaWidth(r, getMargin(r), midH));

        place(t, x, y, w, topH, Pos.TOP_LEFT);
        place(b, x, y + h - bottomH, w, bottomH, Pos.BOTTOM_LEFT);
        place(l, x, y + topH, leftW, midH, Pos.TOP_LEFT);
        place(r, x + w - rightW, y + topH, rightW, midH, Pos.TOP_RIGHT);
        // The center gets the width between the side columns, floored at 0 when the sides already
        // use all of it, and the full band height.
        place(c, x + leftW, y + topH, Math.max(0, w - leftW - rightW), midH, Pos.CENTER);
    }

    /**
     * A missing child is skipped. The region's default alignment applies only when the child has
     * no ALIGNMENT constraint, and both boolean flags are passed as true for every region.
     */
    private void place(Widget child, float x, float y, float w, float h, Pos defaultAlignment) {
        if (child == null) {
            return;
        }
        Pos pos = getAlignment(child);
        if (pos == null) {
            pos = defaultAlignment;
        }
        layoutInArea(child, x, y, w, h, 0, getMargin(child), true, true, pos.getHpos(), pos.getVpos());
    }

    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        List<Widget> managed = getManagedChildren(parent);
        // Top and bottom span the full width, so the widest of them counts, while left, right and
        // center sit side by side, so their widths add. E.g. top 200, left 50, center 100, right
        // 50 gives max(200, 200)=200, plus insets.
        float middle = 0, full = 0;
        for (Widget child : managed) {
            float pw = computeChildPrefAreaWidth(child, getMargin(child), -1);
            Region region = regionOf(child);
            if (region == Region.TOP || region == Region.BOTTOM) {
                full = Math.max(full, pw);
            } else {
                middle += pw;
            }
        }
        return Math.max(full, middle) + getInsets(parent).width();
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        List<Widget> managed = getManagedChildren(parent);
        // This reverses the width rule: top and bottom stack, so their heights add, while the
        // middle band is as high as its highest child.
        float middle = 0, edges = 0;
        for (Widget child : managed) {
            float ph = computeChildPrefAreaHeight(child, getMargin(child), -1);
            Region region = regionOf(child);
            if (region == Region.TOP || region == Region.BOTTOM) {
                edges += ph;
            } else {
                middle = Math.max(middle, ph);
            }
        }
        return edges + middle + getInsets(parent).height();
    }

    enum Constraints implements Layout.Constraints {
        REGION, ALIGNMENT, MARGIN;

        @Override
        public Object valueOf(JMNode node) {
            // MARGIN accepts any node and builds Insets from it; the other two need a scalar node
            // and otherwise give null. ALIGNMENT yields null when Pos.parse can't read the text.
            // REGION is matched case-insensitively with surrounding space ignored, and gives null
            // when no Region has that name.
            if (this == MARGIN) {
                return new Insets(node);
            }
            if (!JMHelper.isValue(node)) {
                return null;
            }
            String text = ((JMValue) node).asText("");
            if (this == ALIGNMENT) {
                return Pos.parse(text, null);
            }
            try {
                return Region.valueOf(text.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
