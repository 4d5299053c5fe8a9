/*
 * Lets callers draw into an offscreen G2D cache sized to this panel and then lays that cache over
 * the panel's own painting. A caller draws between a prepare call, which saves the cache state and
 * sets its transform for a given target, and a matching restore. The cache is created on the first
 * getCache call, and paint queues drawTask only once it exists. That task draws the cache image
 * over the children and then empties the cache, so each frame starts blank.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

import playn.core.gl.GL20Context;

/**
 * Canvas Panel owns an offscreen cache that is drawn over the panel's content in its paint method
 * and cleared afterwards.
 */
public class CanvasPanel extends Panel {

    private G2D cache;

    private IPoint2D tmpPoint = new Point2D();
    private Transform2D tmpTransform = new Transform2D();
    /**
     * equals always returns false, so this task never equals any object, not even itself.
     */
    private DrawTask drawTask = new DrawTask() {
        @Override
        public void paint(G2D g2d) {
            if (cache != null) {
                g2d.drawImage(cache.getImage());
                GL20Context ctx = G2D.getGLContext();
                if (ctx != null) {
                    // When a GL context exists, the clear is wrapped in a frame-buffer push and
                    // pop, so the current frame-buffer binding is put back afterwards.
                    ctx.pushFrameBuffer();
                }
                cache.clear();
                if (ctx != null) {
                    ctx.popFrameBuffer();
                }
            }
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    public CanvasPanel(Layout layout) {
        super(layout);
    }

    public CanvasPanel(Layout layout, boolean managed) {
        super(layout, managed);
    }

    public CanvasPanel(boolean managed) {
        super(managed);
    }

    public CanvasPanel() {
        this(new StackLayout(), false);
    }

    /**
     * Creates the cache on first use and resizes it only when the size differs, so repeated calls
     * with the same size reuse one instance.
     */
    protected G2D getCache(int width, int height) {
        if (cache == null) {
            cache = G2D.createCache(RenderMode.AUTO, width, height);
        } else if (cache.width() != width || cache.height() != height) {
            cache.resize(width, height);
        }
        return cache;
    }

    public G2D getCache() {
        // The float size is cast to int and truncates, e.g. 120.7 x 40.2 gives a 120 x 40 cache.
        return getCache((int) width(), (int) height());
    }

    public void prepare(Transform2D transform) {
        // save is called here and undone by restore.
        Transform2D t = getCache().save().transform();
        // The inverse of this panel's top transform and then the given transform are
        // pre-concatenated onto the cache transform.
        t.preConcatenate(topTransform().invert(tmpTransform));
        t.preConcatenate(transform);
    }

    public void prepare(Widget widget) {
        prepare(widget.topTransform());
    }

    public void prepare(G2D g) {
        prepare(g.getTransform());
    }

    public void restore() {
        getCache().restore();
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        if (cache != null) {
            g.draw(drawTask);
        }
    }

}
