/*
 * Blackjack variant of the golden chips panel. It takes handedness from the "left_hand" game
 * setting and shows and hides by changing visibility alone. After each chip layout it shifts one
 * end of the scroll range by two spacings when golden chips are visible.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsPanel;

public class BjGoldenChipsPanel extends GoldenChipsPanel {

    protected float minScrollValueOffset;
    protected float maxScrollValueOffset;


    @Override
    protected boolean isLeftHand() {
        return BjGame.settings().<Boolean>getItemValue("left_hand");
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    @Override
    protected void layoutChips() {
        super.layoutChips();
        // Runs after the superclass layout, so the offsets use the spacing and visibility that
        // layout leaves.
        updateScrollValueOffsets(isLeftHand());
    }

    protected void updateScrollValueOffsets(boolean isLeftHand) {
        maxScrollValueOffset =  maxScrollValueOffset(isLeftHand);
        minScrollValueOffset = minScrollValueOffset(isLeftHand);
    }

    protected float maxScrollValueOffset(boolean isLeftHand) {
        // Right-handed, the maximum drops by two spacings, e.g. 100 for a spacing of 50;
        // left-handed, the minimum rises by the same amount.
        return gcVisible && !isLeftHand ? -spacing * 2 : 0f;
    }

    protected float minScrollValueOffset(boolean isLeftHand) {
        return gcVisible && isLeftHand ? spacing * 2 : 0f;
    }

    @Override
    protected float minScrollValue() {
        return super.minScrollValue() + minScrollValueOffset;
    }

    @Override
    protected float maxScrollValue() {
        return super.maxScrollValue() + maxScrollValueOffset;
    }
}
