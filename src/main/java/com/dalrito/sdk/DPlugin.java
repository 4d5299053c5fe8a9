/*
 * Loads a native plugin from a file path and uses it in two steps. detectFace runs a named native
 * routine on a frame together with a parser's handle and wraps the result in a FaceRes. encodeFace
 * turns that FaceRes and the frame into bytes. A zero or null native result becomes a
 * JniException.
 */
package com.dalrito.sdk;

import com.dalrito.geom.FrameImage;

import java.io.File;

import org.json.JSONObject;

public class DPlugin {
	
	private long handle = 0;
	
	public DPlugin(File f) {
		handle = init0(f.getAbsolutePath());
	}
	
	public FaceRes detectFace(FrameImage image, CParser parser, JSONObject config) throws JniException {
		// A zero result means no face object was produced, so it is reported as an exception
		// rather than wrapped in a FaceRes holding zero.
		long face = fid0(handle, "liba50fid.1", image.nativePtr, parser.getHandle(), config);
		if (face != 0) 
			return new FaceRes(face);
		throw new JniException("liba50fid returned NULL");
	}

	public byte[] encodeFace(FrameImage image, FaceRes face, JSONObject config) throws JniException {
		// Unlike detectFace, this native call takes no plugin handle, only the frame pointer and
		// the face handle.
		byte[] b = fac0("libb50fac.1", image.nativePtr, face.getHandle(), config);
		if (b != null) 
			return b;
		throw new JniException("libb50fac returned NULL");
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
	
	private static native long init0(String pluginPath);
	private static native void destroy0(long handle);
	private static native long fid0(long handle, String name, long img, long p, JSONObject config);
	private static native byte[] fac0(String name, long img, long f, JSONObject config);
}
