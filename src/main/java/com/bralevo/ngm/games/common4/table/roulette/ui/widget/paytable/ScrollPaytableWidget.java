/*
 * Builds a paytable as a list of string rows and hands it to a scrollable content widget. Setup
 * reads optional postfix and text-prefix overrides, binds the content widget to the "scroll" bar,
 * turns the configured row descriptors into PaytableRow objects, then fills the table. Show fills
 * it again, so the table reflects the current bet-type config and table limits. Each fill puts top
 * rows first (none by default), then one row per descriptor, then a closing table-limit row, and
 * passes the whole list to setData.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

public class ScrollPaytableWidget extends PaytableWidget {

    /**
     * Resource key for the first cell of the closing table-limit row.
     */
    protected static final String TABLE_LIMIT = "scroll_paytable_table";

    protected static final String MULTIPLIER_POSTFIX_KEY = "multiplier_postfix_key";
    protected static final String TEXT_PREFIX_KEY = "text_prefix_key";

    /**
     * Appended to a configured payout when a row gives no multiplier of its own; payout 35 gives
     * "35 : 1".
     */
    protected String multiplierPostfix = " : 1";
    /**
     * Prepended to a row's bet type to form its text key when the row has no title; bet type
     * "straight" gives key "scroll_paytable_straight".
     */
    protected String textPrefix = "scroll_paytable_";

    protected ScrollPaytableContentWidget contentWidget;

    /**
     * Filled once during setup, in config order, and that order is the display order.
     */
    protected final List<PaytableRow> paytableRowsList = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(MULTIPLIER_POSTFIX_KEY)) {
            multiplierPostfix = config.getString(MULTIPLIER_POSTFIX_KEY);
        }
        if (config.contains(TEXT_PREFIX_KEY)) {
            textPrefix = config.getString(TEXT_PREFIX_KEY);
        }

        // Must be resolved before setupBetsTypeContainer, whose updateLimits call ends with
        // contentWidget.setData.
        contentWidget = lookup("paytable_content");
        contentWidget.setScrollBar((ScrollBar) lookup("scroll"));

        setupBetsTypeContainer(config);
    }

    private void setupBetsTypeContainer(JMObject<JMNode> config) {
        if (config.contains("paytable_rows")) {
            JMArray paytableRows = config.get("paytable_rows");
            for (int i = 0; i < paytableRows.size(); i++) {
                // Each array element is cast to an object; createPaytableRow is the hook
                // subclasses can override to supply their own row type.
                paytableRowsList.add(createPaytableRow((JMObject<JMNode>) paytableRows.get(i)));
            }
        }

        // Fills the table even when no rows are configured, leaving only the top and bottom rows.
        updateLimits();
    }

    protected PaytableRow createPaytableRow(JMObject<JMNode> config) {
        return new PaytableRow(config);
    }

    public void show() {
        super.show();

        // Rebuilt on each show so limits changed since setup are displayed.
        updateLimits();
    }

    public void updateLimits() {
        List<List<String>> content = new ArrayList<>();
        insertTopRows(content);
        for (PaytableRow paytableRow : paytableRowsList) {
            List<String> rowList = new ArrayList<>();
            if (paytableRow.isTitle()) {
                // A title row resolves rowTitle directly as a text key and gets no further cells.
                rowList.add(Resources.getText(paytableRow.rowTitle));
            } else {
                // The bet type string is upper-cased to match the BetType constant name, so
                // "split" looks up SPLIT; a name with no matching constant makes valueOf throw.
                BetTypeConfig betTypeConfig = betTypesMap.get(BetType.valueOf(paytableRow.getBetType().toUpperCase()));
                rowList.add(paytableRow.getRowTitle());
                // A multiplier given in the row's config is used as is, in place of the configured
                // payout.
                rowList.add(paytableRow.getMultiplier(betTypeConfig.getPayoutMultiplier()));
                rowList.add(GameContext.formatAmount(betTypeConfig.getMinLimit()));
                rowList.add(GameContext.formatAmount(betTypeConfig.getMaxLimit()));
            }

            content.add(rowList);
        }
        insertBottomRows(content);
        contentWidget.setData(content);
    }

    protected void insertBottomRows(List<List<String>> content) {
        Long minBet = RouletteGame.tableLimits().getMinBet();
        Long maxBet = RouletteGame.tableLimits().getMaxBet();
        List<String> rowList = new ArrayList<>();
        rowList.add(Resources.getText(TABLE_LIMIT));
        // The multiplier column is left null for the table-limit row; its first cell is the
        // resolved text of the key.
        rowList.add(null);
        rowList.add(formatLimit(minBet));
        rowList.add(formatLimit(maxBet));
        content.add(rowList);
    }

    /**
     * A limit of zero or less shows "---", so 0 gives "---" while 500 gives the formatted amount.
     */
    protected String formatLimit(Long limit) {
        return limit > 0 ? GameContext.formatAmount(limit) : "---";
    }

    /**
     * Hook for subclasses to add rows above the bet rows; empty here.
     */
    protected void insertTopRows(List<List<String>> content) {

    }

    /**
     * Inner rather than static, so getMultiplier and getRowTitle read the enclosing widget's
     * current multiplierPostfix and textPrefix.
     */
    protected class PaytableRow {
        public static final String TITLE_KEY = "title";
        public static final String BET_TYPE_KEY = "bet_type";
        public static final String MULTIPLIER_KEY = "multiplier";
        public static final String ROW_TYPE_KEY = "row_type";
        public static final String TITLE_ROW = "title_row";

        protected final String rowType;
        protected final String betType;
        protected final String rowTitle;
        protected final String multiplier;

        /**
         * A row_type of "title_row" marks a heading; any other row is a bet row keyed by bet_type.
         */
        public PaytableRow(JMObject<JMNode> info) {
            this.rowType = info.getString(ROW_TYPE_KEY);
            this.betType = info.getString(BET_TYPE_KEY);
            this.rowTitle = info.getString(TITLE_KEY);
            this.multiplier = info.getString(MULTIPLIER_KEY);
        }

        public boolean isTitle() {
            return rowType != null && TITLE_ROW.equals(this.rowType);
        }

        public String getBetType() {
            return betType;
        }

        /**
         * With no multiplier in config and a payout of 17 this returns "17 : 1"; a configured "x2"
         * is returned unchanged.
         */
        public String getMultiplier(int defaultMultiplier) {
            return multiplier != null ? multiplier : (defaultMultiplier + multiplierPostfix);
        }

        public String getRowTitle() {
            // With no title and bet type "corner" this resolves the text of
            // "scroll_paytable_corner".
            return Resources.getText(rowTitle == null ? textPrefix + betType : rowTitle);
        }

        public String getRowType() {
            return rowType;
        }

        public String getMultiplier() {
            return multiplier;
        }
    }
}
