package com.bralevo.ngm.games.common4.table.ui.widget;

import java.util.Collection;

/**
 * Aggregative bet area holder.
 */
public interface IGroupBetArea {

    /**
     * Returns inner bet areas
     */
    public Collection<? extends BetArea> getBets();
}
