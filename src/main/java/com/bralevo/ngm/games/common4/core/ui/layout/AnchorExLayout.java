/*
 * Lays out children by their anchors like the base anchor layout, but any child marked absolute is
 * measured and placed against a root widget found by a path lookup instead of against its own
 * parent. The root is looked up on the first layout pass, cached, and cleared when the root path
 * changes. Absolute children get their final position by converting a root-space point into the
 * parent's coordinates. ABSOLUTE and IGNORE_XFORM are appended to the base constraints so they can
 * be read from node data, and each per-child value falls back to the layout-wide setting when
 * unset.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.List;

/**
 * Extended implementation of {@link AnchorLayout}.
 * Adds absolute layout mode, where children are anchored relative to a root widget.
 */
public class AnchorExLayout extends AnchorLayout {

    /**
     * Layout-wide default for children that have no ABSOLUTE constraint; false means children are
     * placed relative to their parent.
     */
    private BooleanProperty absolute = new BooleanProperty(false);
    /**
     * Changing the path clears the cached root before the invalidation propagates, so the next
     * layout pass looks the root up again.
     */
    private StringProperty rootPathProperty = new StringProperty("#ROOT") {
        @Override
        protected void invalidate() {
            invalidateRoot();
            super.invalidate();
        }
    };
    /**
     * Layout-wide default for children without IGNORE_XFORM; when true, absolute positions are
     * converted through WidgetUtils instead of root.localToWidget.
     */
    private boolean ignoreXform;

    /**
     * Cached result of the root path lookup; null until the first successful layout pass and again
     * after invalidateRoot().
     */
    private ParentWidget root;
    private Layout.Constraints[] constraints;

    public AnchorExLayout() {
        // Base constraints come first, followed by ABSOLUTE and then IGNORE_XFORM, so the combined
        // array is the base list plus two.
        Layout.Constraints[] constraints = super.constraints();
        Constraints[] own = Constraints.values();
        this.constraints = new Layout.Constraints[constraints.length + own.length];
        System.arraycopy(constraints, 0, this.constraints, 0, constraints.length);
        System.arraycopy(own, 0, this.constraints, constraints.length, own.length);
    }

