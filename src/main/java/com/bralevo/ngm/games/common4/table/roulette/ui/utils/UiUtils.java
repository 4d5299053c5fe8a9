/*
 * Static helpers for widgets: flattening a slice into a fixed-size image, measuring the distance
 * between points, building pixel unit values and showing a widget fully opaque or fully
 * transparent.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public final class UiUtils {

    public static final float OPAQUE = 1f;
    public static final float TRANSPARENT = 0f;

    private UiUtils() {
    }

    public static Slice getNoBorderSlice(Slice source, Widget widget) {
        return getNoBorderSlice(source, widget.width(), widget.height());
    }

    /**
     * Draws the source slice into a fresh offscreen cache of the given size and returns that image
     * as a new slice.
     */
    public static Slice getNoBorderSlice(Slice source, float width, float height) {
        // Truncates the fractional size and clamps it to at least 1, so a width of 0.6 or 0 still
        // produces a 1-pixel-wide cache.
        int w = Math.max((int) width, 1);
        int h = Math.max((int) height, 1);
        G2D cache = G2D.createCache(w, h);
        cache.drawSlice(source, w, h);
        return new Slice(cache.getImage(), 0, 0, w, h);
    }

    public static double getDistance(IPoint2D point1, IPoint2D point2) {
        // Euclidean distance: (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow(point1.x() - point2.x(), 2) + Math.pow(point1.y() - point2.y(), 2));
    }

    public static UnitValue px(float value) {
        return new UnitValue(value, Unit.PX);
    }

    public static void makeOpaque(Widget widget) {
        widget.setVisible(true);
        widget.setOpacity(OPAQUE);
    }

    public static void makeTransparent(Widget widget) {
        // The widget stays visible and only its opacity drops to zero.
        widget.setVisible(true);
        widget.setOpacity(TRANSPARENT);
    }
}
