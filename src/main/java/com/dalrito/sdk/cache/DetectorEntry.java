/*
 * Wraps one detector model file so its native ObjectDetector can be freed after use and opened
 * again from the stored path on the next request.
 */
package com.dalrito.sdk.cache;

import com.dalrito.sdk.ObjectDetector;

import java.io.File;

/**
 * Holds a detector model path and opens its ObjectDetector on first use.
 */
class DetectorEntry
{
	private ObjectDetector detector;
	private String key;
	private String path;
	
	public DetectorEntry(String key, File path)
	{
		this.key = key;
		this.path = path.getAbsolutePath();
		
		detector = null;
	}
	
	public ObjectDetector getDetector()
	{
		if (detector == null) detector = new ObjectDetector(path);
		return detector;
	}
	
	public String getKey()
	{
		return key;
	}
	
	/**
	 * After release, the next getDetector call opens the model again from path.
	 */
	public void release()
	{
		if (detector != null)
		{
			detector.release();
			detector = null;
		}
	}
}
