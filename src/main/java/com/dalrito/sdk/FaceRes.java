/*
 * Owns a native face-result handle. toByteArray serializes it, throwing JniException when the
 * native call returns null, and release frees the handle.
 */
package com.dalrito.sdk;

public class FaceRes  {
	
	/**
	 * Zero means the handle was released. The constructor stores whatever handle it receives
	 * without checking it.
	 */
	private long handle = 0;
	
	public FaceRes(long handle) {
		this.handle = handle;
	}
	
	public byte[] toByteArray() throws JniException {
		byte[] b = toByteArray0(handle);
		if (b != null) 
			return b;
		throw new JniException("Failed to create byte array from FidRes");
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
	
	private static native void destroy0(long handle);
	private static native byte[] toByteArray0(long handle);
	
}
