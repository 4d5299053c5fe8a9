package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

/**
 * AnchorPanel arranges its children relative to the four sides of the panel, using their anchor constraints.
 *
 * @see AnchorLayout
 */
public class AnchorPanel extends Pane {

    /**
     * Instantiates a new anchor panel.
     */
    public AnchorPanel() {
        // The layout is installed here because getLayout casts to AnchorLayout and every accessor
        // in this class goes through that cast.
        setLayout(new AnchorLayout());
    }

    @Override
    protected AnchorLayout getLayout() {
        // This cast holds only while the AnchorLayout from the constructor is kept. Replacing it
        // with another layout type makes every method here throw ClassCastException.
        return (AnchorLayout) super.getLayout();
    }

    /**
     * If <code>true</code> enables relative top and left anchors, i.e. anchors are calculated considering
     * offset X\Y of padding
     * @param relative relative top and left anchors
     *
     * @see #setPadding(Insets)
     */
    public void setRelative(boolean relative) {
        // The flag lives in the layout, not the panel, so it is lost if the layout is replaced.
        getLayout().setRelative(relative);
    }

    /**
     * relative top and left anchors flag
     * <code>true</code> if enabled. <code>false</code> otherwise
     * @return boolean
     *
     * @see #setRelative(boolean)
     */
    public boolean isRelative() {
        return getLayout().isRelative();
    }

    /**
     * If <code>true</code> restricts children bounds to this anchor-panel bounds
     * @param bounded bounded to this anchor-panel bounds
     *
     */
    public void setBounded(boolean bounded) {
        getLayout().setBounded(bounded);
    }

    /**
     * Returns the flag stored by setBounded, read from the layout.
     */
    public boolean isBounded() {
        return getLayout().isBounded();
    }

    /**
     * The default alignment for anchor-panel,
     * Example :
     * <pre>
     * {@code anchorPanel.setAlignment(Pos.CENTER);}
     * </pre>
     *
     * @param pos the position
     * @see Pos
     */
    public void setAlignment(Pos pos) {
        getLayout().setAlignment(pos);
    }

    /**
     * Resets constraints for child
     * @param child to constrain
     */
    public static void clearConstraints(Widget child) {
        // Static, so it acts on the child's own constraint data no matter which panel currently
        // holds the child.
        AnchorLayout.clearConstraints(child);
    }

    /**
     * Sets anchor position for  window's top, right, bottom and left edge.
     *
     * @param top    the top anchor offset
     * @param right  the right anchor offset
     * @param bottom the bottom anchor offset
     * @param left   the left anchor offset
     * @see AnchorLayout#setAnchors(Widget, Float, Float, Float, Float)
     * @see UnitInsets
     */
    public static void setAnchors(Widget child, Float top, Float right, Float bottom, Float left) {
        // All four values are forwarded unchanged, nulls included. What a null side means is
        // decided by AnchorLayout.
        AnchorLayout.setAnchors(child, top, right, bottom, left);
    }

    /**
     * Sets anchor positions for window's top, right bottom and left edge. The bottom anchor
     * gets the top value and the left anchor gets the right value.
     *
     * @param top  the top anchor offset
     * @param right the right anchor offset
     * @see AnchorLayout#setAnchors(Widget, Float, Float, Float, Float)
     * @see UnitInsets
     */
    public static void setAnchors(Widget child, Float top, Float right) {
        // Opposite sides mirror each other. For example, setAnchors(w, 10f, 5f) gives top 10,
        // right 5, bottom 10, left 5.
        setAnchors(child, top, right, top, right);
    }

    /**
     * Sets anchor positions for window's top, right, bottom and left edge. Anchored node will be
     * placed so its top, bottom, right and left edges on same distance from the edges of the canvas.
     *
     * @param anchor the anchor offset
     * @see AnchorLayout#setAnchors(Widget, Float, Float, Float, Float)
     * @see UnitInsets
     */
    public static void setAnchors(Widget child, Float anchor) {
        // The one value is used for every side. For example, 8f anchors all four edges 8 from the
        // panel's edges.
        setAnchors(child, anchor, anchor, anchor, anchor);
    }

    /**
     * Sets anchor positions for window's top, right, bottom and left edge from the given insets.
     *
     * @param anchors the anchors positions
     * @see AnchorLayout#setAnchors(Widget, Float, Float, Float, Float)
     * @see UnitInsets
     */
    public static void setAnchors(Widget child, Insets anchors) {
        AnchorLayout.setAnchors(child, anchors);
    }

