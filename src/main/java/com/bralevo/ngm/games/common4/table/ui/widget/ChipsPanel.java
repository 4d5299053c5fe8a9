/*
 * Chip selector that builds a Chip for each of the first visible-count coin sizes from the limits
 * and marks the chip at the selected index. The constructor then selects the configured default,
 * and init sets the expand toggle from configuration before the base initialization runs.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Toggle;

public class ChipsPanel extends AbstractChipsPanel {

	public ChipsPanel() {
		super();

		selectDefaultChip();
	}

	@Override
	protected void init() {
		((Toggle)lookup("toggle")).selectedProperty().setValue(config.getChips().isChipsPanelExpanded());

		super.init();
	}

	@Override
	protected void initChips() {
		chips.clear();
		int displayedChipsCount = config.getVisibleCoinCount();
		for (int i = 0; i < displayedChipsCount; ++i) {
			Chip chip = initChip(new Chip(GameContext.limits().getCoinSizes().get(i)));
			chip.setSelected(i == getSelectedIndex());

			chips.add(chip);
		}
		chipsContainer.addChildren(chips);

	}

	public void selectDefaultChip() {
		// The configured index is clamped to the visible chips; an index of 7 with 5 visible chips
		// selects index 4.
		setSelectedIndex(Math.min(config.getCoinIndex(), config.getVisibleCoinCount() - 1));
	}
}
