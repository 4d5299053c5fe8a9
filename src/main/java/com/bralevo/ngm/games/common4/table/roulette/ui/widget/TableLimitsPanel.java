/*
 * Shows the minimum, maximum and table-maximum limits as formatted text in three labels found
 * during setup. Values may arrive before or after setup: update stores them and refreshes the
 * labels only once they exist. Setup then renders whatever was stored.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.project.Text;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class TableLimitsPanel extends Panel {

    protected final MoneyFormatter formatter;

    protected long min;
    protected long max;
    protected long tableMax;

    protected Label minLabel;
    protected Label maxLabel;
    protected Label tableMaxLabel;

    public TableLimitsPanel() {
        // Captured once per panel when it is constructed.
        formatter = GameContext.moneyFormatter();
    }

    public void update(long min, long max, long tableMax) {
        this.min = min;
        this.max = max;
        this.tableMax = tableMax;

        // Before setup the labels are null, so the values are only stored. Setup renders them
        // later.
        if (minLabel != null) {
            updateLabels();
        }
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        minLabel = (Label) lookup("min_label");
        maxLabel = (Label) lookup("max_label");
        tableMaxLabel = (Label) lookup("table_max_label");
        // Renders the stored limits, which are zero until update has been called, and zero shows
        // as "---".
        updateLabels();
    }

    protected void updateLabels() {
        minLabel.setText(formatText("limit_text_min", min));
        maxLabel.setText(formatText("limit_text_max", max));
        tableMaxLabel.setText(formatText("limit_text_table_max", tableMax));
    }

    protected String formatText(String id, long value) {
        // The text key combines the group id and the given id. For example, group "limits" and
        // "limit_text_min" give "limits_limit_text_min". A value of zero or less is shown as "---"
        // instead of a formatted amount.
        return Text.format(Resources.getText(getGroupId() + "_" + id), value > 0 ? formatter.formatAmount(value) : "---");
    }
}
