/*
 * Contract for a panel that holds one integer value that can be read and set.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

public interface IAutoplayPanel {

	int getValue();

	void setValue(int value);
}
