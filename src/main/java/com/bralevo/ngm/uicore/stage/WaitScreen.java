/*
 * Contract for a wait overlay: show now, show later, or hide.
 */
package com.bralevo.ngm.uicore.stage;

public interface WaitScreen {

	void show();
	
	void showDeffered(int delay);
	
	void hide();
}
