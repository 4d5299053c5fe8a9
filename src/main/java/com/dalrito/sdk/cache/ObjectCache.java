/*
 * Keeps one detector per installed part, opened on first use, and runs them on image chips. Each
 * file is checked at load by opening and releasing a detector. onEntryLoaded and removeEntry swap
 * entries in a map keyed by part name and release any detector they replace. onLoaded releases
 * every open detector after each load or commit, so the next run reopens them. detectAll runs
 * every detector into one JSON object; detectWith runs a single one.
 */
package com.dalrito.sdk.cache;

import android.content.Context;
import android.os.SystemClock;

import com.dalrito.geom.Detection;
import com.dalrito.geom.FrameImage;
import com.dalrito.sdk.CancelException;
import com.dalrito.sdk.EventRecord;
import com.dalrito.sdk.JniException;
import com.dalrito.sdk.ObjectDetector;
import com.dalrito.sdk.util.LogFacade;
import com.dalrito.sdk.trigger.TriggerReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectCache extends ModelCache
{
	private Map entries = new HashMap();
	
	public ObjectCache(Context context, File cacheDir, CacheManager manager)
	{
		super(context, cacheDir, manager);
	}
	
	public boolean hasEntries()
	{
		return !entries.isEmpty();
	}
	
	public void onLoaded()
	{
		DetectorEntry detector;
		Iterator i = entries.values().iterator();
		while (i.hasNext())
		{
			detector = (DetectorEntry) i.next();
			detector.release();
		}
	}

	protected Object loadEntry(File file, boolean isCommit)
	{
		ObjectDetector detector = null;
		
		try
		{
			detector = new ObjectDetector(file.getAbsolutePath());
			
			if (isCommit) LogFacade.log(12, 263, file.getName());
			// Any non-null value marks success; onEntryLoaded never reads the helper.
			return Boolean.TRUE;
		}
		catch (Exception e)
		{
			LogFacade.logException(12, e, 264, file.getName());
			return null;
		}
		finally
		{
			// The test detector is released whether opening succeeded or threw.
			if (detector != null) detector.release();
		}
	}

	protected void onEntryLoaded(CacheEntry e, Object entryHelper,
		boolean isNew)
	{
		// The map is keyed by part name, while the DetectorEntry keeps the entry id, which
		// runDetector uses as the output and timing key.
		DetectorEntry old = (DetectorEntry) entries.put(e.getName(), new DetectorEntry(e.getId(), e.getFile()));
		if (old != null) old.release();
	}

	public String getKey()
	{
		return "obj6";
	}

	protected void removeEntry(String name)
	{
		DetectorEntry old = (DetectorEntry) entries.remove(name);
		if (old != null) old.release();
	}
	
	private void runDetector(String key, DetectorEntry de, EventRecord record, 
		boolean update, FrameImage chips, JSONObject outputs, JSONObject timings)
	{
		long start = SystemClock.elapsedRealtime();
		Detection[] allDetections;
		
		try
		{
			allDetections = de.getDetector().detect(chips);
		}
		catch (JniException e)
		{
			// A native failure skips this detector entirely, so neither a timing nor an output is
			// written for it.
			LogFacade.logException(12, e, 262, key);
			return;
		}
		
		long timeTaken = SystemClock.elapsedRealtime() - start;
		
		try
		{
			// Timings and outputs are keyed by entry id, while the logs and the "ace" check use
			// the part-name key.
			timings.put(de.getKey(), timeTaken);
		}
		catch (JSONException ex)
		{
			LogFacade.logException(12, ex, 246, key);
		}
		
		// Only the part named "ace" feeds the record, and only when update is set; detectWith
		// passes false with a null record, so the record is not touched there.
		if (update && key.equals("ace"))
		{
			record.setDetections(allDetections);
		}
		
		JSONArray detectionsJSON = new JSONArray();

		Detection det;
		for (int i = 0; i < allDetections.length; i++)
		{
			det = allDetections[i];
			// Each detection is stored as its toString text.
			detectionsJSON.put(det.toString());
		}
		
		try
		{
			outputs.put(de.getKey(), detectionsJSON);
		}
		catch (JSONException e)
		{
			LogFacade.logException(12, e, 68, key);
		}
	}
	
	/**
	 * Run only one detector identified by a string key.
	 */
	public void detectWith(FrameImage chips, String detectorKey, JSONObject outputs, JSONObject timings)
	{
		// Looked up by part name; an unknown name leaves outputs and timings unchanged.
		DetectorEntry de = (DetectorEntry) entries.get(detectorKey);
		if (de == null) return;
		
		runDetector(detectorKey, de, null, false, chips, outputs, timings);
	}
	
	/**
	 * Run all the detectors, optionally passing the "ace" detections to the record.
	 * 
	 * @return the detector outputs
	 * @throws CancelException if attemptSingle is set and the receiver does not allow
	 *         the run to go on
	 */
	public JSONObject detectAll(EventRecord record, boolean updateRecord, FrameImage chips, 
		boolean attemptSingle, TriggerReceiver tr, JSONObject timings) throws CancelException
	{
		JSONObject outputs = new JSONObject();
				
		// No detectors loaded.
		
		if (entries.size() == 0) return outputs;
		
		Iterator i = entries.entrySet().iterator();
		
		Map.Entry entry;
		String key;
		DetectorEntry de;
		
		// The HashMap decides the order, so which detectors have already run when a cancel is
		// thrown is not fixed.
		while (i.hasNext())
		{
			entry = (Map.Entry) i.next();
			
			key = (String) entry.getKey();
			de = (DetectorEntry) entry.getValue();
			
			runDetector(key, de, record, updateRecord, chips, outputs, timings);
			
			// Checked after every detector run.
			if (attemptSingle && !tr.isConditionMet()) throw new CancelException();
		}
		
		return outputs;
	}
	
}
