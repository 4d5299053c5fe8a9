/*
 * Drives the platform menu through GameContext.cp(), enabling it only when none of the registered
 * disable locks asks for a lock. The locks are consulted each time an enable-type method is
 * called, so adding or removing a lock has no effect until the next such call. The disable and
 * hide methods ignore the locks.
 */
package com.bralevo.ngm.games.common4.table.ui.cp;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLock;
import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLocks;

import java.util.Collection;
import java.util.HashSet;

public class CpMenuController implements ICpMenuLocks, ICpMenuController {

    /**
     * Uses a HashSet, so registering the same lock instance twice keeps one entry and one removal
     * releases it.
     */
    protected final Collection<ICpMenuLock> disableLocks = new HashSet<>();

    public IPlatformMessenger cp() {
        return GameContext.cp();
    }

    @Override
    public void addDisableLock(ICpMenuLock lock) {
        if (lock != null) {
            disableLocks.add(lock);
        }
    }

    @Override
    public void removeDisableLock(ICpMenuLock lock) {
        disableLocks.remove(lock);
    }

    @Override
    public Collection<ICpMenuLock> getDisableLocks() {
        return disableLocks;
    }

    /**
     * Sets state of menu for Cockpit.
     * @param show visibility state
     * @param enable enabled state
     */
    @Override
    public void forceState(Boolean show, Boolean enable) {
        cp().setMenuState(show, enable);
    }

    @Override
    public void disable() {
        cp().setMenuState(null, false);
    }

    @Override
    public void enable() {
        Boolean enable = canEnable();
        cp().setMenuState(null, enable);
    }

    @Override
    public void hideAndDisable() {
        cp().setMenuState(false, false);
    }

    @Override
    public void showAndDisable() {
        cp().setMenuState(true, false);
    }

    @Override
    public void showAndEnable() {
        Boolean enable = canEnable();
        cp().setMenuState(true, enable);
    }

    @Override
    public void showIfEnabled() {
        Boolean enable = canEnable();
        // A locked menu is left with null visibility rather than being hidden; only an enabled
        // menu is forced visible.
        Boolean visible = enable ? true : null;
        cp().setMenuState(visible, enable);
    }

    protected Boolean canEnable() {
        // With no locks registered the menu can be enabled; the first lock whose requireLock
        // returns true blocks it.
        return !hasAnyLock(disableLocks);
    }

    protected Boolean hasAnyLock(Collection<ICpMenuLock> locks) {
        for (ICpMenuLock lock : locks) {
            if (lock.requireLock()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        disableLocks.clear();
    }
}
