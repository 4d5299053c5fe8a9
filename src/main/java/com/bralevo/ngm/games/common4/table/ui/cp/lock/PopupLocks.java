/*
 * A lock that is in force while any registered popup widget is visible, managed and not fully
 * transparent. The popups are kept in a HashSet, so registering one twice stores it only once, and
 * null entries are skipped.
 */
package com.bralevo.ngm.games.common4.table.ui.cp.lock;

import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Collection;
import java.util.HashSet;

public class PopupLocks implements IPopupLocks, ICpMenuLock {

	protected final Collection<Widget> popups = new HashSet<>();

	@Override
	public void registerPopup(Widget... popups) {
		for (Widget p : popups) {
			addPopup(p);
		}
	}

	public void addPopup(Widget popup) {
		if (popup != null) {
			popups.add(popup);
		}
	}

	public void removePopup(Widget popup) {
		popups.remove(popup);
	}

	@Override
	public void clear() {
		popups.clear();
	}

	@Override
	public boolean requireLock() {
		// Visibility is checked again on every call, so hiding a popup releases the lock without
		// unregistering it.
		for (Widget popup : popups) {
			if (isPopupVisible(popup)) {
				return true;
			}
		}
		return false;
	}

	protected boolean isPopupVisible(Widget popup) {
		return popup.isVisible(true) && popup.isManaged() && popup.getOpacity() > 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PopupLocks (");
		sb.append(popups.size());
		sb.append("):");
		for (Widget popup : popups) {
			String id = popup.getId();
			// Popups with no id are counted in the total but not listed.
			if (id != null) {
				sb.append("\nlock: ");
				sb.append(isPopupVisible(popup));
				sb.append(", ");
				sb.append(id);
			}
		}
		return sb.toString();
	}
}
