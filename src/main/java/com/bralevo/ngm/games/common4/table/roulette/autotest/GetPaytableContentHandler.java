/*
 * Reads the paytable shown in the current scene and returns its rows as data. Under
 * "paytable_content", the children of each child container are gathered into one flat row list.
 * Each row with id "paytable_item" becomes a payout entry with its name, payout, min and max
 * texts; a numeric multiplier is added unless the request sets "multipliers" to false. All payouts
 * go into a single bet type titled "TABLE"; with no paytable in the scene the results array stays
 * empty.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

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

public class GetPaytableContentHandler implements TestRequestHandler {

    public static final String MULTIPLIERS = "multipliers";

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        boolean multipliers = request.getBoolean(MULTIPLIERS, true);
        JMObject response = new JMBasicObject();
        JMBasicArray betTypes = new JMBasicArray();
        response.put("results", betTypes);

        ParentWidget paytable = (ParentWidget) Stage.getCurrentScene().lookup("paytable");
        if (paytable != null) {
            ParentWidget paytableContent = (ParentWidget) paytable.lookup("paytable_content");
            List<Widget> rows = new ArrayList<>();
            for (Widget content : paytableContent.getChildren()) {
                // Each child of paytable_content is cast to ParentWidget and only its direct
                // children become rows; widgets nested deeper are not read.
                rows.addAll(((ParentWidget)content).getChildren());
            }
            parsePaytableRows(betTypes, rows, multipliers);
        }
        return response;
    }

    private void parsePaytableRows(JMArray<JMObject> betTypes, List<Widget> rows, boolean multipliers) {
        JMArray payouts = new JMBasicArray();
        JMObject betType = new JMBasicObject();
        betType.put("title", "TABLE");
        betType.put("payouts", payouts);
        betTypes.add(betType);

        for (Widget r : rows) {
            ParentWidget row = (ParentWidget) r;
            // Rows with any other id produce no payout entry.
            if (isPayoutRow(row)) {
                JMObject payout = new JMBasicObject();
                payout.put("name", getLabelText(row, "payout_name", "value"));
                payout.put("pays", getLabelText(row, "payout", "value"));
                payout.put("min", getLabelText(row, "min", "value"));
                payout.put("max", getLabelText(row, "max", "value"));
                if (multipliers) {
                    payout.put("multiplier", parseMultiplier(getLabelText(row, "payout", "value")));
                }
                payouts.add(payout);
            }
        }
    }

    private boolean isPayoutRow(ParentWidget row) {
        return "paytable_item".equals(row.getId());
    }

    /**
     * Returns the text of the textId label inside the labelId container, or null when either
     * lookup finds nothing.
     */
    private String getLabelText(ParentWidget parent, String labelId, String textId) {
        ParentWidget payoutTitle = (ParentWidget) parent.lookup(labelId);
        if (payoutTitle != null) {
            Labeled text = (Labeled) payoutTitle.lookup(textId);
            if (text != null) {
                return text.getText();
            }
        }
        return null;
    }

    private Double parseMultiplier(String payout) {
        try {
            // A payout "35:1" splits into 35 and 1 and yields (35 + 1) / 1 = 36.0; "1:2" yields
            // 1.5.
            String[] parts = payout.split(":");
            // -1 marks a payout that isn't exactly two colon-separated parts; a null payout or a
            // part that isn't a number reaches the catch and also gets -1.
            if (parts.length != 2) {
                return -1d;
            }
            double initial = Double.parseDouble(parts[0]);
            double mult = Double.parseDouble(parts[1]);
            return (initial+mult)/mult;
        } catch (Exception e) {
            return -1d;
        }
    }
}
