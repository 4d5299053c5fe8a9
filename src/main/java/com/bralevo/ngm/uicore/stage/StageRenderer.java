package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRoot;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;

import java.util.List;

import playn.core.util.Clock;

/**
 * This class encapsulates Stage's painting logic.
 */
public class StageRenderer {

    /**
     * Applies painting logic based on scenes and overlays.
     * Draws it on graphics instance provided by <code>G2D.root()</code>
     *
     * @param clock  current time clock
     * @param top    scene to repaint
     * @param back   backscene to repaint
     * @param layers overlays to repaint
     */
    public void paint(Clock clock, final Scene top, Scene back, List<Scene> layers) {

        G2DRoot g2dRoot = G2D.root();
        if (back != null) {
            // The back scene paints into the separate backstage context before the main frame
            // starts, and may skip drawing entirely.
            back.paint(g2dRoot.backstage(), clock);
        }
        g2dRoot.start();
        if (top != null) {
            top.paint(g2dRoot, clock);
        }
        // Overlays paint after the top scene in list order, so later layers appear above earlier
        // ones.
        for (int i = 0, n = layers.size(); i < n; i++) {
            Scene scene = layers.get(i);
            scene.paint(g2dRoot, clock);
        }
        Cursor cursor = Stage.getCursor();
        // The cursor is drawn last, at the last pointer event position, so it stays above every
        // scene.
        if (cursor.isPaintable()) {
            IPoint2D p = Events.getPointer().getLastEventPoint();
            cursor.paint(g2dRoot, p.x(), p.y());
        }
        g2dRoot.finish();
    }

}
