/*
 * Stretches each child of a stack layout so that chosen edges line up with the edges of a separate
 * root widget, found by a path string and cached. layoutChildren resolves the root once and then
 * lets the stack layout place children; each placement comes back through layoutInArea, which
 * first keeps the stack position and then moves the chosen edges onto the root's bounds, converted
 * into the child's parent coordinates. Which edges to attach, and whether the root's transform is
 * used, can be set per child through constraints or for the whole layout, with the per-child value
 * taking priority. Changing the root path drops the cached root so the next layout pass looks it
 * up again.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Side;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.ArrayList;
import java.util.List;

public class AttachToEdgeLayout extends StackLayout {

    /**
     * Holds the lookup path for the root widget; any invalidation first clears the cached root, so
     * the widget is found again on the next layout pass instead of an old one being kept.
     */
    private StringProperty rootPathProperty = new StringProperty("#ROOT") {
        @Override
        protected void invalidate() {
            invalidateRoot();
            super.invalidate();
        }
    };

    private ParentWidget root;
    private List<Side> sides;
    private boolean ignoreXform;

    /**
     * Parent constraints followed by this layout's own, so both sets are recognised for children
     * of this layout.
     */
    private Layout.Constraints[] constraints;

    public AttachToEdgeLayout() {
        Layout.Constraints[] superConstraints = super.constraints();
        Constraints[] constraints = Constraints.values();
        // The stack layout's constraints are copied first and SIDES and IGNORE_XFORM are appended
        // after them; the order follows the arraycopy offsets.
        this.constraints = new Layout.Constraints[superConstraints.length + constraints.length];
        System.arraycopy(superConstraints, 0, this.constraints, 0, superConstraints.length);
        System.arraycopy(constraints, 0, this.constraints, superConstraints.length, constraints.length);
    }

    /**
     * Returns null instead of an empty list when the node is not an array or no entry names a
     * valid side, so callers fall back to the layout-wide sides or to alignment.
     */
    protected static List<Side> parseSides(JMNode jmSides) {
        if (JMHelper.isArray(jmSides)) {
            List<Side> sides = new ArrayList<>();
            JMArray jmArray = (JMArray) jmSides;
            for (int i = 0; i < jmArray.size(); i++) {
                // Unrecognised names parse to null and are skipped, so ["left", "bogus"] gives
                // just [LEFT].
                Side side = Side.parse(jmArray.getString(i), null);
                if (side != null) {
                    sides.add(side);
                }
            }
            if (!sides.isEmpty()) {
                return sides;
            }
        }
        return null;
    }

    @Override
    public void setup(JMObject<JMNode> json, ParentWidget xui) {
        super.setup(json, xui);

        // Keys that are absent leave the current values unchanged; a "sides" array with no valid
        // entries sets the sides to null.
        if (json.contains("sides")) {
            setSides(parseSides(json.get("sides")));
        }

        if (json.contains("ignore_xform")) {
            setIgnoreXform(json.getBoolean("ignore_xform"));
        }
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        //lazyInit root widget
        if (root == null) {
            // The lookup starts from the laid-out parent, and the result is kept until
            // invalidateRoot clears it.
            Widget rootWidget = WidgetUtils.lookupWidget(parent, getRootPath());
            if (rootWidget == null || !(rootWidget instanceof ParentWidget)) {
                // If no root is found, or it is not a ParentWidget, the pass ends here without
                // calling the stack layout, so children keep their previous bounds and the lookup
                // is tried again next pass.
                return;
            }
            root = (ParentWidget) rootWidget;
        }

        super.layoutChildren(parent);
    }

    @Override
    protected void layoutInArea(Widget child,
                                float areaX, float areaY,
                                float areaW, float areaH,
                                float areaBaselineOffset,
                                Insets margin,
                                boolean fillWidth,
                                boolean fillHeight,
                                HPos hAlignment,
                                VPos vAlignment,
                                boolean snapToPixel) {
        // The stack layout positions the child first; its x, y, width and height are the starting
        // point for every edge that is not attached. layoutInArea relies on root having been
        // resolved by layoutChildren.
        super.layoutInArea(child, areaX, areaY, areaW, areaH, areaBaselineOffset,
                margin, fillWidth, fillHeight, hAlignment, vAlignment, snapToPixel);

        float widgetX = child.x(), widgetY = child.y();
        float widgetW = child.width(), widgetH = child.height();

        final IPoint2D leftTopCorner = new Point2D();
        final IPoint2D rightBottomCorner = new Point2D();

        ParentWidget parent = child.getParent();

        // The root's top-left corner (0,0) and its bottom-right corner (width,height) are
        // converted into the parent's coordinates, either through WidgetUtils or through the
        // root's own localToWidget, as chosen by ignoreXform.
        if (ignoreXform(child)) {
            WidgetUtils.localToWidget(root, parent, 0, 0, leftTopCorner);
            WidgetUtils.localToWidget(root, parent, root.width(), root.height(), rightBottomCorner);
        } else {
            root.localToWidget(parent, 0, 0, leftTopCorner);
            root.localToWidget(parent, root.width(), root.height(), rightBottomCorner);
        }

        List<Side> sides = sides(child);

        boolean left, right, top, bottom;

        // Without explicit sides, alignment decides: LEFT attaches the left edge, RIGHT the right
        // edge and CENTER both; TOP, BOTTOM and CENTER work the same way vertically.
        if (sides == null) {
            left = hAlignment == HPos.LEFT || hAlignment == HPos.CENTER;
            right = hAlignment == HPos.RIGHT || hAlignment == HPos.CENTER;
            top = vAlignment == VPos.TOP || vAlignment == VPos.CENTER;
            bottom = vAlignment == VPos.BOTTOM || vAlignment == VPos.CENTER;
        } else {
            left = sides.contains(Side.LEFT);
            right = sides.contains(Side.RIGHT);
            top = sides.contains(Side.TOP);
            bottom = sides.contains(Side.BOTTOM);
        }

        // Both sides span the root's full width. Left only keeps the child's right edge and pulls
        // the left edge out: x=50, w=100 with the root's left at -20 gives x=-20, w=170. Right
        // only keeps x and stretches to the root's right edge: with the right edge at 300, w=250.
        if (left && right) {
            widgetX = leftTopCorner.x();
            widgetW = rightBottomCorner.x() - widgetX;
        } else if (left) {
            widgetW += widgetX - leftTopCorner.x();
            widgetX = leftTopCorner.x();
        } else if (right) {
            widgetW = rightBottomCorner.x() - widgetX;
        } else {
            widgetX = child.x();
            widgetW = child.width();
        }

        // Same rules as the horizontal case, using the root's top and bottom edges.
        if (top && bottom) {
            widgetY = leftTopCorner.y();
            widgetH = rightBottomCorner.y() - widgetY;
        } else if (top) {
            widgetH += widgetY - leftTopCorner.y();
            widgetY = leftTopCorner.y();
        } else if (bottom) {
            widgetH = rightBottomCorner.y() - widgetY;
        } else {
            widgetY = child.y();
            widgetH = child.height();
        }

        child.relocate(widgetX, widgetY);
        child.resize(widgetW, widgetH);
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return constraints;
    }

    /**
     * Marks a widget which sides should be attached to the root.
     */
    public List<Side> getSides() {
        return sides;
    }

    public void setSides(List<Side> sides) {
        this.sides = sides;
    }

    /**
     * A child's own SIDES constraint wins; the layout-wide list is used only when the child has
     * none.
     */
    protected List<Side> sides(Widget child) {
        List<Side> sides = getSides(child);
        return sides == null ? getSides() : sides;
    }

    public static List<Side> getSides(Widget widget) {
        return (List<Side>) getConstraint(widget, Constraints.SIDES);
    }

    public static void setSides(Widget widget, List<Side> edges) {
        setConstraint(widget, Constraints.SIDES, edges);
    }

    /**
     * Whether root position/scale/rotation is ignored during attachment calculation.
     */
    public boolean isIgnoreXform() {
        return ignoreXform;
    }

    public void setIgnoreXform(boolean ignoreXform) {
        this.ignoreXform = ignoreXform;
    }

    /**
     * Returns the child's IGNORE_XFORM constraint when set, otherwise the layout-wide flag.
     */
    protected Boolean ignoreXform(Widget child) {
        Boolean ignoreTransform = isIgnoreXform(child);
        return ignoreTransform != null ? ignoreTransform : isIgnoreXform();
    }

    public static Boolean isIgnoreXform(Widget widget) {
        return (Boolean) getConstraint(widget, Constraints.IGNORE_XFORM);
    }

    public static void setIgnoreXform(Widget widget, Boolean value) {
        setConstraint(widget, Constraints.IGNORE_XFORM, value);
    }

    public void invalidateRoot() {
        this.root = null;
    }

    public String getRootPath() {
        return rootPathProperty.getValue();
    }

    public void setRootPath(String rootPath) {
        this.rootPathProperty.setValue(rootPath);
    }

    enum Constraints implements Layout.Constraints {
        SIDES, IGNORE_XFORM;

        @Override
        public Object valueOf(JMNode value) {
            // Converts a JSON constraint value. SIDES needs an array and IGNORE_XFORM a scalar,
            // read as a boolean that defaults to false; any other node type throws
            // IllegalArgumentException.
            switch (this) {
                case SIDES:
                    if (!JMHelper.isArray(value)) {
                        throw new IllegalArgumentException("sides constraint must be JMArray, " + value.nodeType() + " found");
                    }
                    return parseSides(value);
                case IGNORE_XFORM:
                    if (JMHelper.isValue(value)) {
                        return ((JMValue) value).asBoolean(false);
                    } else {
                        throw new IllegalArgumentException("constraint must be JMValue, " + value.nodeType() + " found");
                    }
            }
            return null;
        }
    }

}
