/*
 * A chip whose images come from the golden chip slice set, with a count label built from a widget
 * template. Because the overridden getSlice already applies during the base constructor, the chip,
 * highlight and mask images are all golden ones.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

public class GoldenChip extends Chip {

    private static final String CHIP_PREFIX = "golden_chips.";

    protected Label amountLabel;
    protected Region amountContainer;
    protected int amount;

    public GoldenChip(long chipValue, int amount) {
        super(chipValue);
        
        amountContainer = (Region) Widgets.createAndSetupWidget(CHIP_PREFIX + "amount");
        amountLabel = (Label) amountContainer.lookup("text");
        addChildren(amountContainer);

        // Set only after the container exists, since setAmount uses both widgets.
        setAmount(amount);
    }
    
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // The label is shown only for a positive amount, but its text is always updated.
        amountContainer.setVisible(amount > 0);
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String sliceName) {
        // Uses a static constant, so this override already works while the base constructor is
        // still running.
        return Resources.slice(CHIP_PREFIX + sliceName);
    }

    /**
     * Hides Chip.getSlice(long) rather than overriding it; callers choose the golden lookup by
     * naming this class.
     */
    public static Slice getSlice(long chipValue) {
        Slice slice = Resources.slice(CHIP_PREFIX + String.valueOf(chipValue));
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
            slice = getErrorSlice();
        }
        return slice;
    }

}
