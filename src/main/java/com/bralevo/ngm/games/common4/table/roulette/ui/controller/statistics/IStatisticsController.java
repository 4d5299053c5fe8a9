/*
 * Controller contract fed one deal result at a time, to be added to the results it keeps.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.statistics;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;

public interface IStatisticsController extends IController {

    void addDealResult(DealResult result);
}
