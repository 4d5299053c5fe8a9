/*
 * Shows one amount widget per round win and reuses those widgets through a pool. setup empties the
 * panel's configured children and keeps the "child" config as the template. show takes a widget
 * for the win (the one already bound to it, an idle pooled one, or a new one added to the panel),
 * writes the formatted amount, records its sprite place and starts its tween. Layout then centres
 * every active widget over its sprite place. winPanels holds active widgets and pool holds idle
 * ones; pop and push move a wrapper between the two.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SpartaLineWinPanel extends LineWinPanel {

    /**
     * Template for each win widget; set in setup and needed before show can create any widget.
     */
    protected JMObject<JMNode> widgetCfg;
    /**
     * Idle wrappers; their widgets stay children of lineWinPanel and are only hidden, never
     * removed.
     */
    protected Stack<WidgetWrapper> pool = new Stack<>();
    /**
     * Active wrappers keyed by round win, so lookups depend on RoundWin equality.
     */
    protected Map<RoundWin, WidgetWrapper> winPanels = new HashMap<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // children are created on demand from the "child" config and pooled
        lineWinPanel.removeChildren();
        widgetCfg = JMM.toObject(cfg.get("child"));
    }

    @Override
    public void show(IWinAnimatorData data, RoundWin roundWin) {
        // A win that is already shown gets its existing wrapper back, so showing it twice updates
        // one widget instead of adding a second.
        WidgetWrapper wr = pop(roundWin);
        updateWidget(wr, data, roundWin);
        wr.getWidget().startTweenAnimation();
        requestLayout();
    }

    public void hide(RoundWin roundWin) {
        // Unknown or already hidden wins are ignored, so hiding twice does nothing.
        if (!winPanels.containsKey(roundWin)) return;
        Widget win = winPanels.get(roundWin).getWidget();
        win.stopTweenAnimation();
        win.setVisible(false);
        push(roundWin);
    }

    protected WidgetWrapper pop(RoundWin roundWin) {
        if (winPanels.containsKey(roundWin)) {
            return winPanels.get(roundWin);
        }
        WidgetWrapper wr;
        if (pool.isEmpty()) {
            // Only an empty pool creates a widget; the panel grows to the largest number of wins
            // shown at once.
            wr = new WidgetWrapper((ParentWidget) Widgets.createAndSetupWidget(widgetCfg));
            lineWinPanel.addChildren(wr.getWidget());
        } else {
            wr = pool.pop();
        }
        // The most recently shown win is drawn above the others.
        wr.getWidget().bringToFront();
        winPanels.put(roundWin, wr);
        return wr;
    }

    protected void push(RoundWin roundWin) {
        WidgetWrapper wr = winPanels.remove(roundWin);
        pool.push(wr);
    }

    protected void updateWidget(WidgetWrapper wr, IWinAnimatorData data, RoundWin roundWin) {
        wr.getLabel().setText(GameContext.formatAmount(roundWin.getWin()));
        // updateSpritePlace must run first: it refreshes the inherited spritePlace that the next
        // line copies into the wrapper.
        updateSpritePlace(data, roundWin);
        wr.setSpritePlace(spritePlace);
    }

    @Override
    public void hide() {
        // hide(RoundWin) removes entries from winPanels, so iterate over a copy
        for (RoundWin roundWin : new ArrayList<>(winPanels.keySet())) {
            hide(roundWin);
        }
    }

    @Override
    protected int getReelIdx(RoundWin win) {
        // The reel index is the winning slot count minus one, e.g. three winning slots give reel
        // 2.
        return win.getWinningSlots().size() - 1;
    }

    @Override
    protected Slot getLockedSlot(Slot slot) {
        // Uses the middle row of the same column: height 3 gives row 1, height 4 gives row 2.
        return new Slot(slot.getX(), SlotGame.engine().getDisplay().getHeight(slot.getX()) / 2);
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Runs after the parents are laid out because it reads scene positions.
        updateChildrenPos();
    }

    protected void updateChildrenPos() {
        // center each widget over its sprite place, converted into this panel's coordinates
        for (WidgetWrapper wr : winPanels.values()) {
            Pane spritePlace = wr.getSpritePlace();
            // Clears the previous translation so only the newly computed offset applies.
            wr.getWidget().transform().setIdentity();
            IPoint2D spritePos = sceneToLocal(spritePlace.localToScene(Point2D.ZERO));
            // Example: sprite place at x 100 and 200 wide, widget 80 wide gives tx = 100 + 60 =
            // 160.
            float tx = spritePos.x() + (spritePlace.width() - wr.getWidget().width()) / 2;
            float ty = spritePos.y() + (spritePlace.height() - wr.getWidget().height()) / 2;
            wr.getWidget().transform().setTx(tx);
            wr.getWidget().transform().setTy(ty);
        }
    }

    /**
     * The inherited position and shape updates become no-ops; placement is done per widget in
     * updateChildrenPos.
     */
    @Override protected void updatePosition() {}
    @Override protected void updateShape() {}

    /**
     * Pairs a pooled widget with its amount label and the sprite place it was last shown over.
     */
    protected class WidgetWrapper {
        protected Pane spritePlace;
        protected ParentWidget widget;
        protected Labeled label; // "text" in widget conf

        public WidgetWrapper(ParentWidget widget) {
            this.widget = widget;
            // Looked up once per widget; the cast fails if the "text" child is not a Labeled.
            this.label = (Labeled) widget.lookup("text");
        }

        public ParentWidget getWidget() {
            return widget;
        }

        public Labeled getLabel() {
            return label;
        }

        public void setSpritePlace(Pane spritePlace) {
            this.spritePlace = spritePlace;
        }

        public Pane getSpritePlace() {
            return spritePlace;
        }
    }
}
