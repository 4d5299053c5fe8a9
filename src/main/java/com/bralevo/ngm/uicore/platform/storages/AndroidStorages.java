/*
 * Android storage set whose local storage is an AndroidStorage, built from the held view
 * controller when first requested.
 */
package com.bralevo.ngm.uicore.platform.storages;

import com.bralevo.ngm.uicore.utils.storage.Storage;

import playn.android.GameViewController;

public class AndroidStorages extends PlatformStorages {

	private GameViewController viewController;
	
	public AndroidStorages(GameViewController viewController) {
		this.viewController = viewController;
	}

	@Override
	protected Storage createLocalStorage() {
		return new AndroidStorage(viewController);
	}

}
