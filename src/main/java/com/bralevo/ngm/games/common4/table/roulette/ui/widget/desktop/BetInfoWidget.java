/*
 * Panel that shows the details of one bet in five labels: its value, type, payout, minimum and
 * maximum. setup finds each label by id among the configured children, and the setters only
 * replace label text, so setup must run before any setter is called.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class BetInfoWidget extends Panel {

    protected Labeled betValue;
    protected Labeled betType;
    protected Labeled betPays;
    protected Labeled betMin;
    protected Labeled betMax;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each lookup is cast to Labeled, so every id must name a Labeled child; a child of any
        // other type makes the cast throw.
        betValue = (Labeled) lookup("bet_value");
        betType = (Labeled) lookup("bet_type");
        betPays = (Labeled) lookup("bet_pays");
        betMin = (Labeled) lookup("bet_min");
        betMax = (Labeled) lookup("bet_max");
    }

    public void setBetValue(String betValueText) {
        this.betValue.setText(betValueText);
    }

    public void setBetType(String betTypeText) {
        this.betType.setText(betTypeText);
    }

    public void setBetPays(String betPaysText) {
        this.betPays.setText(betPaysText);
    }

    public void setBetMin(String betMinText) {
        this.betMin.setText(betMinText);
    }

    public void setBetMax(String betMaxText) {
        this.betMax.setText(betMaxText);
    }

}
