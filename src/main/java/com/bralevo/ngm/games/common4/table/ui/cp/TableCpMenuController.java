/*
 * Extends the lock-based menu controller with a fixed set of initial locks: the popup locks, the
 * game start locks and the game state locks that a subclass defines.
 */
package com.bralevo.ngm.games.common4.table.ui.cp;

import com.bralevo.ngm.games.common4.table.ui.cp.lock.GameStartLocks;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLock;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.IPopupLocks;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.PopupLocks;
import com.bralevo.ngm.uicore.widget.Widget;

public abstract class TableCpMenuController extends CpMenuController implements ITableCpMenuController {
    protected final IPopupLocks popups;

    public TableCpMenuController() {
        // The popup locks must be created before addInitialDisableLocks, which registers them.
        // Both factory methods run from the constructor, before any subclass field initializers.
        this.popups = createPopupLocks();
        addInitialDisableLocks();
    }

    protected void addInitialDisableLocks() {
        addDisableLock(popups);
        addDisableLock(createGameStartLocks());
        addDisableLock(createGameStateLocks());
    }

    /**
     * Registers popup widgets in the popup locks, which are one of the menu disable locks.
     */
    @Override
    public void registerPopup(Widget... popup) {
        popups.registerPopup(popup);
    }

    public IPopupLocks popups() {
        return popups;
    }

    protected IPopupLocks createPopupLocks() {
        return new PopupLocks();
    }

    protected ICpMenuLock createGameStartLocks() {
        return new GameStartLocks();
    }

    protected abstract ICpMenuLock createGameStateLocks();

    @Override
    public void reset() {
        // The base reset drops every lock, so the initial locks are added again. New game start
        // and game state locks are created, while the same popup locks object is cleared and
        // reused.
        super.reset();
        popups.clear();
        addInitialDisableLocks();
    }
}
