/*
 * Contract for a table panel that reacts to a list of winning bet-place numbers.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel;

import java.util.List;

public interface ITableMessagePanel {

    void show(List<Integer> hits);

    void setVisible(boolean visible);

}
