/*
 * Scrolling info popup that shows or hides explanatory rows according to a golden chip
 * configuration. setup looks up the row widgets by id once the parent has built the content.
 * setupGcConfiguration then toggles each row, writes the max chips count and lays the children out
 * again. setup must run before setupGcConfiguration. Each id must resolve, and max_amount must be
 * a Label, or the casts or later calls fail.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipConfig;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

public class Gc3InfoPopup extends GcScrollPopup {

    protected Widget mandatory1;

    protected Widget singleChip;
    protected Widget maxChips;
    protected Label maxAmount;

    protected Widget mandatory2;

    protected Widget followUpTrue;
    protected Widget followUpFalse;

    protected Widget mixWithRealTrue;
    protected Widget mixDifferentTrue;
    protected Widget mixDifferentFalse;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        mandatory1 = (Widget) lookup("mandatory_1");

        singleChip = (Widget) lookup("single_chip");
        maxChips = (Widget) lookup("max_chips");
        maxAmount = (Label) lookup("max_amount");

        followUpTrue = (Widget) lookup("follow_up_true");
        followUpFalse = (Widget) lookup("follow_up_false");

        mixWithRealTrue = (Widget) lookup("mix_with_real_true");
        mixDifferentTrue = (Widget) lookup("mix_different_true");
        mixDifferentFalse = (Widget) lookup("mix_different_false");

        mandatory2 = (Widget) lookup("mandatory_2");
    }

    public void setupGcConfiguration(GoldenChipConfig config) {
        // Example: max 1 shows singleChip and hides maxChips; max 3 writes "3" into maxAmount and
        // shows maxChips instead; a value of 0 or less hides both.
        switchVisibility(singleChip, config.getMaxChipsPerBet() == 1);

        maxAmount.setText(String.valueOf(config.getMaxChipsPerBet()));
        switchVisibility(maxChips, config.getMaxChipsPerBet() > 1);

        switchVisibility(followUpTrue, config.getFollowUpBets());
        switchVisibility(followUpFalse, !config.getFollowUpBets());

        // There is no false counterpart for mixing with real chips, so when the flag is false that
        // row is simply hidden.
        switchVisibility(mixWithRealTrue, config.getMixWithRealChips());
        switchVisibility(mixDifferentTrue, config.getMixDifferentBonuses());
        switchVisibility(mixDifferentFalse, !config.getMixDifferentBonuses());

        // The layout runs again after the managed flags change, so the rows that were hidden stop
        // taking space.
        layoutChildren();
    }

    /**
     * The managed flag is set along with visibility, so hidden rows are left out of the layout as
     * well as not drawn.
     */
    public void switchVisibility(Widget widget, boolean visible) {
        widget.setVisible(visible);
        widget.setManaged(visible);
    }
}
