/*
 * Golden-chip panel that builds every chip widget through an IChipFactory, OpaqueChipFactory by
 * default, handing it the panel's availableGcMap.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjGoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;

public class OpaqueGoldenChipsPanel extends BjGoldenChipsPanel {

    /**
     * Set by an overridable call during construction, before any subclass's own fields exist, so
     * an override of createChipFactory must not depend on them.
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
