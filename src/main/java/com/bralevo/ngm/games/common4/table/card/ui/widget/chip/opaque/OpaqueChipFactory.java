/*
 * Builds regular or golden chips and, when the chip's skin has a slice for the overshadow suffix,
 * lays a half-opaque overlay image over the chip, which the chip hides while selected. create
 * picks the chip kind from ChipData.isGolden, withOvershadow decorates the result, and the id is
 * set last. Subclasses can change the slice suffix and the opacity through the two getters.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip.opaque;

import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Map;

public class OpaqueChipFactory implements IChipFactory {

    protected static final String OVERSHADOW_SLICE = "overshadow";
    protected static final float OVERSHADOW_OPACITY = .5f;

    @Override
    public Chip create(ChipData chipData, boolean selected, Map<Long, Integer> availableGcMap) {
        Chip chip = chipData.isGolden() ?
                createGolden(chipData, selected, availableGcMap) :
                createRegular(chipData, selected, availableGcMap);
        setChipId(chip, chipData);
        return chip;
    }

    protected void setChipId(Chip chip, ChipData chipData) {
        // The id is "chip_" plus ChipData's toString, so two chips whose data print the same get
        // the same id.
        chip.setId("chip_" + chipData.toString());
    }

    protected Chip createRegular(ChipData chipData, boolean selected, Map<Long, Integer> availableGcMap) {
        return withOvershadow(new OpaqueChip(chipData.getValue(), selected));
    }

    protected Chip createGolden(ChipData chipData, boolean selected, Map<Long, Integer> availableGcMap) {
        // availableGcMap must hold an entry for this chip's value, because the Integer it returns
        // is unboxed to int and a missing key throws NullPointerException.
        return withOvershadow(new OpaqueGoldenChip(chipData.getValue(), availableGcMap.get(chipData.getValue())));
    }

    /**
     * The intersection bound gives access to createImage and addChildren from RouletteChip as well
     * as to the overlay methods from IOvershadowChip.
     */
    protected <T extends RouletteChip & IOvershadowChip> T withOvershadow(T chip) {
        Slice overshadowSlice = chip.getOvershadowSlice(getOvershadowSliceSuffix());

        // With no slice, no overlay is attached and the chip keeps a null overshadow, so selection
        // shows no overlay change.
        if (overshadowSlice == null) {
            return chip;
        }
        Widget overshadow = chip.createImage(overshadowSlice);
        overshadow.setOpacity(getOvershadowOpacity());
        overshadow.setAspectRatio(null);
        overshadow.setVisible(true);
        chip.addChildren(overshadow);
        chip.setOvershadow(overshadow);
        // Re-applies the chip's current selected state now that the overlay is registered, so the
        // overlay's visibility follows the selection rather than staying at the setVisible(true)
        // above.
        chip.setSelected(chip.isSelected());

        return chip;
    }

    protected float getOvershadowOpacity() {
        return OVERSHADOW_OPACITY;
    }

    protected String getOvershadowSliceSuffix() {
        return OVERSHADOW_SLICE;
    }
}
