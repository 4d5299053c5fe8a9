/*
 * Keeps a platform-native widget in step with this control's painting. Each paint shows the native
 * widget if it is hidden and moves it to the control's top transform, and each resize passes the
 * new size to it. A nested paint handler subscribes to stage paint events while the widget is
 * shown. At the start of a stage paint it clears a flag, this control's paint sets it again, and
 * if the flag is still clear at the end, the control was not painted that frame. In that case the
 * widget is hidden and the handler unsubscribes. When platformWidget returns null, every native
 * step is skipped.
 */
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.ngm.uicore.events.stage.StagePaintEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidget;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.concurrent.Handler;

/**
 * Base class for native widgets.
 */
public abstract class NativeControl extends Control {

    private int posX;
    private int posY;

    /**
     * Records whether this control painted during the current stage paint pass. It is created in
     * the constructor so that paint and destroy can always use it.
     */
    private PaintHandler paintHandler;

    protected NativeControl() {
        // Called only for its side effect, so a subclass that creates its widget lazily does so
        // during construction. It runs before paintHandler is assigned.
        platformWidget();
        paintHandler = new PaintHandler();
    }

    @Override
    public void destroy() {
        final PlatformWidget platformWidget = platformWidget();
        if (platformWidget != null) {
            platformWidget.destroy();
        }
        // Removes the stage paint subscription so the handler no longer runs for a destroyed
        // control. It does nothing if the handler was never bound.
        paintHandler.unbind();
        super.destroy();
    }

    @Override
    protected void onResize() {
        super.onResize();
        resizeNative();
    }

    protected void relocateNative() {
        final PlatformWidget pw = platformWidget();
        if (pw == null) return;
        pw.setTransform(topTransform());
    }

    protected void resizeNative() {
        final PlatformWidget pw = platformWidget();
        if (pw == null) return;
        pw.setSize(width(), height());
    }

    public void paint(G2D g2d) {
        super.paint(g2d);

        final PlatformWidget pw = platformWidget();
        if (pw == null) return;
        // Marks this frame as painted. On the first paint after hiding, it also shows the widget
        // and subscribes to stage paint events.
        paintHandler.tick(pw);
        // Repeated on every paint so the native widget follows any change to the control's
        // transform.
        relocateNative();
    }

    protected abstract PlatformWidget platformWidget();

    protected class PaintHandler implements Handler<StagePaintEvent> {

        private boolean bound;
        private boolean repainted;

        public void tick(PlatformWidget pw) {
            repainted = true;
            if (!pw.isVisible()) {
                pw.show();
                bind();
            }
        }

        protected void bind() {
            if (bound) return;
            Stage.addPaintHandler(paintHandler);
            bound = true;
        }

        protected void unbind() {
            if (!bound) return;
            Stage.removePaintHandler(paintHandler);
            bound = false;
        }

        /**
         * A stage paint start clears the flag. At the end, a flag that is still clear means no
         * paint of this control ran in between, so the widget is hidden and the handler detaches
         * until the next paint.
         */
        public void handle(StagePaintEvent event) {
            if (event.isStart()) {
                repainted = false;
            } else {
                final PlatformWidget pw = platformWidget();
                if (!repainted && pw != null) {
                    pw.hide();
                    unbind();
                }
            }
        }

    }

}
