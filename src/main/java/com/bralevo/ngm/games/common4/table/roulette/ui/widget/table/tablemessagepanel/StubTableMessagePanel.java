/*
 * No-op panel: show and setVisible are empty, so hits and visibility changes have no effect.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel;

import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public class StubTableMessagePanel extends Panel implements ITableMessagePanel {

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void show(List<Integer> hits) {

    }

}
