/*
 * Golden chip used as the collapsed-panel stub. When a "golden_chips.stub.highlight" slice exists,
 * it either creates a hidden highlight image or switches the existing highlight's background to
 * that slice.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class GoldenChipStub extends GoldenChip {

    public GoldenChipStub(int value, int amount) {
        super(value, amount);

        Slice slice = getSlice("stub.highlight");
        if (slice != null) {
            if (highlight == null) {
                highlight = createImage(slice);
                highlight.setVisible(false);
                addChildren(highlight);
            } else {
                ((Region) highlight).setBackground(new Background(slice));
            }
        }
    }
}
