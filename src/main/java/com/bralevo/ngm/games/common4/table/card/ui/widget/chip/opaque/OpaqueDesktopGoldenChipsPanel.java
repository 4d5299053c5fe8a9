/*
 * Desktop golden-chip panel that builds every chip widget through an IChipFactory,
 * OpaqueChipFactory by default, passing along the panel's availableGcMap.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjDesktopGoldenChipPanel;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;

public class OpaqueDesktopGoldenChipsPanel extends BjDesktopGoldenChipPanel {

    /**
     * Set by an overridable call while the object is being constructed, before any subclass's own
     * fields are initialized, so an override must not read them.
     */
    protected IChipFactory chipFactory = createChipFactory();

    protected IChipFactory createChipFactory() {
        return new OpaqueChipFactory();
    }

    public IChipFactory getChipFactory() {
        return chipFactory;
    }

    @Override
    protected Chip createChipWidget(ChipData chipData, boolean selected) {
        return chipFactory.create(chipData, selected, availableGcMap);
    }
}
