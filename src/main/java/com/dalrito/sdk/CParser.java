/*
 * Wraps a native parser created from a JSON configuration and keeps its handle until release frees
 * it.
 */
package com.dalrito.sdk;

import org.json.JSONObject;

public class CParser {
	
	/**
	 * A zero handle means no native object, so calling release again, including from finalize,
	 * does nothing.
	 */
	private long handle = 0;
	
	public CParser(JSONObject json) {
		handle = init0(json.toString());
	}
	
	public void release() {
		if (handle != 0) {
			destroy0(handle);
			handle = 0;
		}
	}
	
	public long getHandle() {
		return handle;
	}
	
	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
	
	private static native long init0(String config);
	private static native void destroy0(long handle);
	
}
