/*
 * Owns the three model caches and passes each lifecycle call on to all of them. A caller loads
 * installed files with loadAll, stages downloads with applyAll, installs them with commitAll, and
 * runs each cache's onLoaded hook with finishAll. Each cache receives this manager when it is
 * built. The caches are visited by iterating a HashMap, so the order in which they are handled is
 * not fixed.
 */
package com.dalrito.sdk.cache;

import android.content.Context;

import com.dalrito.sdk.CommitException;
import com.dalrito.sdk.Downloads;
import com.dalrito.sdk.PageDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheManager
{
	private final ObjectCache objectCache;
	private final FidCache fidCache;
	private final DNetCache dnetCache;
	
	/**
	 * The map keys are never read; only values() is iterated, and applyToCache looks sections up
	 * by each cache's own getKey.
	 */
	private final Map caches;
	
	public CacheManager(Context context, File cacheDir)
	{
		objectCache = new ObjectCache(context, cacheDir, this);
		fidCache = new FidCache(context, cacheDir, this);
		dnetCache = new DNetCache(context, cacheDir, this);
		
		caches = new HashMap();
		
		caches.put("obj6", objectCache);
		caches.put("fid6", fidCache);
		caches.put("dnet", dnetCache);
	}
	
	/**
	 * A CommitException from one cache ends the loop, so caches not yet reached keep their staged
	 * work uncommitted.
	 */
	public void commitAll(PageDatabase db) throws CommitException
	{
		Iterator i = caches.values().iterator();
		while (i.hasNext())
		{
			((ModelCache) i.next()).commit(db);
		}
	}
	
	public void loadAll()
	{
		Iterator i = caches.values().iterator();
		while (i.hasNext())
		{
			((ModelCache) i.next()).loadFiles();
		}
	}
	
	public void applyAll(Downloads downloads, String modelKey, JSONObject updateInfo, JSONObject removed)
	{
		Iterator i = caches.values().iterator();
		while (i.hasNext())
		{
			applyToCache(downloads, modelKey, updateInfo, removed, (ModelCache) i.next());
		}
	}
	
	public void finishAll()
	{
		Iterator i = caches.values().iterator();
		while (i.hasNext())
		{
			((ModelCache) i.next()).onLoaded();
		}
	}
	
	public boolean isReady()
	{
		// Only the object and fid caches are required; the DNet cache is not checked.
		
		return objectCache.hasEntries() && fidCache.hasEntries();
	}

	public ObjectCache getObjectCache()
	{
		return objectCache;
	}

	public FidCache getFidCache()
	{
		return fidCache;
	}

	public DNetCache getDnetCache()
	{
		return dnetCache;
	}

	/**
	 * Picks out the section named by the cache's key, so updateInfo {"obj6": {...}} gives the obj6
	 * cache only its own object. A missing or wrongly typed section becomes null, which
	 * applyUpdate treats as nothing to add or remove.
	 */
	private void applyToCache(Downloads downloads, String modelKey,
		JSONObject updateInfo, JSONObject removed, ModelCache cache)
	{
		JSONObject updateSubInfo = null;
		JSONArray removedSub = null;
		
		try
		{
			if (updateInfo != null) updateSubInfo = updateInfo.getJSONObject(cache.getKey());
		}
		catch (JSONException e)
		{
			// do nothing
		}
		
		try
		{
			if (removed != null) removedSub = removed.getJSONArray(cache.getKey());
		}
		catch (JSONException e)
		{
			// do nothing
		}
		
		cache.applyUpdate(updateSubInfo, removedSub, downloads.getDownloader(), modelKey);
	}
}
