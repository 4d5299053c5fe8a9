/*
 * Wraps a native detector created from a config string and turns its flat int output into
 * Detection objects.
 */
package com.dalrito.sdk;

import com.dalrito.geom.Detection;
import com.dalrito.geom.FrameImage;
import com.dalrito.geom.Rect;

public class ObjectDetector {
	
	private long handle;
	
	public ObjectDetector(String config) {
		handle = init0(config);
	}
	
	public Detection[] detect(FrameImage image) {
		int[] d = detect0(handle, image.nativePtr);
		// Each detection uses five ints: left, top, right, bottom and index. A length of 10 gives
		// 2 detections, and with 12 the last 2 ints are dropped by the integer division.
		Detection[] detections = new Detection[d.length/5];
		// j starts at -1 because it is incremented before every read, so the first read is d[0].
		int j = -1;
		for (int i=0;i<detections.length;i++) {
			j++; int left = d[j];
			j++; int top = d[j];
			j++; int right = d[j];
			j++; int bottom = d[j];
			j++; int index = d[j];
			detections[i] = new Detection(new Rect(left, top, right, bottom), index);
		}
		return detections;
	}
	
	public void release() {
		if (handle != 0) {
			destroy0(handle);
			handle = 0;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
	
	private static native long init0(String config);
	private static native void destroy0(long handle);
	private static native int[] detect0(long handle, long nativeImagePtr);
}
