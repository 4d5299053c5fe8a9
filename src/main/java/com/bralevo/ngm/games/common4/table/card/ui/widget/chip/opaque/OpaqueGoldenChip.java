/*
 * Golden chip that, instead of changing its own opacity when selected, shows or hides an overlay
 * widget registered by OpaqueChipFactory.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public class OpaqueGoldenChip extends RouletteGoldenChip implements IOvershadowChip {

    protected Widget overshadow;

    public OpaqueGoldenChip(long value, int count) {
        super(value, count);
    }

    @Override
    public void setOvershadow(Widget overshadow) {
        this.overshadow = overshadow;
    }

    @Override
    public Slice getOvershadowSlice(String suffix) {
        return getSlice(suffix);
    }

    /**
     * The overlay is hidden while selected and visible otherwise; if no overlay was registered,
     * selection changes nothing visible here.
     */
    @Override
    protected void setSelectedOpacity(boolean selected) {
        if (overshadow != null) {
            overshadow.setVisible(!selected);
        }
    }
}
