/*
 * Backs the Storage interface with a SharedPreferences file that the view controller names and
 * opens in private mode, storing every value as a string. A single write, removal or clear opens
 * its own editor and commits it synchronously. A batch instead gathers its changes on one editor
 * and commits them together.
 */
package com.bralevo.ngm.uicore.platform.storages;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.ngm.uicore.utils.storage.BatchImpl;
import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.ArrayList;

import playn.android.GameViewController;

public class AndroidStorage implements Storage {

	private SharedPreferences settings;

	public AndroidStorage(GameViewController viewController) {
		this.settings = viewController.getSharedPreferences(viewController.prefsName(), Context.MODE_PRIVATE);
	}

	@Override
	public void setItem(String key, String value) throws RuntimeException {
		settings.edit().putString(key, value).commit();
	}

	@Override
	public void removeItem(String key) {
		settings.edit().remove(key).commit();
	}

	@Override
	public String getItem(String key) {
		// A key that is not present yields null.
		return settings.getString(key, null);
	}

	@Override
	public Batch startBatch() {
		return new BatchImpl(this) {
			// edit exists only between onBeforeCommit and onAfterCommit; setImpl and removeImpl
			// dereference it, so they must run inside that window.
			private SharedPreferences.Editor edit;
			@Override
			protected void onBeforeCommit() {
				edit = settings.edit();
			}
			@Override
			protected void setImpl(String key, String value) {
				edit.putString(key, value);
			}
			@Override
			protected void removeImpl(String key) {
				edit.remove(key);
			}
			@Override
			protected void onAfterCommit() {
				edit.commit();
				edit = null;
			}
		};
	}

	@Override
	public Iterable<String> keys() {
		// Copies the keys into a new list, so callers iterate a snapshot that later writes do not
		// change.
		return new ArrayList<String>(settings.getAll().keySet());
	}

	@Override
	public void clear() {
		settings.edit().clear().commit();
	}

	@Override
	public boolean isPersisted() {
		return true;
	}

}