    @Override
    public void setup(JMObject<JMNode> layoutNode, ParentWidget widget) {
        super.setup(layoutNode, widget);
        // Each key is applied only when present, so a layout node without it keeps the current
        // value, for example the root path "#ROOT".
        if (layoutNode.contains("absolute")) {
            setAbsolute(layoutNode.getBoolean("absolute"));
        }
        if (layoutNode.contains("root-path")) {
            setRootPath(layoutNode.getString("root-path"));
        }
        if (layoutNode.contains("ignore_xform")) {
            setIgnoreXform(layoutNode.getBoolean("ignore_xform"));
        }
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managedChildren = getManagedChildren(parent);
        if (managedChildren.isEmpty()) return;
        if (root == null) {
            Widget rootWidget = WidgetUtils.lookupWidget(parent, getRootPath());
            // If the path resolves to nothing or to a non-parent widget, the whole pass returns
            // early. No child is laid out, not even the parent-relative ones, and the lookup is
            // retried on the next pass.
            if (rootWidget == null || !(rootWidget instanceof ParentWidget)) return;
            root = (ParentWidget) rootWidget;
        }
        // One point object is reused for every child as the output of the coordinate conversion.
        IPoint2D rootPoint2D = new Point2D();
        setSnapToPixel(parent.isSnapToPixel());
        Insets parentInsets = getInsets(parent);
        Insets rootInsets = getInsets(root);
        for (int i = 0, size = managedChildren.size(); i < size; i++) {
            Widget child = managedChildren.get(i);
            boolean absolute = absolute(child);
            // Insets and available size both come from the widget the child is anchored to, so the
            // anchors of an absolute child are measured inside the root.
            Insets insets = absolute ? rootInsets : parentInsets;
            ParentWidget container = absolute ? root : parent;

            float maxWidth = container.width();
            float maxHeight = container.height();

            // Retrieve anchors
            UnitValue top = getTopAnchor(child);
            UnitValue right = getRightAnchor(child);
            UnitValue bottom = getBottomAnchor(child);
            UnitValue left = getLeftAnchor(child);

            Unit topUnit = getUnit(child, top);
            Unit rightUnit = getUnit(child, right);
            Unit bottomUnit = getUnit(child, bottom);
            Unit leftUnit = getUnit(child, left);

            // Determine resize/relocate mode
            boolean resizeX = leftUnit != null && rightUnit != null;
            boolean resizeY = topUnit != null && bottomUnit != null;

            // Calculate top, right, bottom, left anchors
            float topAnchor = topUnit == null ? 0 : Unit.pixels(topUnit, top.getValue(), maxHeight, 0);
            // Anchors are converted to pixels against the container's height or width; a missing
            // anchor counts as 0 and matters only through the resize and position checks.
            float bottomAnchor = bottomUnit == null ? 0 : Unit.pixels(bottomUnit, bottom.getValue(), maxHeight, 0);
            float leftAnchor = leftUnit == null ? 0 : Unit.pixels(leftUnit, left.getValue(), maxWidth, 0);
            float rightAnchor = rightUnit == null ? 0 : Unit.pixels(rightUnit, right.getValue(), maxWidth, 0);

            // Compute child width/height
            float width, height;
            Float aspectRatio = child.getAspectRatio();
            Bias contentBias = child.getContentBias();
            Bounds bounds = child.getLayoutBounds();
            // Fallback position for an axis with no anchor: the child's current position plus its
            // layout-bounds minimum, so x 50 with minX -5 gives 45.
            float x = child.x() + bounds.minX();
            float y = child.y() + bounds.minY();
            if (contentBias == null) {
                // Compute width and height independently
                width = computeChildWidth(child, container, insets, resizeX, leftAnchor, rightAnchor, -1);
                height = computeChildHeight(child, container, insets, resizeY, topAnchor, bottomAnchor, -1);
            } else if (contentBias == Bias.LANDSCAPE) {
                // Compute width first, then compute height by width
                width = computeChildWidth(child, container, insets, resizeX, leftAnchor, rightAnchor, -1);
                height = computeChildHeight(child, container, insets, resizeY, topAnchor, bottomAnchor, width);
            } else { // PORTRAIT bias
                // Compute height first, then compute width by height
                height = computeChildHeight(child, container, insets, resizeY, topAnchor, bottomAnchor, -1);
                width = computeChildWidth(child, container, insets, resizeX, leftAnchor, rightAnchor, height);
            }
            float computedWidth = width;
            float computedHeight = height;

            if (aspectRatio != null) {
                if (contentBias == null) { // Compute width or height from scaled aspect ratio by biggest variant
                    // Shrinks whichever side would break the ratio: a 200x200 box with ratio 2
                    // becomes 200x100, and with ratio 0.5 it becomes 100x200.
                    boolean adjustHeight = aspectRatio >= width / height;
                    if (adjustHeight) {
                        height = width / aspectRatio;
                    } else {
                        width = aspectRatio * height;
                    }
                } else { // Compute width or height from the biased size with respect of aspect ratio
                    if (contentBias.isHorizontal()) {
                        height = width / aspectRatio;
                    }
                    if (contentBias.isVertical()) {
                        width = height * aspectRatio;
                    }
                }
            }
            // Compute corrected x and y by anchors
            if (leftUnit != null) {
                // The left anchor takes precedence over the right one, so a child with both
                // anchors is positioned from the left edge.
                x = insets.left() + leftAnchor;
            } else if (rightUnit != null) {
                // Uses the width after any aspect adjustment but before the min/max clamp:
                // container 1000, right inset 10, anchor 20 and width 100 give x = 870.
                x = maxWidth - insets.right() - rightAnchor - width;
            }

            if (topUnit != null) {
                y = insets.top() + topAnchor;
            } else if (bottomUnit != null) {
                y = maxHeight - insets.bottom() - bottomAnchor - height;
            }

            // Skip further processing if child is not bounded
            if (bounded(child)) {
                // Clamp size by child's min/max size
                if (resizeX) {
                    // Clamping applies only on an axis anchored on both sides; a one-side axis
                    // keeps its computed size.
                    width = boundedWidth(width, child);
                }
                if (resizeY) {
                    height = boundedHeight(height, child);
                }
            }

            Pos alignment = alignmentPos(child);
            if (alignment == null) alignment = Pos.TOP_LEFT;

            // When the aspect ratio or clamping changed the size, the alignment shifts the child
            // within the area it was first computed for; with no alignment set, TOP_LEFT is used.
            if (computedWidth != width) {
                x += alignment.getHpos().offset(computedWidth, width);
            }

            if (computedHeight != height) {
                y += alignment.getVpos().offset(computedHeight, height);
            }

            // Size and position are snapped using the parent's snap setting, which was copied onto
            // this layout above.
            child.resize(snapSize(width), snapSize(height));
            if (absolute) {
                if (ignoreXform(child)) {
                    // x and y are in root space and are converted into the parent's coordinates so
                    // that relocate receives parent-local values. The WidgetUtils variant is used
                    // when ignore-transform is set for the child, or for the layout if the child
                    // has no value.
                    WidgetUtils.localToWidget(root, parent, x, y, rootPoint2D);
                } else {
                    root.localToWidget(parent, x, y, rootPoint2D);
                }
                child.relocate(snapPos(rootPoint2D.x()), snapPos(rootPoint2D.y()));
            } else {
                child.relocate(snapPos(x), snapPos(y));
            }
        }
    }

