/*
 * Reports the selected chip by aiming the inherited lookup at "chips_panel" and writing that
 * panel's selected chip data, as text, to the response.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Request handler for getting selected chip.
 */
public class GetSelectedChipHandler extends LookupAndActHandler<Widget> {

    @SuppressWarnings("rawtypes")
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // Overwrites any widgetSelector the caller sent, so this handler always targets the chips
        // panel.
        request.put("widgetSelector", "chips_panel");
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request,
            JMObject<JMNode> response) {
        // The found widget must implement IChipsPanel for this cast to succeed.
        response.put("selectedChip", ((IChipsPanel)widget).getSelectedChipData().toString());
    }

}
