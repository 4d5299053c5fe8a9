/*
 * Wraps a native network created from a config string. runNet passes a frame's native pointer to
 * it and returns the bytes it produces, and release frees the handle.
 */
package com.dalrito.sdk;

import com.dalrito.geom.FrameImage;

public class DNet {

	/**
	 * Set to zero by release, so later release calls skip destroyNative.
	 */
	private long handle;
	
	public DNet(String config) {
		handle = initNative(config);
	}
	
	public void release() {
		if (handle != 0) {
			destroyNative(handle);
			handle = 0;
		}
	}
	
	public byte[] runNet(FrameImage image) {
		return runNetNative(handle, image.nativePtr);
	}
	
	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}

	private static native long initNative(String config);
	private static native void destroyNative(long handle);
	private static native byte[] runNetNative(long handle, long image);
	
}
