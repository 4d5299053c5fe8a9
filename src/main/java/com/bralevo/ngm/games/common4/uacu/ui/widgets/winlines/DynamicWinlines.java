/*
 * Panel that draws win lines as textured triangle meshes into an offscreen surface sized to the
 * panel. initLines creates one configured widget for each line after the first, adds it as a child
 * and maps the line to it. onResize creates or resizes the cache surface. paint redraws each
 * visible line's mesh into the cache and then draws the cache onto the target. Nothing is drawn
 * until the first resize creates the cache.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic.IWinlineWidget;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import playn.core.gl.SurfaceGL;

public class DynamicWinlines extends Panel {

    public interface CFG {
        String WINLINE_WIDGET = "winline_widget";
    }

    private Map<Line, IWinlineWidget> winlineWidgetMap = new HashMap<>();

    public Map<Line, IWinlineWidget> initLines(List<Line> lines) {
        //iterate, start from 2 line
        Iterator<Line> iterator = lines.listIterator(1);
        while (iterator.hasNext()) {
            Line line = iterator.next();
            // A new widget is built from the winline_widget definition for every line.
            Widget winlineWidget = Widgets.createAndSetupWidget(CFG.WINLINE_WIDGET);
            if (winlineWidget instanceof IWinlineWidget) {
                addChildren(winlineWidget);
                winlineWidgetMap.put(line, (IWinlineWidget) winlineWidget);
            } else {
                Logger.error(CFG.WINLINE_WIDGET + " Should implemented interface IWinlineWidget.class !!!");
            }
        }
        // The returned map is the panel's own, so changes to it change what paint draws.
        return winlineWidgetMap;
    }

    private boolean stopRender;

    @Override
    protected void onResize() {
        super.onResize();
        // While the flag is set, paint returns without drawing, so it never uses the surface
        // during replacement.
        stopRender = true;
        if (cache != null) {
            cache.resize((int) width(), (int) height());
        } else {
            cache = G2D.createSurface((int) width(), (int) height());
        }
        stopRender = false;
    }


    private G2DSurface cache;

    @Override
    public void paint(G2D g) {
        if (stopRender) {
            return;
        }
        if (cache != null) {
            cache.clear();
            SurfaceGL surface = (SurfaceGL) cache.getSurface();
            // HashMap order applies here, so overlapping lines have no fixed draw order.
            for (Line line : winlineWidgetMap.keySet()) {
                if (line.isVisible()) {
                    // save and restore keep one line's transform and state from carrying over to
                    // the next line.
                    cache.save();
                    IWinlineWidget winlineWidget = winlineWidgetMap.get(line);
                    // The whole parent image of the current sub-image becomes the fill pattern.
                    surface.setFillPattern(winlineWidget.getSubImage().parent().toPattern());
                    winlineWidget.getTransformer().apply(cache);

                    // The widget transform is applied to the cache's G2D transform, and its six
                    // affine values are then copied onto the GL surface that fillTriangles uses.
                    float[] t = cache.getTransform().get();
                    surface.setTransform(t[0], t[1], t[2], t[3], t[4], t[5]);
                    surface.setAlpha(winlineWidget.getOpacity());

                    // Positions are chosen per image. For example, a sprite on frame 2 uses
                    // getSxys()[2], while the image widget always uses index 0.
                    surface.fillTriangles(winlineWidget.getUv(), winlineWidget.getSxys()[winlineWidget.getCurrentImageIndex()], winlineWidget.getIndices());
                    for (Rectangle rectangle: winlineWidget.getMaskRectangleList()) {
                        // Clearing happens after the fill, so each rectangle cuts a transparent
                        // hole in this line and in anything drawn earlier at that spot.
                        cache.clearRect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
                    }

                    cache.restore();
                }
            }
            // The whole cache is cleared, redrawn and drawn again on every paint.
            g.drawImage(cache.getImage());
        }
    }
}
