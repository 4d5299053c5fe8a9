package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.BorderLayout;

/**
 * BorderPane lays out child widgets around the node, putting them on the top, right, bottom, left and center.
 * <p>Can specify margins which will be placed around each region.</p>
 *
 * <p>Node's alignment and margin should be set with static functions
 * {@link #setAlignment(Widget, Pos)} and {@link #setMargin(Widget, Insets)}.</p>
 *
 * @see BorderLayout
 *
 */
public class BorderPanel extends Pane {

    /**
     * Instantiates a new border panel.
     */
    public BorderPanel() {
        // Installs the layout that getLayout casts to. Every region getter and setter depends on
        // it.
        setLayout(new BorderLayout());
    }

    @Override
    public BorderLayout getLayout() {
        // This cast holds only while the BorderLayout from the constructor is kept. Another layout
        // type makes the region methods throw ClassCastException.
        return (BorderLayout) super.getLayout();
    }

    /**
     * Returns node set as top in border panel
     * @return  node set as top in border panel
     */
    public Widget getTop() {
        // The region widgets are held by the layout, so this reads the layout's state rather than
        // the panel's child order.
        return getLayout().getTop();
    }

    /**
     * Returns node set as right in border panel
     * @return  node set as right in border panel
     */
    public Widget getRight() {
        return getLayout().getRight();
    }

    /**
     * Returns node set as bottom in border panel
     * @return  node set as bottom in border panel
     */
    public Widget getBottom() {
        return getLayout().getBottom();
    }

    /**
     * Returns node set as left in border panel
     * @return  node set as left in border panel
     */
    public Widget getLeft() {
        return getLayout().getLeft();
    }

    /**
     * Returns node set as center in border panel
     * @return node set as center in border panel
     */
    public Widget getCenter() {
        return getLayout().getCenter();
    }

    /**
     * Sets top child node and specifies it's alignment
     * @param top the top node
     * @param alignment the node's alignment
     *
     * @see #setAlignment(Widget, Pos)
     */
    public void setTop(Widget top, Pos alignment) {
        // A null alignment skips the call, so an alignment already stored on the widget survives.
        // To clear it, call setAlignment(child, null) directly. The alignment is stored before the
        // widget is placed in its region.
        if(alignment!=null)setAlignment(top, alignment);
        getLayout().setTop(top);
    }

    /**
     * Sets right child node and specifies it's alignment
     * @param right the right node
     * @param alignment the node's alignment
     *
     * @see #setAlignment(Widget, Pos)
     */
    public void setRight(Widget right, Pos alignment) {
        // A null alignment keeps the alignment already stored on the widget. The alignment is
        // applied before the region is assigned.
        if(alignment!=null)setAlignment(right, alignment);
        getLayout().setRight(right);
    }

    /**
     * Sets bottom child node and specifies it's alignment
     * @param bottom the bottom node
     * @param alignment the node's alignment
     *
     * @see #setAlignment(Widget, Pos)
     */
    public void setBottom(Widget bottom, Pos alignment) {
        // A null alignment keeps the alignment already stored on the widget. The alignment is
        // applied before the region is assigned.
        if(alignment!=null)setAlignment(bottom, alignment);
        getLayout().setBottom(bottom);
    }

    /**
     * Sets left child node and specifies it's alignment
     * @param left the left node
     * @param alignment the node's alignment
     *
     * @see #setAlignment(Widget, Pos)
     */
    public void setLeft(Widget left, Pos alignment) {
        // A null alignment keeps the alignment already stored on the widget. The alignment is
        // applied before the region is assigned.
        if(alignment!=null)setAlignment(left, alignment);
        getLayout().setLeft(left);
    }

    /**
     * Sets center child node and specifies it's alignment
     * @param center the center node
     * @param alignment the node's alignment
     *
     * @see #setAlignment(Widget, Pos)
     */
    public void setCenter(Widget center, Pos alignment) {
        // A null alignment keeps the alignment already stored on the widget. The alignment is
        // applied before the region is assigned.
        if(alignment!=null)setAlignment(center, alignment);
        getLayout().setCenter(center);
    }

    /**
     * Sets top child node keeping its current alignment
     * @param top the top node
     */
    public void setTop(Widget top){setTop(top, null);}

    /**
     * Sets right child node keeping its current alignment
     * @param right the right node
     */
    public void setRight(Widget right){setRight(right, null);}

    /**
     * Sets bottom child node keeping its current alignment
     * @param bottom the bottom node
     */
    public void setBottom(Widget bottom){setBottom(bottom, null);}

    /**
     * Sets left child node keeping its current alignment
     * @param left the left node
     */
    public void setLeft(Widget left){setLeft(left, null);}

    /**
     * Sets center child node keeping its current alignment
     * @param center the center node
     */
    public void setCenter(Widget center){setCenter(center, null);}

    /**
     * Resets constraints for specified nodes
     * @param child to clear constraints
     */
    public static void clearConstraints(Widget child) {
        // Unlike the region setters, this forwards null to the layout, so margin and alignment are
        // actually reset rather than kept.
        setMargin(child, null);
        setAlignment(child, null);
    }

    /**
     * Returns alignment for child node
     *
     * @param child to get alignment
     * @return set alignment position
     * @see Pos
     * @see #setAlignment(Widget, Pos)
     */
    public static Pos getAlignment(Widget child) {
        return BorderLayout.getAlignment(child);
    }

    /**
     * Sets border-panel's node alignment (relative to panel)
     * @param child to alignment
     * @param alignment alignment position
     * @see Pos
     */
    public static void setAlignment(Widget child, Pos alignment) {
        // Static and keyed on the child, so the value stays with the widget rather than with a
        // particular panel.
        BorderLayout.setAlignment(child, alignment);
    }

    /**
     * Returns margin for border-panel child
     * @param child to get margin
     * @return margin for border-panel child
     */
    public static Insets getMargin(Widget child) {
        return BorderLayout.getMargin(child);
    }

    /**
     * Keeps an additional space around border-panel child
     * @param child to be margin
     * @param margin the space around children
     */
    public static void setMargin(Widget child, Insets margin) {
        BorderLayout.setMargin(child, margin);
    }

}
