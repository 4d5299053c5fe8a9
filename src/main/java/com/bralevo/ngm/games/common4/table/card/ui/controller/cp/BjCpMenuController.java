/*
 * Supplies the table menu controller with a lock that checks whether a card round is being played.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.cp;

import com.bralevo.ngm.games.common4.table.ui.cp.TableCpMenuController;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLock;

public class BjCpMenuController extends TableCpMenuController {
    @Override
    protected ICpMenuLock createGameStateLocks() {
        return new BjGameStateCpMenuLock();
    }
}
