/*
 * Chip variant that draws its images from the golden chip slice set and shows a count badge beside
 * the chip. The badge is a child region built from a widget template. setAmount keeps its label
 * text current and hides it when the count is zero or negative.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

public class GoldenChip extends Chip {

    private static final String CHIP_PREFIX = "golden_chips.";

    protected int amount;
    protected Region amountContainer;
    protected Label amountLabel;

    public GoldenChip(long value, int amount) {
        super(value);

        amountContainer = (Region) Widgets.createAndSetupWidget("golden_chips.amount");
        amountLabel = (Label) amountContainer.lookup("text");

        addChildren(amountContainer);
        setAmount(amount);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;

        amountContainer.setVisible(amount > 0);
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String sliceId) {
        return Resources.slice(CHIP_PREFIX + sliceId);
    }

    public static Slice getSlice(long value) {

        // Looks up "golden_chips." plus the value, e.g. "golden_chips.100" for 100. A missing
        // slice is logged and replaced by the error slice.
        Slice slice = Resources.slice(CHIP_PREFIX + value);
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + value);
            slice = getErrorSlice();
        }

        return slice;
    }
}
