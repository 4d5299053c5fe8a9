/*
 * Contract for the controller registered under "action": insurance checks and resetting or
 * clearing bets by lists of bet ids.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.action;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

import java.util.List;

public interface IActionController extends IDynamicController {

    String TYPE = "action";

    void checkInsurance();

    void checkInsuranceOnError();

    boolean isInsurancePossible();

    void resetBets(List<Integer> betIds);

    void clearBets(List<Integer> betIds);
}
