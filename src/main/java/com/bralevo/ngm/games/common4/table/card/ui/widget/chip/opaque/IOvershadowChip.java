/*
 * Lets a factory fetch a chip's overlay slice by suffix and register the overlay widget it builds
 * from it.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public interface IOvershadowChip {

    void setOvershadow(Widget overshadow);
    Slice getOvershadowSlice(String suffix);
}