    /**
     * Specifies anchors of the child in accordance with the style formating
     *
     * @param anchors the anchors positions
     * @see AnchorLayout#setAnchors(Widget, Float, Float, Float, Float)
     * @see UnitInsets
     */
    public static void setAnchors(Widget child, UnitInsets anchors) {
        AnchorLayout.setAnchors(child, anchors);
    }

    /**
     * The string is handed to AnchorLayout as is, so its accepted format is defined there.
     */
    public static void setAnchors(Widget child, String anchors) {
        AnchorLayout.setAnchors(child, anchors);
    }

    /**
     * Sets anchor position for window's top edge for widget.
     *
     * @param widget     the widget inside anchor-panel
     * @param topAnchors the top anchor offset
     * @see Widget
     */
    public static void setTopAnchor(Widget widget, Float topAnchors) {
        AnchorLayout.setTopAnchor(widget, topAnchors);
    }

    /**
     * Sets anchor position for window's top edge for widget.
     *
     * @param widget     the widget inside anchor-panel
     * @param topAnchors the top anchor offset
     * @see Widget
     */
    public static void setTopAnchor(Widget widget, UnitValue topAnchors) {
        // UnitValue overload of the Float setter above. Both write the same top constraint, so the
        // later call wins.
        AnchorLayout.setTopAnchor(widget, topAnchors);
    }

    /**
     * Returns top anchor constraint for widget.
     *
     * @param widget the container widget
     * @return the top anchor offset
     * @see Widget
     */
    public static UnitValue getTopAnchor(Widget widget) {
        // The return type is UnitValue even when the anchor was set through a Float overload.
        return AnchorLayout.getTopAnchor(widget);
    }

    /**
     * Sets anchor position for window's left edge for widget.
     *
     * @param widget     the container widget
     * @param leftAnchor the left anchor offset
     * @see Widget
     */
    public static void setLeftAnchor(Widget widget, UnitValue leftAnchor) {
        // UnitValue overload. It writes the same left constraint as the Float version, and the
        // later call wins.
        AnchorLayout.setLeftAnchor(widget, leftAnchor);
    }

    /**
     * Sets anchor position for window's left edge for widget.
     *
     * @param widget      the container widget
     * @param leftAnchors the left anchor offset
     * @see Widget
     */
    public static void setLeftAnchor(Widget widget, Float leftAnchors) {
        AnchorLayout.setLeftAnchor(widget, leftAnchors);
    }

    /**
     * Returns left anchor constraint for widget.
     *
     * @param widget the container widget
     * @return the left anchor offset
     * @see Widget
     */
    public static UnitValue getLeftAnchor(Widget widget) {
        return AnchorLayout.getLeftAnchor(widget);
    }

    /**
     * Sets anchor position for window's bottom edge for widget.
     *
     * @param widget        the container widget
     * @param bottomAnchors the bottom anchor offset
     * @see Widget
     */
    public static void setBottomAnchor(Widget widget, UnitValue bottomAnchors) {
        // UnitValue overload. It writes the same bottom constraint as the Float version, and the
        // later call wins.
        AnchorLayout.setBottomAnchor(widget, bottomAnchors);
    }

    /**
     * Sets anchor position for window's bottom edge for widget.
     *
     * @param widget        the container widget
     * @param bottomAnchors the bottom anchor offset
     * @see Widget
     */
    public static void setBottomAnchor(Widget widget, Float bottomAnchors) {
        AnchorLayout.setBottomAnchor(widget, bottomAnchors);
    }

    /**
     * Returns bottom anchor constraint for widget.
     *
     * @param widget the container widget
     * @return the bottom anchor offset
     * @see Widget
     */
    public static UnitValue getBottomAnchor(Widget widget) {
        return AnchorLayout.getBottomAnchor(widget);
    }

    /**
     * Sets anchor position for window's right edge for widget.
     *
     * @param widget      the container widget
     * @param rightAnchor the right anchor offset
     * @see Widget
     */
    public static void setRightAnchor(Widget widget, UnitValue rightAnchor) {
        // UnitValue overload. It writes the same right constraint as the Float version, and the
        // later call wins.
        AnchorLayout.setRightAnchor(widget, rightAnchor);
    }

    /**
     * Sets anchor position for window's right edge for widget.
     *
     * @param widget      the container widget
     * @param rightAchors the right anchor offset
     * @see Widget
     */
    public static void setRightAnchor(Widget widget, Float rightAchors) {
        AnchorLayout.setRightAnchor(widget, rightAchors);
    }

    /**
     * Returns right anchor constraint for widget.
     *
     * @param widget the container widget
     * @return the right anchor offset
     * @see Widget
     */
    public static UnitValue getRightAnchor(Widget widget) {
        return AnchorLayout.getRightAnchor(widget);
    }

}
