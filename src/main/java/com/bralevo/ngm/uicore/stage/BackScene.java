/*
 * A scene that redraws its root only when something has changed. paint lays out and repaints the
 * root, between start and finish on the given graphics, only while the scene is active and visible
 * and either a layout is pending or needRepaint is set, then clears the flag. The flag is set on
 * show and hide, and while the scene is shown, a listener on the stage size sets it too.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import playn.core.util.Clock;

public class BackScene<T extends View> extends Scene<T> {

    protected boolean needRepaint = true;

    /**
     * Kept in a field so that onHide can remove the same listener instance that onShow added.
     */
    private InvalidationListener sizeListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            needRepaint = true;
        }
    };

    @Override
    public void init() {
        super.init();
        if (root().getId() == null) {
            root().setId("backstage-scene");
        }
    }

    @Override
    public void paint(G2D g2d, Clock clock) {
        if (isActive() && root().isVisible()) {
            if (root().isNeedsLayout() || needRepaint) {
                applyLayout();
                g2d.start();
                root().repaint(g2d);
                g2d.finish();
                needRepaint = false;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        needRepaint = true;
        Stage.sizeProperty().addListener(sizeListener);
    }

    @Override
    public void onHide() {
        super.onHide();
        needRepaint = true;
        Stage.sizeProperty().removeListener(sizeListener);
    }
}
