/*
 * Viewport for a single bet place that shows a chip stack and an optional stroke panel, both
 * looked up as children at setup. Its own visibility follows its parts: after a bet or stroke
 * change it is shown only while the chip stack or the stroke panel is visible.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

public class BetPlaceWidget extends ViewPort {

    protected RouletteChipStack chipStack;
    protected Pane strokePanel;

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        chipStack = (RouletteChipStack) lookup("chip_stack");
        // The stroke panel may be absent, and every use checks it for null.
        strokePanel = (Pane) lookup("stroke_anim_tw");
    }

    public void setStrokeVisible(boolean visible) {
        if (strokePanel != null) {
            strokePanel.setVisible(visible);
        }
        updateVisibility();
    }

    public boolean setBet(BetUnit bet) {
        // The chip stack reports whether the bet changed, and that result goes back to the caller.
        // The stack is shown only for a non-null bet whose hasBet is true.
        boolean change = chipStack.setBet(bet);
        chipStack.setVisible(bet != null && bet.hasBet());
        updateVisibility();
        return change;
    }

    public boolean clearBet() {
        // Passing null hides the chip stack, and it hides the whole widget too unless the stroke
        // is showing.
        return setBet(null);
    }

    protected void updateVisibility() {
        setVisible(checkVisibility());
    }

    protected boolean checkVisibility() {
        // visible if stack image is visible or stroke panel is visible
        boolean chipStackVisible = chipStack.isVisible();
        // Example: a hidden stack with no stroke panel gives false, while a hidden stack with a
        // visible stroke gives true.
        if (!chipStackVisible && (strokePanel == null || !strokePanel.isVisible()))
            return false;
        return true;
    }

    public boolean hasDifferentBet(BetUnit bet) {
        return chipStack.hasDifferentBet(bet);
    }

    public RouletteChipStack getChipStack() {
        return chipStack;
    }
}
