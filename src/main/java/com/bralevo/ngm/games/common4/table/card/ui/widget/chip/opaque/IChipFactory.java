/*
 * Contract for building a Chip widget from ChipData, a selected flag and availableGcMap, which
 * maps a chip value to a count.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;

import java.util.Map;

public interface IChipFactory {

    Chip create(ChipData chipData, boolean selected, Map<Long, Integer> availableGcMap);
}
