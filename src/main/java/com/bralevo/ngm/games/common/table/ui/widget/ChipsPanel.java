/*
 * Builds the chip selector: one Chip for each of the first visible coin sizes, marks the one at
 * the selected index, and picks a default index from configuration clamped to the visible count.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Toggle;

public class ChipsPanel extends AbstractChipsPanel {

    public ChipsPanel() {
        selectDefaultChip();
    }

    @Override
    protected void init() {
        ((Toggle) lookup("toggle")).selectedProperty().setValue(config.getChips().isChipsPanelExpanded());
        // The toggle state is set before the base init runs.
        super.init();
    }

    /**
     * Rebuilds the chip list from scratch, so repeated calls do not duplicate chips in the list.
     */
    @Override
    protected void initChips() {
        chips.clear();
        final int chipCount = config.getVisibleCoinCount();
        for (int i = 0; i < chipCount; i++) {
            final Chip chip = initChip(new Chip(GameContext.limits().getCoinSizes().get(i)));
            chip.setSelected(i == getSelectedIndex());
            chips.add(chip);
        }
        chipsContainer.addChildren(chips);
    }

    public void selectDefaultChip() {
        // Clamps the configured index, so an index of 7 with 5 visible coins selects index 4.
        setSelectedIndex(Math.min(config.getCoinIndex(), config.getVisibleCoinCount() - 1));
    }

}
