/*
 * Joins menu control with disable-lock management and the registration of popups that can lock the
 * menu.
 */
package com.bralevo.ngm.games.common4.table.ui.cp;

import com.bralevo.ngm.games.common4.table.ui.cp.lock.ICpMenuLocks;
import com.bralevo.ngm.uicore.widget.Widget;

public interface ITableCpMenuController extends ICpMenuController, ICpMenuLocks {
    void registerPopup(Widget... popup);
}
