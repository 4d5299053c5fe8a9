/*
 * A lock condition based on registered popup widgets, which can be cleared.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.lock;

import com.bralevo.ngm.uicore.widget.Widget;

public interface IPopupLocks extends ICpMenuLock {
	
	void registerPopup(Widget... popups);
	void clear();
}
