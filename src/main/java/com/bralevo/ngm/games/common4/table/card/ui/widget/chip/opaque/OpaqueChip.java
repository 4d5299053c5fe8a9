/*
 * Regular chip that, instead of changing its own opacity when selected, shows or hides an overlay
 * widget that OpaqueChipFactory registers through setOvershadow.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public class OpaqueChip extends RouletteChip implements IOvershadowChip {

    protected Widget overshadow;

    public OpaqueChip(long value, boolean selected) {
        super(value, selected);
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
     * The overlay is hidden while selected and shown otherwise; with no overlay registered,
     * selection changes nothing visible here.
     */
    @Override
    protected void setSelectedOpacity(boolean selected) {
        if (overshadow != null) {
            overshadow.setVisible(!selected);
        }
    }
}
