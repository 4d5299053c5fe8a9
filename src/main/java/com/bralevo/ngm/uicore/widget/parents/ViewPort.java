/*
 * Lays children out against a base size held by ViewPortLayout and derives the panel's aspect
 * ratio from that base. A change made through setBase, or through the base property once
 * baseProperty has been called, ends in requestLayout so children are placed again.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.widget.layouts.ViewPortLayout;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class ViewPort extends Pane {

    /**
     * Guards baseProperty so the invalidation listener is attached at most once per ViewPort.
     */
    private boolean listeningBase;
    
    public ViewPort() {
        super();
        setAspectRatio(-1.0F);
        setLayout(new ViewPortLayout());
    }
    
    @Override
    public Float computeAspectRatio() {
        final IPoint2D base = getBase();
        // Base width over base height, e.g. a base of 800 by 600 gives about 1.333; a zero height
        // makes the float division yield infinity or NaN rather than throw.
        return base.x() / base.y();
    }
    
    @Override
    protected ViewPortLayout getLayout() {
        return (ViewPortLayout) super.getLayout();
    }
    
    // size as x,y params
    
    public Point2DProperty baseProperty() {
        final Point2DProperty prop = getLayout().baseProperty();
        if (!listeningBase) {
            prop.addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    baseInvalidated();
                }
            });
            listeningBase = true;
        }
        return prop;
    }
    
    public ViewPort setBase(final float x, final float y) {
        getLayout().setBase(x, y);
        // Requests layout directly, so the change takes effect even if baseProperty was never
        // called and no listener is attached.
        baseInvalidated();
        return this;
    }
    
    public ViewPort setBase(final IPoint2D value) {
        return setBase(value.x(), value.y());
    }
    
    public ViewPort setBaseWidth(final float x) {
        // Keeps the current base height, e.g. base 800x600 then setBaseWidth(1024) gives 1024x600.
        return setBase(x, getBaseHeight());
    }
    
    public ViewPort setBaseHeight(final float y) {
        return setBase(getBaseWidth(), y);
    }
    
    public IPoint2D getBase(final IPoint2D value) {
        return getLayout().getBase(value);
    }
    
    public IPoint2D getBase() {
        return getLayout().getBase();
    }
    
    public float getBaseWidth() {
        return getBase().x();
    }
    
    public float getBaseHeight() {
        return getBase().y();
    }
    
    // observers
    
    private void baseInvalidated() {
        requestLayout();
    }
    
}