    /**
     * Stretches only when the child is anchored on both sides and is resizable: container 1000,
     * insets width 20 and anchors 30 and 50 give 900. Otherwise the preferred width is used,
     * computed for the given height, or for -1 when no height is known yet.
     */
    private float computeChildWidth(Widget child, ParentWidget container, Insets insets, boolean resizeX,
                                    float leftAnchor, float rightAnchor, float height) {
        // Return child's width with respect to resizing ability
        return resizeX && child.isResizable() ?
                container.width() - insets.width() - leftAnchor - rightAnchor :
                computeChildPrefAreaWidth(child, Insets.EMPTY, height);
    }

    /**
     * Applies the same rule on the vertical axis, with the width passed in for a landscape-biased
     * child.
     */
    private float computeChildHeight(Widget child, ParentWidget container, Insets insets, boolean resizeY,
                                     float topAnchor, float bottomAnchor, float width) {
        // Return child's height with respect to resizing ability
        return resizeY && child.isResizable() ?
                container.height() - insets.height() - topAnchor - bottomAnchor :
                computeChildPrefAreaHeight(child, Insets.EMPTY, width);
    }

    /**
     * Computes a width that is bounded from below by minimum width and from above by maximum width of specified {@code Widget}
     *
     * @param width The candidate width
     * @param child The target {@code Widget} here for bound computing
     * @return A bounded width
     */
    private float boundedWidth(float width, Widget child) {
        float minWidth = child.minWidth(-1);
        float maxWidth = child.maxWidth(-1);
        // If the minimum exceeds the maximum, the maximum wins because it is applied last:
        // candidate 50, min 80 and max 60 give 60.
        return Math.min(Math.max(width, minWidth), maxWidth);
    }

    /**
     * Computes a height that is bounded from below by minimum height and from above by maximum height of specified {@code Widget}
     *
     * @param height The candidate height
     * @param child  The target {@code Widget} here for bound computing
     * @return A bounded height
     */
    private float boundedHeight(float height, Widget child) {
        float minHeight = child.minHeight(-1);
        float maxHeight = child.maxHeight(-1);
        // Same ordering as boundedWidth, so the maximum height wins over a larger minimum height.
        return Math.min(Math.max(height, minHeight), maxHeight);
    }

    /**
     * Forces the next layoutChildren call to look the root up again; the root path property calls
     * this whenever it is invalidated.
     */
    public void invalidateRoot() {
        root = null;
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return constraints;
    }

    public BooleanProperty absoluteProperty() {
        return absolute;
    }

    /**
     * Returns the layout-wide flag, not any child's own value.
     */
    public Boolean isAbsolute() {
        return absolute.getValue();
    }

    public void setAbsolute(Boolean value) {
        absolute.setValue(value);
    }

    /**
     * A per-child ABSOLUTE value, whether true or false, overrides the layout flag; only a null
     * constraint falls back to it.
     */
    protected Boolean absolute(Widget child) {
        Boolean absolute = isAbsolute(child);
        return absolute == null ? isAbsolute() : absolute;
    }

    public static Boolean isAbsolute(Widget child) {
        return (Boolean) getConstraint(child, Constraints.ABSOLUTE);
    }

    public static void setAbsolute(Widget child, Boolean value) {
        setConstraint(child, Constraints.ABSOLUTE, value);
    }

    public boolean isIgnoreXform() {
        return ignoreXform;
    }

    public void setIgnoreXform(boolean value) {
        this.ignoreXform = value;
    }

    /**
     * Uses the same fallback as absolute(child), applied to IGNORE_XFORM.
     */
    protected Boolean ignoreXform(Widget child) {
        Boolean ignoreXform = isIgnoreXform(child);
        return ignoreXform != null ? ignoreXform : isIgnoreXform();
    }

    public static Boolean isIgnoreXform(Widget child) {
        return (Boolean) getConstraint(child, Constraints.IGNORE_XFORM);
    }

    public static void setIgnoreXform(Widget child, Boolean value) {
        setConstraint(child, Constraints.IGNORE_XFORM, value);
    }

    public String getRootPath() {
        return rootPathProperty.getValue();
    }

    public void setRootPath(String rootPathProperty) {
        this.rootPathProperty.setValue(rootPathProperty);
    }

    /**
     * The two constraints this layout adds; both are parsed from a plain value node into a
     * Boolean.
     */
    enum Constraints implements Layout.Constraints {
        ABSOLUTE, IGNORE_XFORM;

        @Override
        public Object valueOf(JMNode node) {
            switch (this) {
                case ABSOLUTE:
                case IGNORE_XFORM:
                    // Non-value nodes are rejected with the node's type in the message; value
                    // nodes are read with false passed as the default to asBoolean.
                    if (!JMHelper.isValue(node)) {
                        throw new IllegalArgumentException("constraint must be JMValue, " + node.nodeType() + " found");
                    }
                    return ((JMValue) node).asBoolean(false);
                default:
                    return null;
            }
        }

    }
}
