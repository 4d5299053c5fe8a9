/*
 * Stacks children vertically by installing a VBoxLayout and forwarding alignment, spacing,
 * fill-width and distribute settings to it. Per-child margin, vertical grow priority and grow
 * ratio are kept through static methods that delegate to VBoxLayout's statics.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;

public class VBox extends Pane {

    public VBox() {
        super();
        setLayout(new VBoxLayout());
    }
    
    public VBox(final Pos align) {
        // The no-argument constructor must run first: setAlignment forwards to getLayout(), which
        // only returns a VBoxLayout once one has been installed.
        this();
        setAlignment(align);
    }
    
    @Override
    protected VBoxLayout getLayout() {
        return (VBoxLayout) super.getLayout();
    }
    
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }
    
    public void setAlignment(final Pos pos) {
        getLayout().setAlignment(pos);
    }
    
    public float getSpacing() {
        return getLayout().getSpacing();
    }
    
    public void setSpacing(final float spacing) {
        getLayout().setSpacing(spacing);
    }
    
    public boolean isFillWidth() {
        return getLayout().isFillWidth();
    }
    
    public void setFillWidth(final boolean fillWidth) {
        getLayout().setFillWidth(fillWidth);
    }
    
    public boolean isDistribute() {
        return getLayout().isDistribute();
    }
    
    public void setDistribute(final boolean distribute) {
        getLayout().setDistribute(distribute);
    }
    
    // static
    
    public static void clearConstraints(final Widget child) {
        // Passes null for margin and vgrow only; a grow ratio set through setGrowRatio is left as
        // it is.
        setMargin(child, null);
        setVgrow(child, null);
    }
    
    public static Insets getMargin(final Widget child) {
        return VBoxLayout.getMargin(child);
    }
    
    public static void setMargin(final Widget child, final Insets value) {
        VBoxLayout.setMargin(child, value);
    }
    
    public static Priority getVgrow(final Widget child) {
        return VBoxLayout.getVgrow(child);
    }
    
    public static void setVgrow(final Widget child, final Priority value) {
        VBoxLayout.setVgrow(child, value);
    }
    
    public static Float getGrowRatio(final Widget child) {
        return VBoxLayout.getGrowRatio(child);
    }
    
    public static void setGrowRatio(final Widget child, final Float value) {
        VBoxLayout.setGrowRatio(child, value);
    }

}
