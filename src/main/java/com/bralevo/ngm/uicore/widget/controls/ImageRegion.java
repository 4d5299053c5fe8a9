/*
 * A Region that paints one Slice stretched to its width and height and takes its preferred,
 * minimum and aspect sizes from that slice. The slice comes from setSlice or from the "slice"
 * config key, given either as a resource id or as an object defining a new slice. When a slice is
 * not yet ready, a one-shot listener refreshes cache and layout once it changes; painting also
 * compares the slice version with sliceVer and refreshes when it moved.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * <b>ImageRegion</b> is a component with custom slice as background.<br/>
 *
 */
public class ImageRegion extends Region {

    /**
     * Config parameters interface
     */
    public interface CFG extends Region.CFG {

        /**
         * Assigned {@link Slice} id.
         */
        String SLICE = "slice";
    }

    /**
     * Starts as Slice.EMPTY and setSlice never stores null, so it is never null.
     */
    private Slice slice = Slice.EMPTY;
    /**
     * Last slice version seen by paint; starts at 0.
     */
    int sliceVer = 0;

    public ImageRegion() {
        // -1 is the same value setSlice applies when asked to reset, so both start points share
        // the same aspect setting.
        setAspectRatio(-1f);
    }

    public ImageRegion(Slice slice) {
        this();
        setSlice(slice, true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue(CFG.SLICE)) {
            setSlice(Resources.slice(cfg.getString(CFG.SLICE)), false);
        } else if (cfg.isObject(CFG.SLICE)) {
            setSlice(Resources.createAndSetupResource(Slice.class, JMM.toObject(cfg.get(CFG.SLICE))), false);
        } else if (Flag.LOG_STRICT.isActive()) {
            warn("Slice config param is required");
        }
    }

    public Slice getSlice() {
        return slice;
    }

    public void setSlice(Slice slice, boolean resetAspectRatio) {
        // Re-setting the same slice is a no-op and null is ignored, keeping the current slice.
        if (this.slice == slice || slice == null)
            return;
        this.slice = slice;
        if (resetAspectRatio)
            setAspectRatio(-1f);
        if (!slice.isReady(true, false)) {
            slice.addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    invalidateCache();
                    requestLayout();
                    // The listener removes itself after the first notification, so it runs at most
                    // once per setSlice call.
                    slice.removeListener(this);
                }
            });
        }
        invalidateCache();
        requestLayout();
    }

    @Override
    public Float computeAspectRatio() {
        Slice slice = getSlice();
        if (slice != null) {
            Insets insets = slice.getInsets();
            // Ratio of the slice's content size without insets; example: a 100x50 slice with
            // insets totalling 20 wide and 10 high gives 80 / 40 = 2.0.
            return (slice.width() - insets.width()) / (slice.height() - insets.height());
        }
        return null;
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {

        Bounds graphicBounds = super.getGraphicBounds(type);

        if (!type.isApplicable(this))
            return graphicBounds;

        Bounds bounds = new Bounds(0, 0, width(), height());

        graphicBounds.merge(getSlice().getGraphicBounds(bounds));
        return graphicBounds;
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        Slice slice = getSlice();
        int sliceVersion = slice.getVersion();
        // A version change means the slice content changed after it was set, so cached rendering
        // and layout are refreshed before drawing.
        if (sliceVer != sliceVersion) {
            sliceVer = sliceVersion;
            invalidateCache();
            requestLayout();
        }
        g.drawSlice(slice, width(), height());
    }

    /**
     * Releases the slice image
     */
    @Override
    public void destroy() {
        if (getSlice() != null)
            getSlice().releaseImage();
        super.destroy();
    }

    @Override
    protected float computePrefWidth(float height) {
        // The given height is ignored; the preferred size is always the slice's own size.
        return getSlice().width();
    }

    @Override
    protected float computePrefHeight(float width) {
        return getSlice().height();
    }

    @Override
    protected float computeMinWidth(float height) {
        return getSlice().getMinWidth();
    }

    @Override
    protected float computeMinHeight(float width) {
        return getSlice().getMinHeight();
    }
}
