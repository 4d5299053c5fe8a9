/*
 * Tracks fid plugin files by part name and opens one shared DPlugin from them on demand. Each file
 * is checked at load by opening and releasing a plugin. onLoaded runs after each load or commit
 * and releases the shared plugin, so the next getPlugin opens a fresh one from the current set.
 */
package com.dalrito.sdk.cache;

import android.content.Context;

import com.dalrito.sdk.DPlugin;
import com.dalrito.sdk.JniException;
import com.dalrito.sdk.util.LogFacade;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FidCache extends ModelCache
{
	private Map paths = new HashMap();
	private DPlugin plugin = null;
	
	public FidCache(Context context, File cacheDir, CacheManager manager)
	{
		super(context, cacheDir, manager);
	}
	
	public boolean hasEntries()
	{
		return !paths.isEmpty();
	}
	
	public DPlugin getPlugin()
	{
		if (plugin == null)
		{			
			try
			{
				// Takes whichever path the HashMap iterator yields first, so with several parts
				// the chosen file is not fixed; a failed open leaves plugin null and is tried
				// again on the next call.
				plugin = new DPlugin((File) paths.values().iterator().next());
			}
			catch (JniException e)
			{
				// No usable plugin; null is returned.
			}
		}
		
		return plugin;
	}
	
	public void onLoaded()
	{
		if (plugin != null)
		{
			plugin.release();
			plugin = null;
		}
	}

	protected Object loadEntry(File file, boolean isCommit)
	{
		try
		{
			DPlugin x = new DPlugin(file);
			x.release();
			return this;
		}
		catch (JniException e)
		{
			LogFacade.logException(12, e, 252, file.getName());
			return null;
		}
	}

	protected void onEntryLoaded(CacheEntry e, Object entryHelper,
		boolean isNew)
	{
		// Keyed by part name, so a newer version of the same part replaces the old path.
		paths.put(e.getName(), e.getFile());
	}

	public String getKey()
	{
		return "fid6";
	}

	protected void removeEntry(String partName)
	{
		// Do nothing
	}

}
