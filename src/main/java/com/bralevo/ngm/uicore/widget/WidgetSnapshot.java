/*
 * Paints a widget offscreen into one reusable G2D context sized to the widget's graphic bounds,
 * and returns that context. take(widget, bounds) rounds the size up, gets or resizes the context
 * through cacheG2D, shifts the drawing so the bounds' top-left corner lands at the origin, then
 * repaints the widget.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.utils.MathUtils;

public class WidgetSnapshot {

    private G2D cache;
    private Bounds bounds = new Bounds(0,0);

    public WidgetSnapshot() {
    }

    public G2D take(Widget widget) {
        Bounds bounds = widget.getGraphicBounds(Widget.GBType.ACTUAL);
        return take(widget, bounds);
    }

    public G2D take(Widget widget, Bounds bounds) {

        int width = MathUtils.iceil(bounds.width());
        int height = MathUtils.iceil(bounds.height());

        // On an empty size, the last snapshot (null before the first take) and its bounds are
        // kept.
        if (width <= 0 || height <= 0) {
            return cache;
        }

        cache = cacheG2D(width, height);
        this.bounds = bounds;

        cache.start();
        cache.save();
        {

            // For example, a bounds minX of 10.4 gives a shift of -10 when snapping and -10.4
            // otherwise.
            cache.getTransform().translate(snapPos(widget, -bounds.minX()), snapPos(widget, -bounds.minY()));

            Stats.isActive();

            widget.repaint(cache);
        }
        cache.restore();
        cache.finish();

        return cache;
    }

    protected float snapPos(Widget widget, float pos) {
        if (widget.isSnapToPixel()) {
            pos = MathUtils.round(pos);
        }
        return pos;
    }

    protected G2D cacheG2D(int width, int height) {
        if (cache == null) {
            cache = G2D.createCache(width, height);
            return cache;
        }
        return cache.resize(width, height);
    }

}
