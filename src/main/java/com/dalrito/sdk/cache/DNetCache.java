/*
 * Holds at most one DNet network file from the "dnet" directory and runs it on image chips.
 * loadEntry only checks that a file opens. The entry last reported through onEntryLoaded is
 * remembered. The network itself is opened on the first process call and kept until removeEntry
 * releases it.
 */
package com.dalrito.sdk.cache;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.dalrito.geom.FrameImage;
import com.dalrito.sdk.DNet;
import com.dalrito.sdk.NetException;
import com.dalrito.sdk.util.LogFacade;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DNetCache extends ModelCache
{
	private CacheEntry entry;
	private DNet net;
	
	public DNetCache(Context context, File cacheDir, CacheManager manager)
	{
		super(context, cacheDir, manager);
	}

	@Override
	protected void removeEntry(String partName)
	{
		if (net != null)
		{
			net.release();
			net = null;
		}
	}

	@Override
	protected Object loadEntry(File file, boolean isCommit)
	{
		try
		{
			// Opened and released at once only to prove the file is usable; returning this, a
			// non-null value, signals success to ModelCache, while null makes it delete the file.
			DNet test = new DNet(file.getAbsolutePath());
			test.release();
			
			if (isCommit) LogFacade.log(342, 343, file.getName());
			return this;
		}
		catch (NetException e)
		{
			if (isCommit) LogFacade.logException(342, e, 344, file.getName());
			return null;
		}
	}

	@Override
	protected void onEntryLoaded(CacheEntry e, Object entryHelper,
		boolean isNew)
	{
		// Overwrites any earlier entry, so with several files only the last one reported is used.
		entry = e;
	}

	@Override
	public String getKey()
	{
		return "dnet";
	}

	public void process(FrameImage chips, JSONObject outputs,
		JSONObject timings)
	{
		// Timing starts before openNet, so a call that has to open the network counts the load
		// time too.
		long start = SystemClock.elapsedRealtime();
		
		DNet net = openNet();
		if (net == null) return;
		
		byte[] results = net.runNet(chips);
		
		long timeTaken = SystemClock.elapsedRealtime() - start;
		
		// A null result from runNet stays null instead of being encoded.
		String resultsBase64 = results == null ? null : Base64.encodeToString(results, Base64.NO_WRAP);
		
		try
		{
			// entry is non-null here because openNet only creates a net once an entry is recorded,
			// and entry is never reset.
			outputs.put(entry.getId(), resultsBase64);
			timings.put(entry.getId(), timeTaken);
		}
		catch (JSONException e) { }
	}
	
	private DNet openNet()
	{
		if (net == null)
		{
			// No file has been loaded yet, so process returns without writing outputs or timings.
			if (entry == null) return null;
			
			try
			{
				net = new DNet(entry.getFile().getAbsolutePath());
			}
			catch (NetException e)
			{
				return null;
			}
		}
		
		return net;
	}
}
