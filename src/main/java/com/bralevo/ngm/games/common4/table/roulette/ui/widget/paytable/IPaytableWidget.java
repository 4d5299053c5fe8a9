/*
 * Contract for a popup that refreshes and shows bet limits.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable;

public interface IPaytableWidget {
	public void updateLimits();
	public void show();
}
