/*
 * Contract for a roulette results history strip: adding or restoring deal results, clearing and
 * resetting, reacting to orientation changes, and reporting shown results as strings.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;

import java.util.List;

public interface IHistoryWidget {

    void addResult(DealResult result);
    void restoreResults(List<DealResult> results);
    void clear();
    void reset();

    void onOrientationChange();

    List<String> getResults();
    void setResults(List<DealResult> results);

    void updateHistoryContent();

}
