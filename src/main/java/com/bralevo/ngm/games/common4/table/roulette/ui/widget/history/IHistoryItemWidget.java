/*
 * Contract for one history tile that reports its shown result as text.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history;

public interface IHistoryItemWidget {

    String getElementDetails();
}
