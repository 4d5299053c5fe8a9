/*
 * Autotest handler that places a bet on a table bet place by id, through the table widget's test
 * entry point, and reports the bet action result as text.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

public class ClickBetPlaceHandler extends LookupAndActHandler<Widget> {

    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        // The default selector is written into the request itself, and a widgetSelector supplied
        // by the caller is kept.
        if (!data.contains("widgetSelector")) {
            data.put("widgetSelector", "table_widget");
        }
        return super.handleRequest(data);
    }

    protected void process(Widget widget, JMObject<JMNode> req, JMObject<JMNode> resp) {
        ITableWidget table = (ITableWidget) widget;
        // Without betPlaceId the id 0 is used. The looked-up widget must be an ITableWidget or the
        // cast throws.
        int betPlaceId = req.getInt("betPlaceId", 0);
        BetActionResult result = table.autoTestAddBet(betPlaceId);
        resp.put("clicked", true);
        resp.put("result", result.toString());
    }

}
