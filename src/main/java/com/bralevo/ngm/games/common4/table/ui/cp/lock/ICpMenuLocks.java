/*
 * Holds a set of disable-lock conditions that can be added, read, removed and reset.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.lock;

import java.util.Collection;

public interface ICpMenuLocks {

	void addDisableLock(ICpMenuLock lock);

	Collection<ICpMenuLock> getDisableLocks();

	void removeDisableLock(ICpMenuLock lock);

	void reset();

}
