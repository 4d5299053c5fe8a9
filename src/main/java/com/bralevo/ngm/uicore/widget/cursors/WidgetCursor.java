/*
 * Cursor drawn by any widget, taken from the constructor or created from the "widget" config
 * entry. While the cursor is active, the widget is attached to a stub scene shared by all
 * instances. That scene is created and added to the stage when the class initialises. Each paint
 * moves the widget so its hot spot lands on the pointer, then repaints it.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.RootPanel;

/**
 * Base class for cursors based on widgets
 *
 * @param <T> cursor widget
 */
public class WidgetCursor<T extends Widget> extends CustomCursor {

    public interface CFG extends CustomCursor.CFG {

        /**
         * Cursor widget config field.
         */
        String WIDGET = "widget";

    }

    /**
     * Static and shared by every widget cursor, so only one cursor's widget should be active in it
     * at a time.
     */
    private static SceneStub stubScene = createStubScene();

    private T widget;

    static SceneStub createStubScene() {
        SceneStub stub = new SceneStub();
        stub.addToStage();
        return stub;
    }

    public WidgetCursor() {
    }

    public WidgetCursor(T widget) {
        setWidget(widget);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.WIDGET)) {
            setWidget(Widgets.createAndSetupWidget(JMM.toObject(config.get(CFG.WIDGET))));
        }
    }

    @Override
    public void activate() {
        super.activate();
        final RootPanel root = root();
        root.addChildren(widget);
        // Lays out the shared root after the widget is added.
        root.layout();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        final RootPanel root = root();
        // Removes every child of the shared root, not only this cursor's widget.
        root.removeChildren();
    }

    /**
     * @return cursor widget
     */
    public T getWidget() {
        return widget;
    }

    /**
     * @param widget cursor widget
     */
    public void setWidget(T widget) {
        this.widget = widget;
    }

    @Override
    public void paint(G2D g2d, float x, float y) {
        UnitPoint unitSpot = getHotSpot();
        // Hot spot coordinates are resolved against the widget's current width and height, in
        // pixels.
        float hotSpotX = unitSpot.x().value(0, widget.width(), Unit.PX);
        float hotSpotY = unitSpot.y().value(0, widget.height(), Unit.PX);

        // For example, with the pointer at (100, 40) and a hot spot of (8, 4), the widget is
        // placed at (92, 36).
        widget.relocate(x - hotSpotX, y - hotSpotY);
        widget.repaint(g2d);
    }

    private RootPanel root() {
        return stubScene.root();
    }

    private static class SceneStub extends Scene<View> {

        @Override
        protected RootPanel createRoot() {
            RootPanel root = new RootPanel(this);
            // The root is built with no layout, leaving positioning to relocate in paint.
            root.setLayout(null);
            return root;
        }

    }

}
