/*
 * Always targets the "chips_panel" widget, overwriting any caller selector, and reports the
 * panel's selected chip data under "selectedChip".
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetSelectedChipHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        request.put("widgetSelector", "chips_panel");
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        IChipsPanel chipsPanel = (IChipsPanel) widget;
        // Only the toString form of the chip data is sent, so the response format follows that
        // class's toString.
        response.put("selectedChip", chipsPanel.getSelectedChipData().toString());
    }
}
