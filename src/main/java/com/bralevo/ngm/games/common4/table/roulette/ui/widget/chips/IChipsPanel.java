/*
 * Defines a chip-selection panel: it is initialised with chip values and a default index, then
 * selects by index with an optional hard flag, reports the selected chip, resets, and can be shown
 * or hidden.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ui.device.Orientation;

import java.util.List;

public interface IChipsPanel {

    /**
     * Initializes chip panel with values and default chip index
     */
    IChipsPanel init(List<Long> values, int defaultIndex);

    Orientation getOrientation();

    void selectChip(int index);

    void selectChip(int index, boolean hard);

    void reset();

    Chip getSelectedChipCopy();

    ChipData getSelectedChipData();

    void hide();

    void show();
}
