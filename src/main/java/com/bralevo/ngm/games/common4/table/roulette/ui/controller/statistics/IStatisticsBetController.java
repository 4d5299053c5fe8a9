/*
 * Contract for taking a full list of deal results in a single call.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.statistics;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;

import java.util.List;

public interface IStatisticsBetController {

    void updateResult(List<DealResult> results);
}
