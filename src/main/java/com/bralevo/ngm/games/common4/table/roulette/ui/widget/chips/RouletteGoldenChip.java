/*
 * A selectable chip that draws golden chip artwork, taken from resources under "golden_chips."
 * plus its value, and shows an amount label on top of the chip. The static getSlice falls back to
 * an error slice for a missing value.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

public class RouletteGoldenChip extends RouletteChip {

    public static final String CHIP_PREFIX = "golden_chips.";

    public static Slice getSlice(long value) {
        // Value 100 looks up "golden_chips.100"; a missing resource is logged and replaced by the
        // error slice.
        String key = CHIP_PREFIX + value;
        Slice slice = Resources.slice(key);
        if (slice == null) {
            Logger.error("[RouletteGoldenChip] Cannot find slice for chip with value " + value);
            slice = getErrorSlice();
        }
        return slice;
    }

    /**
     * Field initializers run after the RouletteChip constructor returns, so the container exists
     * only from the body of this class's constructor onward.
     */
    protected final Region amountContainer = (Region) Widgets.createAndSetupWidget("golden_chip_amount");
    protected final Label amountLabel = (Label) amountContainer.lookup("text");

    protected int amount;

    public RouletteGoldenChip(long value, boolean selected, int amount) {
        super(value, selected);
        addChildren(amountContainer);
        // Setting the amount here puts the label text in sync with the field from the start.
        setAmount(amount);
    }

    public RouletteGoldenChip(long value, int amount) {
        this(value, false, amount);
    }

    public void setAmount(int amount) {
        this.amount = amount;
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String valueName) {
        return Resources.slice(CHIP_PREFIX + valueName);
    }

}
