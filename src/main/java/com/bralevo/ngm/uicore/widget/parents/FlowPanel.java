/*
 * Sets a FlowLayout on the pane and passes orientation, alignment, gaps and column and row
 * alignment through to it. Each child's margin is a constraint stored through FlowLayout's static
 * accessors, so it goes with the widget and not with this panel. addChild sets that margin before
 * it adds the child, so the margin is already in place when the child joins the layout.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.FlowLayout;
import com.bralevo.ui.device.Orientation;

public class FlowPanel extends Pane {

    public FlowPanel(){
        setLayout(new FlowLayout());
    }

    /**
     * The cast is sound only while the layout set in the constructor has not been replaced by one
     * that is not a FlowLayout.
     */
    @Override
    public FlowLayout getLayout() {
        return (FlowLayout)super.getLayout();
    }

    /**
     * The margin is stored before the child is added.
     */
    public void addChild(Widget child, Insets margin){
        setMargin(child, margin);
        addChildren(child);
    }

    public void setOrientation(Orientation orientation) {
        getLayout().setOrientation(orientation);
    }

    public Orientation getOrientation() {
        return getLayout().getOrientation();
    }

    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    public void setAlignment(Pos alignment) {
        getLayout().setAlignment(alignment);
    }

    public float getHgap() {
        return getLayout().getHgap();
    }

    public void setHgap(float hgap) {
        getLayout().setHgap(hgap);
    }

    public float getVgap() {
        return getLayout().getVgap();
    }

    public void setVgap(float vgap) {
        getLayout().setVgap(vgap);
    }

    public HPos getColAlignment() {
        return getLayout().getColAlignment();
    }

    public void setColAlignment(HPos colAlignment) {
        getLayout().setColAlignment(colAlignment);
    }

    public VPos getRowAlignment() {
        return getLayout().getRowAlignment();
    }

    public void setRowAlignment(VPos rowAlignment) {
        getLayout().setRowAlignment(rowAlignment);
    }

    /**
     * Margin is the one constraint this panel sets, so clearing it is all that this method has to
     * reset.
     */
    public static void clearConstraints(Widget child) {
        setMargin(child, null);
    }

    public static Insets getMargin(Widget child){
        return FlowLayout.getMargin(child);
    }

    public static void setMargin(Widget child, Insets margin) {
        FlowLayout.setMargin(child, margin);
    }

}
