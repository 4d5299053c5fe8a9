/*
 * Shows one neighbor bet place: a chip stack, a label that blinks with a formatted amount, and
 * highlight and stroke panels, all looked up from the layout in setup. setBet syncs the chip stack
 * and reports whether it changed. setChipsAnimated uses that result to return a blink animation
 * only for a changed, non-empty bet. The constructor sets a default blink tween, which a layout
 * property can replace.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class NeighborPlaceWidget extends AnchorPanel {

    protected static final String KEY_BLINK_ANIM = "bet_place.blink";

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    protected Panel highlightPanel;
    protected Panel strokePanel;
    protected Label betLabel;
    protected TweenAnimation blinkingTween;
    protected RouletteChipStack chipStack;

    public NeighborPlaceWidget() {
        // Default tween, replaced in setup when the properties contain KEY_BLINK_ANIM.
        blinkingTween = Resources.getAnimation("tooltip.blink");
    }

    @Override
    public void setup(JMObject<JMNode> properties) {
        super.setup(properties);

        highlightPanel = (Panel) lookup("highlight");
        strokePanel = (Panel) lookup("stroke");
        betLabel = (Label) lookup("bet_label");
        chipStack = (RouletteChipStack) lookup("chip_stack");

        if (properties.contains(KEY_BLINK_ANIM)) {
            // The property value is the name of the animation resource to load.
            blinkingTween = Resources.getAnimation(properties.getString(KEY_BLINK_ANIM));
        }
    }

    public boolean setBet(BetUnit betUnit) {
        // The stack is visible only for a non-null unit that has a bet, so clearBet both resets
        // and hides it.
        final boolean hasChanges = chipStack.setBet(betUnit);
        chipStack.setVisible(betUnit != null && betUnit.hasBet());
        return hasChanges;
    }

    public boolean clearBet() {
        return setBet(null);
    }

    public Animation setChipsAnimated(BetUnit betUnit) {
        // An unchanged bet, a null unit or a unit without a bet gives null, so callers must check
        // for null before starting it.
        if (setBet(betUnit) && betUnit != null && betUnit.hasBet()) {
            return createBetAnimation(betUnit.getTotalBet());
        }
        return null;
    }

    public Animation createBetAnimation(long amount) {
        // The label is optional in the layout; without one no animation is made.
        if (betLabel == null) {
            return null;
        }
        betLabel.setText(formatter.formatAmount(amount));
        betLabel.setVisible(true);
        // The label stays visible with the new text, and the animation is returned unstarted.
        return blinkingTween.createAnimation(betLabel);
    }

    public void setHighlightVisible(boolean value) {
        highlightPanel.setVisible(value);
    }

    public void setStrokeVisible(boolean value) {
        // The stroke panel is optional; when the layout has none, this call does nothing.
        if (strokePanel != null) {
            strokePanel.setVisible(value);
        }
    }

    public RouletteChipStack getChipStack() {
        return chipStack;
    }

}
