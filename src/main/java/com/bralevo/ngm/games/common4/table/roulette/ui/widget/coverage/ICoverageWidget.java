/*
 * Contract for a widget that is told the pocket count once, then refreshed from the current bets.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.coverage;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;

import java.util.Collection;

public interface ICoverageWidget {

    ICoverageWidget init(int pocketsNumber);

    void update(Collection<BetPlace> bets);
}
