/*
 * Answers an automated test request by reading the paytable on the current scene into a tree under
 * "results". handleRequest flattens the grandchildren of "paytable_content" into one ordered list.
 * parsePaytableRows walks that list once, opening a group at each titled row and adding the payout
 * rows that follow to it, with label texts for name, pays, min and max and an optional multiplier.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.ArrayList;
import java.util.List;

/**
 * Test request handler for paytable content.<br>
 * <br>
 * param {@link #MULTIPLIERS}   [optional] Boolean whether parsing data should include multipliers for payout names.
 */
public class GetPaytableContentHandler implements TestRequestHandler {
    
    /**
     * Request key for the multiplier flag; when it is absent, multipliers are included.
     */
    public static final String MULTIPLIERS = "multipliers";

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        boolean multipliers = data.getBoolean(MULTIPLIERS, true);
        JMObject response = new JMBasicObject();
        JMArray<JMObject> results = new JMBasicArray<>();
        response.put("results", results);
        
        // Without a "paytable" widget in the current scene the response holds an empty results
        // array.
        ParentWidget paytable = (ParentWidget) Stage.getCurrentScene().lookup("paytable");
        if (paytable != null) {
            ParentWidget paytableContent = (ParentWidget) paytable.lookup("paytable_content");
            List<Widget> items = new ArrayList<>();
            // Only two levels are flattened: each child of paytable_content is a section and its
            // children become the rows, in order.
            for (Widget item: paytableContent.getChildren()) {
                items.addAll(((ParentWidget) item).getChildren());
            }
            parsePaytableRows(results, items, multipliers);
        }
        
        return response;
    }
    
    private void parsePaytableRows(JMArray<JMObject> results, List<Widget> items, boolean multipliers) {
        // Starts as a detached array, so payout rows before the first titled row are added to it
        // but never reach results.
        JMArray<JMObject> container = new JMBasicArray<>();
        for (Widget item : items) {
            ParentWidget itemWidget = (ParentWidget) item;
            if (isTitle(itemWidget)) {
                String title = getLabelText(itemWidget, "payout_name", "value");
                // A title with null or empty text opens no group, so the rows after it keep going
                // to the previous title's payouts.
                if (isNotEmpty(title)) {
                    container = new JMBasicArray<>();
                    JMObject<JMNode> titleEntry = new JMBasicObject<>();
                    titleEntry.put("title", title);
                    titleEntry.put("payouts", container);
                    results.add(titleEntry);
                }
            } else if (isPayoutRow(itemWidget)) {
                JMObject<JMNode> payout = new JMBasicObject<>();
                payout.put("name", getLabelText(itemWidget, "payout_name", "value"));
                payout.put("pays", getLabelText(itemWidget, "payout", "value"));
                payout.put("min", getLabelText(itemWidget, "min", "value"));
                payout.put("max", getLabelText(itemWidget, "max", "value"));
                if (multipliers) {
                    // The payout label is read again here; a text not of the form x:y gives -1.
                    payout.put("multiplier", parseMultiplier(getLabelText(itemWidget, "payout", "value")));
                }
                container.add(payout);
            }
        }
    }
    
    private boolean isPayoutRow(ParentWidget widget) {
        return "paytable_item".equals(widget.getId());
    }
    
    private boolean isTitle(ParentWidget widget) {
        return "paytable_item_title".equals(widget.getId());
    }
    
    /**
     * Two-step lookup, e.g. row, then "payout", then "value"; returns null if either step finds
     * nothing.
     */
    private String getLabelText(ParentWidget widget, String lookupFirst, String lookupSecond) {
        ParentWidget temp = (ParentWidget) widget.lookup(lookupFirst);
        if (temp != null) {
            Labeled labeled = (Labeled) temp.lookup(lookupSecond);
            if (labeled != null) {
                return labeled.getText();
            }
        }
        return null;
    }
    
    private boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }
    
    /**
     * Turns a ratio into a total-return multiplier: "3:2" gives (3 + 2) / 2 = 2.5 and "1:1" gives
     * 2.0. A null payout, text that does not split into exactly two parts at ':', or a part that
     * is not a number all give -1.
     */
    private Double parseMultiplier(String payout) {
        try {
            String[] parts = payout.split(":");
            if (parts.length != 2) {
                return -1d;
            }
            double x = Double.parseDouble(parts[0]);
            double y = Double.parseDouble(parts[1]);
            return (x + y) / y;
        } catch (Exception ex) {
            // result is not a number
            return -1d;
        }
        
    }
    
}
