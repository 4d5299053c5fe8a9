package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;

/**
 * The {@code HBox} lays out its children in a single row
 *
 * @see HBoxLayout
 */
public class HBox extends Pane {

    /**
     * Creates a new instance of HBox.
     */
    public HBox() {
        // Installs the layout that getLayout casts to. Every accessor here depends on it.
        setLayout(new HBoxLayout());
    }

    /**
     * Creates a new instance of HBox with default alignment.
     *
     * @param aligment the alignment instance
     * @see #setAlignment(Pos)
     */
    public HBox(Pos aligment) {
        // this() must run first, because setAlignment delegates to the layout installed there.
        this();
        setAlignment(aligment);
    }

    @Override
    protected HBoxLayout getLayout() {
        // This cast holds only while the HBoxLayout from the constructor is kept. Another layout
        // type makes every accessor throw ClassCastException.
        return (HBoxLayout) super.getLayout();
    }

    /**
     * Returns inner alignment of the HBox which will be used by default for aligning it's children
     *
     * @return the default alignment
     * @see Pos
     */
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    /**
     * Specifies default alignment of nodes for the HBox
     *
     * @param alignment the default alignment
     * @see #getAlignment()
     */
    public void setAlignment(Pos alignment) {
        getLayout().setAlignment(alignment);
    }

    /**
     * Returns default horizontal gap between nodes inside the HBox
     *
     * @return the default horizontal space
     */
    public float getSpacing() {
        return getLayout().getSpacing();
    }

    /**
     * Specifies default horizontal gap between nodes inside the HBox
     *
     * @param spacing the default horizontal space
     */
    public void setSpacing(float spacing) {
        // Stored in the layout and applied between adjacent children on the next layout pass.
        getLayout().setSpacing(spacing);
    }

    /**
     * Returns fill height flag for HBox.
     *
     * @return boolean
     * @see #setFillHeight(boolean)
     */
    public boolean isFillHeight() {
        return getLayout().isFillHeight();
    }

    /**
     * If <code>true</code> children heights are set to preferred maximum height
     *
     * @param fillHeight if to fill height
     */
    public void setFillHeight(boolean fillHeight) {
        getLayout().setFillHeight(fillHeight);
    }

    /**
     * Is distribute children
     *
     * @return is distribute children
     */
    public boolean isDistribute() {
        return getLayout().isDistribute();
    }

    /**
     * Distributes the additional space (if any) between children, ignoring children
     * grow flags.
     *
     * @param distribute distribute the additional space
     */
    public void setDistribute(boolean distribute) {
        // When true, extra width is spread among children regardless of their hgrow values.
        getLayout().setDistribute(distribute);
    }

    /**
     * Unsets all applied constrains to the widget
     *
     * @param child to unset constraint
     * @see #setMargin(Widget, Insets)
     * @see #setHgrow(Widget, Priority)
     */
    public static void clearConstraints(Widget child) {
        // Resets the margin and the horizontal grow preference.
        setMargin(child, null);
        setHgrow(child, null);
    }

    /**
     * Returns margin for HBox node
     *
     * @param child to get margin
     * @return insets of child node
     */
    public static Insets getMargin(Widget child) {
        return HBoxLayout.getMargin(child);
    }

    /**
     * Sets margin for HBox node.
     *
     * @param child  the child to margin
     * @param margin margin value
     */
    public static void setMargin(Widget child, Insets margin) {
        HBoxLayout.setMargin(child, margin);
    }

    /**
     * Returns horizontal grow preference
     *
     * @param child to get hgrow
     * @return priority
     */
    public static Priority getHgrow(Widget child) {
        // Static and keyed on the child, so the preference travels with the widget.
        return HBoxLayout.getHgrow(child);
    }

    /**
     * Sets horizontal grow preference.
     * This will be used during layout/resizing of the HBox.
     *
     * @param child to set hgrow
     * @param priority   horizontal grow preference
     */
    public static void setHgrow(Widget child, Priority priority) {
        HBoxLayout.setHgrow(child, priority);
    }

    /**
     * Returns grow ratio
     *
     * @param child to get grow ratio
     * @return ratio float value
     */
    public static Float getGrowRatio(Widget child) {
        // A Float rather than a float, so null can mean the ratio is unset.
        return HBoxLayout.getGrowRatio(child);
    }

    /**
     * Sets relative grow ratio. if not set or set null, ratio is calculated
     * considering children width ratios, if zero, child doesn't grow
     *
     * @param child    to set grow ratio
     * @param growRatio grow ratio value
     */
    public static void setGrowRatio(Widget child, Float growRatio) {
        // Example: ratios 1 and 2 on two children mean the second takes twice the first's share of
        // the extra width. A ratio of 0 keeps that child from growing.
        HBoxLayout.setGrowRatio(child, growRatio);
    }

}
