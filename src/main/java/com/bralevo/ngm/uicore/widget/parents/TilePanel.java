/*
 * Arranges children as tiles by installing a TileLayout and forwarding every instance getter and
 * setter to it, so the panel itself holds no layout state. Per-child constraints, margin and
 * alignment, go through static methods that delegate to TileLayout's own statics, so they can be
 * set on a widget before or after it is added. addChild sets both constraints first and then adds
 * the child.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.TileLayout;
import com.bralevo.ui.device.Orientation;

public class TilePanel extends Pane {
    
    public TilePanel() {
        super();
        // Installed in the constructor because every accessor below casts and uses this layout;
        // setting a layout of another type would make getLayout throw ClassCastException.
        setLayout(new TileLayout());        
    }
    
    @Override
    public TileLayout getLayout() {
        return (TileLayout) super.getLayout();
    }
    
    /** Adds the child with the given tile alignment and margin. */
    public void addChild(final Widget child, final Pos pos, final Insets margin) {
        // This call resolves to the static per-child overload, not the panel-wide
        // setAlignment(Pos); constraints are set before addChildren so the child already carries
        // them when it joins the panel.
        setAlignment(child, pos);
        setMargin(child, margin);
        addChildren(child);
    }
    
    /** Adds the child with the given tile alignment and no margin. */
    public void addChild(final Widget child, final Pos pos) {
        addChild(child, pos, null);
    }
    
    public Orientation getOrientation() {
        return getLayout().getOrientation();
    }
    
    public void setOrientation(final Orientation orientation) {
        getLayout().setOrientation(orientation);
    }
    
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }
    
    public void setAlignment(final Pos pos) {
        getLayout().setAlignment(pos);
    }
    
    public float getHgap() {
        return getLayout().getHgap();
    }
    
    public void setHgap(final float hgap) {
        getLayout().setHgap(hgap);
    }
    
    public float getVgap() {
        return getLayout().getVgap();
    }
    
    public void setVgap(final float vgap) {
        getLayout().setVgap(vgap);
    }
    
    public final int getPrefCols() {
        return getLayout().getPrefCols();
    }
    
    public final int getPrefRows() {
        return getLayout().getPrefRows();
    }
    
    public void setPrefCols(final int cols) {
        getLayout().setPrefCols(cols);
    }
    
    public void setPrefRows(final int rows) {
        getLayout().setPrefRows(rows);
    }
    
    public float getPrefTileWidth() {
        return getLayout().getPrefTileWidth();
    }
    
    public void setPrefTileWidth(final float width) {
        getLayout().setPrefTileWidth(width);
    }
    
    public float getPrefTileHeight() {
        return getLayout().getPrefTileHeight();
    }
    
    public void setPrefTileHeight(final float height) {
        getLayout().setPrefTileHeight(height);
    }
    
    public Pos getTileAlignment() {
        return getLayout().getTileAlignment();
    }
    
    public void setTileAlignment(final Pos pos) {
        getLayout().setTileAlignment(pos);
    }
    
    // static
    
    public static void clearConstraints(final Widget child) {
        // Resets both per-child constraints this panel uses, margin and alignment, by passing null
        // to each static setter.
        setMargin(child, null);
        setAlignment(child, null);
    }
    
    public static Insets getMargin(final Widget child) {
        return TileLayout.getMargin(child);
    }
    
    public static void setMargin(final Widget child, final Insets value) {
        TileLayout.setMargin(child, value);
    }
    
    /**
     * Per-child alignment, separate from the panel-wide getAlignment() and from
     * getTileAlignment().
     */
    public static Pos getAlignment(final Widget child) {
        return TileLayout.getAlignment(child);
    }
    
    public static void setAlignment(final Widget child, final Pos alignment) {
        TileLayout.setAlignment(child, alignment);
    }
    
}
