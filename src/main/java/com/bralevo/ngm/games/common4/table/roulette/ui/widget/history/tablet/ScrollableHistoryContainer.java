/*
 * Keeps a list of deal results and turns it into a vertical stack of history rows, newest on top.
 * Replacing or appending results marks the stack stale. buildItems then creates any missing rows,
 * fills each one from the list, places rows by their preferred height and sums those heights for
 * the scrolling code.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.List;

public class ScrollableHistoryContainer extends ViewPort {

    protected static final String KEY_MAX_VISIBLE_ITEMS = "max_visible_items";
    protected static final String KEY_HISTORY_ITEM_WIDGET = "history_item_widget";

    /**
     * Minimum number of rows built even when there are fewer results; read from the ui config,
     * with 12 as the default.
     */
    protected int maxVisibleItems;
    protected int totalItemsHeight;
    /**
     * Set false by each change to dealResults and true at the end of buildItems, so a second build
     * with no change in between returns at once.
     */
    protected boolean upToDate;

    protected List<DealResult> dealResults = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> ui) {
        super.setup(ui);

        maxVisibleItems = ui.getInt(KEY_MAX_VISIBLE_ITEMS, 12);
    }

    public void updateDealResults(List<DealResult> results) {
        // Keeps the passed list itself, so later addResult calls append to that same list.
        dealResults = results;
        upToDate = false;
    }

    public void addResult(DealResult result) {
        dealResults.add(result);
        upToDate = false;
    }

    public void buildItems() {
        if (upToDate) {
            return;
        }

        totalItemsHeight = 0;

        List<? extends Widget> items = getChildren();

        // Five results with twelve visible rows give twelve rows, the last seven updated with null
        // and so hidden; twenty results give twenty rows.
        int itemsCount = Math.max(dealResults.size(), maxVisibleItems);

        // Only adds rows when more are needed; surplus children from an earlier build are kept and
        // are cleared after the loop below.
        createAndAddItem(itemsCount - items.size());

        for (int i = 0; i < itemsCount; i++) {
            ScrollableHistoryItem item = (ScrollableHistoryItem) items.get(i);

            item.update(getDealResult(i));

            // Rows are stacked with no gap, so the running sum below is the full content height
            // used for scrolling.
            item.setLayoutY(i * item.getPrefHeight());

            totalItemsHeight += item.getPrefHeight();
        }

        for (int i = itemsCount; i < items.size(); i++) {
            ((ScrollableHistoryItem) items.get(i)).update(null);
        }

        upToDate = true;
    }

    protected void createAndAddItem(int delta) {
        if (delta <= 0) {
            return;
        }

        for (int i = 0; i < delta; i++) {
            addChildren(createItem());
        }
    }

    protected ScrollableHistoryItem createItem() {
        return (ScrollableHistoryItem) Widgets.createAndSetupWidget(KEY_HISTORY_ITEM_WIDGET);
    }

    // Index 0 maps to the most recent result.
    protected DealResult getDealResult(int index) {
        int resultsSize = dealResults.size();
        // With three results, index 0 returns the element at position 2, and index 3 or more
        // returns null, which blanks the row.
        return index < resultsSize ? dealResults.get(resultsSize - index - 1) : null;
    }

    public int getItemsCount() {
        return dealResults.size();
    }

    public int getMaxVisibleItems() {
        return maxVisibleItems;
    }

    public int getTotalItemsHeight() {
        return totalItemsHeight;
    }
}
