/*
 * A golden chip whose highlight uses the "stub.highlight" image under the golden prefix. It
 * creates the highlight layer if the base had none, or otherwise swaps the existing layer's
 * background.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class GoldenChipStub extends GoldenChip {

    public GoldenChipStub(int chipValue, int amount) {
        super(chipValue, amount);
        Slice slice = getSlice("stub.highlight");
        if (slice != null) {
            if (highlight == null) {
                highlight = createImage(slice);
                highlight.setVisible(false);
                // Added after the chip image, unlike the layer the base constructor creates.
                addChildren(highlight);
            } else {
                ((Region) highlight).setBackground(new Background(slice));
            }
        }
        
    }
    
}
