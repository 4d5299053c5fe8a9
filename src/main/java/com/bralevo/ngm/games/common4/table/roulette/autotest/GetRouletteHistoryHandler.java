/*
 * Returns the roulette history widget's results as a string array under "results". The selector
 * defaults to "history_widget" only when the caller gave none, so a caller can point the lookup at
 * another widget.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMStringArray;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class GetRouletteHistoryHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {

        if (!request.contains("widgetSelector")) {

            request.put("widgetSelector", "history_widget");
        }
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        List<String> resultsList = new ArrayList<>();
        // A widget that isn't an IHistoryWidget yields an empty array rather than an error.
        if(widget instanceof IHistoryWidget){
            IHistoryWidget history = (IHistoryWidget) widget;
            resultsList = history.getResults();
        }
        response.put("results", new JMStringArray(resultsList));
    }
}
