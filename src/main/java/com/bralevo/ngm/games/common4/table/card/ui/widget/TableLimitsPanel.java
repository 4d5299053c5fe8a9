/*
 * Displays table limits in two labels that setup looks up by id. Each setter formats the raw
 * amount with GameContext.formatAmount, passing false, and puts the resulting text on its label.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

public class TableLimitsPanel extends AnchorPanel {

    protected Label limitsMin;
    protected Label limitsMax;


    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        limitsMin = (Label) lookup("limits_min");
        limitsMax = (Label) lookup("limits_max");
    }

    /**
     * The labels are assigned in setup, so setup must run before either setter.
     */
    public void setMinLimit(long value) {
        String txt = GameContext.formatAmount(value, false);
        limitsMin.setText(txt);
    }

    public void setMaxLimit(long value) {
        String txt = GameContext.formatAmount(value, false);
        limitsMax.setText(txt);
    }
}
