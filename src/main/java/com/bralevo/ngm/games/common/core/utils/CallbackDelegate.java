/*
 * Forwards success and failure to the wrapped callback; with a null target both calls do nothing.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.utils.concurrent.Callback;

/**
 * Simple class which delegates Callback work <br/>
 * to other callback.
 */
public class CallbackDelegate<T> implements Callback<T> {

	private Callback<T> callback;
	
	public CallbackDelegate(Callback<T> callback) {
		this.callback = callback;
	}

	/**
	 * Returns the wrapped callback, which may be null.
	 */
	public Callback<T> getTargetCallback() {
		return callback;
	}

	public void onSuccess(T data) {
		if (callback != null) {
			callback.onSuccess(data);
		}
	}

	public void onFailure(Throwable error) {
		if (callback != null) {
			callback.onFailure(error);
		}
	}
}
