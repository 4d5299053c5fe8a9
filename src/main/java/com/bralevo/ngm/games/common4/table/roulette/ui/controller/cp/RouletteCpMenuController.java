/*
 * Roulette version of the table CP menu controller; its only change is supplying the roulette
 * game-state lock.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.cp;

import com.bralevo.ngm.games.common4.table.ui.cp.TableCpMenuController;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLock;

public class RouletteCpMenuController extends TableCpMenuController {

    @Override
    protected ICpMenuLock createGameStateLocks() {
        return new RouletteGameStateCpMenuLock();
    }

}
