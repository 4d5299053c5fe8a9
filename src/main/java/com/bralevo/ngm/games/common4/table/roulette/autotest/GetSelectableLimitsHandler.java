/*
 * Reports each listener registered with the event manager that is a ParentWidget with id
 * "toggle_item", as one result item with its id and group. Item data comes from the Labeled
 * siblings of that widget, that is the children of its parent. getAll adds all non-empty texts
 * when widgetSelector is "getAll". getByKeyword then adds one entry for each keyword the request
 * gives.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.handlers.GetClickableItemsHandler;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class GetSelectableLimitsHandler extends GetClickableItemsHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> response = new JMBasicObject();
        JMArray<JMObject> results = new JMBasicArray();
        response.put("results", results);
        for (InteractionListener l : Events.getEventManager().getListeners()) {
            if (l instanceof ParentWidget) {
                ParentWidget widget = (ParentWidget) l;
                if ("toggle_item".equals(widget.getId())) {
                    JMObject<JMNode> item = new JMBasicObject<>();
                    item.put("widgetId", widget.getId());
                    item.put("widgetGroup", widget.getGroupId());
                    getAll(request, widget, item);
                    getByKeyword(request, widget, item);
                    results.add(item);
                }
            }
        }
        return response;
    }

    private void getByKeyword(JMObject<JMNode> request, ParentWidget widget, JMObject<JMNode> item) {
        // Keywords come from request keys "0", "1", ... and the loop stops at the first missing
        // index, so a gap hides all later keys.
        int i = 0;
        while(true) {
            String identifier = "" + i;
            if (!request.contains(identifier)) {
                break;
            }
            StringBuilder builder = new StringBuilder("[");
            // flag stays true until the first match, so separators go only between texts.
            Boolean flag = true;
            for (Widget w : widget.getParent().getChildren()) {
                // Keyword "min" with Labeled siblings "min_text" showing "1" and "min_value"
                // showing "5" stores "min" -> "[1, 5]"; no match stores "[]".
                if (w.getId().contains(request.getString(identifier)) && w instanceof Labeled) {
                    if (!flag) {
                        builder.append(", ");
                    }
                    builder.append(((Labeled)w).getText());
                    flag = false;
                }
            }
            builder.append("]");
            item.put(request.getString(identifier), builder.toString());
            i++;
        }
    }

    private void getAll(JMObject<JMNode> request, ParentWidget widget, JMObject<JMNode> item) {
        if (request.contains("widgetSelector") && request.getString("widgetSelector").equals("getAll")) {
            int i = 0;
            for (Widget w : widget.getParent().getChildren()) {
                if (w instanceof Labeled) {
                    Labeled labeled = (Labeled) w;
                    if (!labeled.getText().isEmpty()) {
                        // The counter advances only for non-empty texts, so keys stay contiguous:
                        // texts "A", "", "B" give "0" -> A and "1" -> B.
                        item.put("" + i, labeled.getText());
                        i++;
                    }
                }
            }
        }
    }
}
