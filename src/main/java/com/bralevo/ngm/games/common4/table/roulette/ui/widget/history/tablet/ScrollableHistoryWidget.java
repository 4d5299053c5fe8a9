/*
 * Scrollable view of the deal history: a container of rows, a scroll bar and its slider. Setup
 * finds these children, registers press, drag and wheel handlers, and builds the first content.
 * Every scroll path goes through scrollContentToPercent, which maps a 0 to 1 fraction onto the
 * container's vertical offset using widgetHeight and contentHeight. Those heights are refreshed
 * only by updateHistoryContent. setResults and addResult just store results, so rows change only
 * once updateHistoryContent runs.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class ScrollableHistoryWidget extends ViewPort implements IHistoryWidget {

    /**
     * Holds the handler registrations made in addHandlers so that destroy can clear them.
     */
    protected final Registrations registrations = new Registrations();

    protected ScrollableHistoryContainer historyItemsContainer;
    protected ScrollBar scrollBar;
    protected Pane slider;

    /**
     * Slider position saved when the slider is pressed or a wheel or drag step starts; each move
     * is computed relative to it.
     */
    protected float startSliderPosition;

    /**
     * View height and total row height, both used to turn a scroll fraction into a pixel offset.
     */
    protected float widgetHeight;
    protected float contentHeight;

    protected boolean statisticsDisabled;

    @Override
    public void setup(JMObject<JMNode> ui) {
        super.setup(ui);

        historyItemsContainer = (ScrollableHistoryContainer) lookup("history_items_container");
        scrollBar = (ScrollBar) lookup("scroll");
        slider = (Pane) lookup("slider");

        if (ui.contains("statistics_disabled")) {
            statisticsDisabled = ui.getBoolean("statistics_disabled");
        }

        addHandlers();

        updateHistoryContent();
    }

    protected void addHandlers() {
        registrations.add(slider.setOnPress(new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent event) {
                startSliderPosition = scrollBar.getSliderPos();
            }
        }));

        registrations.add(slider.setOnDrag(new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                // With a bar 200 high and a slider 50 high the travel is 150, so a dy of 30 moves
                // 0.2 past the position saved on press; a zero travel would divide by zero.
                float sliderTraverseSize = scrollBar.height() - slider.height();

                if (sliderTraverseSize == 0) {
                    return;
                }
                float percent = event.dy() / sliderTraverseSize;
                scrollContentToPercent(startSliderPosition + percent);
            }
        }));

        // Wheel and finger-drag handlers are registered on the container's parent rather than on
        // the container, whose position changes as it scrolls.
        final Widget parent = historyItemsContainer.getParent();

        registrations.add(parent.setOnScroll(new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                scrollContent(event.getDirection().isDown());
            }
        }));

        registrations.add(parent.setOnDrag(new Handler<DragEvent>() {
            @Override
            public void handle(DragEvent event) {
                // An upward finger drag (negative dy) is passed as isUp, moving the content toward
                // its end; a downward drag moves it toward its start.
                boolean isUp = event.dy() < 0;
                scrollContent(isUp);
            }
        }));
    }

    protected void scrollContent(boolean isUp) {
        final int itemsCount = historyItemsContainer.getItemsCount();
        final int maxVisibleItems = historyItemsContainer.getMaxVisibleItems();

        // No scrolling when all results fit in the visible rows.
        if (maxVisibleItems >= itemsCount) {
            return;
        }

        startSliderPosition = scrollBar.getSliderPos();

        // Each step moves one result's share of the range: with 20 results a step is 0.05.
        float percentTraverseStep = (isUp ? 1f : -1f) / itemsCount;

        scrollContentToPercent(startSliderPosition + percentTraverseStep);
    }

    protected void scrollContentToPercent(float percent) {
        scrollBar.setSliderPos(percent);

        // Negative when the content is taller than the view; for example, view 300 and content 500
        // give -200, the furthest the container can move up.
        float heightDelta = (widgetHeight - contentHeight);

        float shift = percent * heightDelta;

        // With heightDelta -200, percent 0.5 gives shift -100, which is in range. Percent 1.2
        // gives -240 and is clamped to -200 with the slider at 1. A negative percent gives a
        // positive shift, which is clamped to 0 with the slider at 0.
        if (shift <= 0 && shift >= heightDelta) {
            historyItemsContainer.setLayoutY(shift);
        } else if (shift <= 0) {
            historyItemsContainer.setLayoutY(heightDelta);
            scrollBar.setSliderPos(1);
        } else if (shift >= heightDelta) {
            historyItemsContainer.setLayoutY(0);
            scrollBar.setSliderPos(0);
        }
    }

    @Override
    public void setResults(List<DealResult> results) {
        // Only stores the list; rows are not rebuilt here.
        historyItemsContainer.updateDealResults(results);
    }

    @Override
    public void restoreResults(List<DealResult> results) {
        // Inserting each result at the front reverses the list. The container shows the last
        // element first, so the first given result ends up at the top.
        List<DealResult> reversedResults = new ArrayList<>();

        for (DealResult result : results) {
            reversedResults.add(0, result);
        }

        historyItemsContainer.updateDealResults(reversedResults);

        updateHistoryContent();
    }

    @Override
    public void addResult(DealResult result) {
        // Results are appended only when statistics_disabled was set true in the config; otherwise
        // the call does nothing.
        if (statisticsDisabled) {
            historyItemsContainer.addResult(result);
        }
    }

    @Override
    public List<String> getResults() {
        // Reads the rows rather than the results, so blank rows give EMPTY entries.
        List<? extends Widget> children = historyItemsContainer.getChildren();

        List<String> elements = new ArrayList<>();

        for (Widget element : children) {
            if (element instanceof ScrollableHistoryItem) {
                elements.add(((ScrollableHistoryItem) element).getElementDetails());
            }
        }

        return elements;
    }

    @Override
    public void updateHistoryContent() {
        // Scrolls back to the top before rebuilding, so the offset and slider match the new
        // heights.
        historyItemsContainer.setLayoutY(0);

        scrollBar.setSliderPos(0);

        historyItemsContainer.buildItems();

        widgetHeight = historyItemsContainer.getPrefHeight();
        contentHeight = historyItemsContainer.getTotalItemsHeight();

        updateScrollSize();
    }

    protected void updateScrollSize() {
        scrollBar.setVisible(true);
        // The slider size is the visible fraction; for example, 300 over 500 gives 0.6.
        scrollBar.setSliderRatio(widgetHeight / contentHeight);
    }

    @Override
    public void clear() {
        historyItemsContainer.updateDealResults(new ArrayList<DealResult>());
        // Removing the rows too means the next buildItems creates them again from nothing.
        historyItemsContainer.removeChildren();
    }

    @Override
    public void reset() {
        historyItemsContainer.updateDealResults(new ArrayList<DealResult>());
        historyItemsContainer.removeChildren();
    }

    @Override
    public void onOrientationChange() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the slider, wheel and drag handlers registered in addHandlers.
        registrations.clear();
    }
}
