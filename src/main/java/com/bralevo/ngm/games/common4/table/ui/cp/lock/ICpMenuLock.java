/*
 * A single condition, read through requireLock; true means the lock applies now.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.lock;

public interface ICpMenuLock {

	boolean requireLock();

}
