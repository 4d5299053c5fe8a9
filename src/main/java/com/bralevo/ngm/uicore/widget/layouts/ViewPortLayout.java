package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Log;

import java.util.List;

/**
 *
 * Keeps layout of children independent from the size of the Stage. Relocates and resizes all child widget, so that 
 * together they fill the base area. Child widgets positions and sizes depend on the base size.
 * <p>
 * <b>Configuration properties:</b> see {@link CFG}
 * <p>
 * This layout uses {@link Widget#prefWidth(float)} and {@link Widget#prefHeight(float)} to get base positions and sizes
 * for child widgets, and scales them by the ratio of the widget size to the base size.
 */
public class ViewPortLayout extends Layout {
    
    public interface CFG extends Layout.CFG {
        
        /** Base size as an X,Y pair. */
        String BASE = "base";
    }

    private Point2DProperty base;
    private IPoint2D _base = new Point2D(200, 200);
    private boolean baseSet = false;

    public ViewPortLayout() {
    }
    
    public ViewPortLayout(float baseWidth, float baseHeight) {
        setBase(baseWidth, baseHeight);
    }
    
    public ViewPortLayout(IPoint2D base) {
        setBase(base.x(), base.y());
    }
    
    @Override
    public void setup(JMObject<JMNode> config, ParentWidget layoutWidget) {
        if (config.contains(CFG.BASE)) {
            setBase(JMM.point2D(config.get(CFG.BASE)));
        } else if(layoutWidget instanceof Region && !baseSet) {
            Region region = (Region)layoutWidget;
            setBase(region.getPrefWidth(), region.getPrefHeight());
        } else {
            layoutWidget.logExternal( this, Log.Level.WARN, "Property \"" + CFG.BASE + "\" is not set for ViewPortLayout, default size will be used (200x200)." );
        }
    }
    
    public Point2DProperty baseProperty() {
        if (base == null) {
            // Lazily wraps the backing point. Every change through the property is copied back
            // into _base, so the getters always read _base.
            base = new Point2DProperty(_base){

                @Override
                protected void invalidate() {
                    ViewPortLayout.this._base.set(getValue());
                    super.invalidate();
                }
            };
        }
        return base;
    }
    
    public ViewPortLayout setBase(float baseWidth, float baseHeight) {
        // Before the property exists, the base is written to the backing point directly.
        // Afterwards it goes through the property so its listeners are notified.
        if (base == null) {
            _base.set(baseWidth, baseHeight);
        } else {
            base.set(baseWidth, baseHeight);
        }
        baseSet = true;
        return this;
    }

    public ViewPortLayout setBase(IPoint2D pt2D) {
        return setBase(pt2D.x(), pt2D.y());
    }
    
    public ViewPortLayout setBaseWidth(float baseWidth) {
        setBase(baseWidth, _base.y());
        return this;
    }
    
    public ViewPortLayout setBaseHeight(float baseHeight) {
        setBase(_base.x(), baseHeight);
        return this;
    }

    public IPoint2D getBase(IPoint2D forResult) {
        if (forResult == null) {
            forResult = new Point2D();
        }
        forResult.set(_base);
        return forResult;
    }

    public IPoint2D getBase() {
        return getBase(null);
    }
    
    public float getBaseWidth() {
        return _base.x();
    }

    public float getBaseHeight() {
        return _base.y();
    }

    @Override
    public float computePrefHeight(ParentWidget widget, float availableWidth) {
        Float ar = widget.getAspectRatio();
        // An aspect ratio is used only together with a real width. Example: width 400 with ratio 2
        // gives 200. Otherwise the base height is returned.
        return availableWidth != -1 && ar != null? (availableWidth/ar) : getBaseHeight();
    }

    @Override
    public float computePrefWidth(ParentWidget widget, float availableHeight) {
        Float ar = widget.getAspectRatio();
        return availableHeight != -1 && ar != null? (availableHeight*ar) : getBaseWidth();
    }


    @Override
    public void layoutChildren(ParentWidget widget) {
        List<Widget> children = widget.getManagedChildren();
        float baseWidth = getBaseWidth();
        float baseHeight = getBaseHeight();
        // A zero base size makes the scale infinite or NaN.
        float scaleX = widget.width() / baseWidth;
        float scaleY = widget.height() / baseHeight;
        for (int i = 0; i < children.size(); i++) {
            layoutChild(children.get(i), baseWidth, baseHeight, scaleX, scaleY);
        }
    }

    /**
     * Layouts single child widget. 
     * @param widget Child widget instance
     * @param baseWidth Assumed initial base width.
     * @param baseHeight Assumed initial base height.
     * @param scaleX X scaling factor to apply to child widget.
     * @param scaleY Y scaling factor to apply to child widget.
     */
    protected void layoutChild(Widget widget, float baseWidth, float baseHeight, float scaleX, float scaleY) {
        // Preferred size and layout position are read in base coordinates and mapped to the real
        // size. Example: base 200, widget 400 wide gives scaleX 2, so a child at x 50 moves to
        // 100.
        float width = widget.prefWidth(baseHeight) * scaleX;
        float height = widget.prefHeight(baseWidth) * scaleY;
        float x = widget.getLayoutX() * scaleX;
        float y = widget.getLayoutY() * scaleY;
        widget.resize(width, height);
        widget.relocate(x, y);
    } 
}
