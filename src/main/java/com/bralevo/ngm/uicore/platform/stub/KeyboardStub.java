/*
 * Keyboard that reports no hardware keyboard and answers text prompts at once.
 */
package com.bralevo.ngm.uicore.platform.stub;

import playn.core.Keyboard;
import playn.core.KeyboardImpl;
import playn.core.util.Callback;

public class KeyboardStub extends KeyboardImpl {

	@Override
	public void getText(Keyboard.TextType textType, String label, String initialValue, String ok, String cancel,
			Callback<String> callback) {
		// Succeeds with an empty string before returning, whatever the initial value or labels.
		callback.onSuccess("");

	}

	@Override
	public boolean hasHardwareKeyboard() {
		return false;
	}

}
