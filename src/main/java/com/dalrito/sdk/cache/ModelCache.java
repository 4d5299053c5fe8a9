/*
 * Runs the lifecycle shared by every model cache: loadFiles registers files already on disk,
 * applyUpdate queues downloads and removals, and commit applies both to disk, preferences and the
 * page database. Subclasses supply the key and check a file by loading it. They keep their own
 * live entries through onEntryLoaded and removeEntry, and onLoaded runs at the end of loadFiles
 * and of commit. The constructor calls getKey before subclass fields are initialised, so getKey
 * must not depend on them.
 */
package com.dalrito.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrito.download.Downloader;
import com.dalrito.sdk.CommitException;
import com.dalrito.sdk.PageDatabase;
import com.dalrito.sdk.util.LogFacade;
import com.dalrito.sdk.util.TraceFacade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one directory and one SharedPreferences file per cache key; the preferences map each part
 * name to its installed version. Downloads are staged by applyUpdate and installed only by
 * commit.
 */
public abstract class ModelCache 
{
	private final File dir;
	protected final CacheManager manager;
	private final SharedPreferences prefs;
	
	/**
	 * Verified downloads waiting for commit; each file still has its versioned name, such as
	 * "part.3.bin".
	 */
	private final List loaded = new ArrayList();
	/**
	 * Removal file names waiting for commit, each checked to be name.ext with exactly one dot.
	 */
	private final List stale = new ArrayList();
	
	protected ModelCache(Context context, File cacheDir, CacheManager manager)
	{
		prefs = context.getSharedPreferences("fv" + getKey(), Context.MODE_PRIVATE);
		
		dir = new File(cacheDir, getKey());
		dir.mkdirs();
		
		this.manager = manager;
	}
	
	public abstract String getKey();
	
	/**
	 * Stages work only: stale removals go into stale, and verified downloads go into loaded.
	 * Nothing installed changes until commit.
	 */
	public final void applyUpdate(JSONObject updateInfo, JSONArray removed, Downloader pool, String modelKey)
	{
		if (removed != null)
		{
			for (int i = 0; i < removed.length(); i++)
			{
				String fileName;
				String partNameAndVersion;
				try
				{
					fileName = removed.getString(i);
				}
				catch (JSONException e)
				{
					LogFacade.logException(12, e, 233, getKey());
					continue;
				}
				
				// Only names with exactly one dot are accepted: "part.bin" passes, while "part"
				// and "part.3.bin" are skipped.
				int dot = fileName.indexOf('.');
				
				if (dot == -1 || fileName.indexOf('.', dot + 1) > -1)
				{
					continue;
				}
				
				// Keeps the trailing dot, so "part.bin" gives "part.", which matches update keys
				// like "part.4.bin" but not "partx.4.bin".
				partNameAndVersion = fileName.substring(0, dot + 1);
				
				boolean existsInNewList = false;
				
				if (updateInfo != null)
				{
					Iterator otherFiles = updateInfo.keys();
					
					while (otherFiles.hasNext())
					{
						String otherFile = (String) otherFiles.next();
						
						if (otherFile.startsWith(partNameAndVersion))
						{
							existsInNewList = true;
							break;
						}
					}
				}
				
				// A removal entry whose part is also in the update list is left in place.
				
				if (!existsInNewList)
				{
					// Queued only if the preferences hold an installed version for the part and
					// the file resolves inside this cache's directory.
					if (prefs.contains(fileName.substring(0, dot)) && isInsideDir(new File(dir, fileName)))
					{
						stale.add(fileName);
					}
				}
			}
		}
		
		if (updateInfo == null)
		{
			return;
		}
		
		Iterator keys = updateInfo.keys();
		
		while (keys.hasNext())
		{
			String fileNameAndVersion = (String) keys.next();
			String expectedHash;
			
			try
			{
				expectedHash = updateInfo.getString(fileNameAndVersion);
			}
			catch (JSONException e)
			{
				LogFacade.logException(12, e, 78);
				continue;
			}
			
			VersionedFile vf;
			
			try
			{
				vf = new VersionedFile(fileNameAndVersion);
			}
			catch (VersionedFileException e1)
			{
				TraceFacade.log(12, 14, fileNameAndVersion);
				
				continue;
			}
			
			String name = vf.getName();
			
			// A part never installed reads as -1, so any version of 0 or more is fetched; with
			// version 3 installed, "part.4.bin" downloads and "part.3.bin" does not.
			if (prefs.getInt(name, -1) < vf.getVersion())
			{
				// Saved under its versioned name, e.g. "part.4.bin", beside the installed
				// "part.bin", which commit replaces later.
				File temp = new File(dir, fileNameAndVersion);
				
				if (!isInsideDir(temp))
				{
					TraceFacade.log(12, 14, fileNameAndVersion);
					
					continue;
				}
				
				String relUrl = getKey() + '/' + fileNameAndVersion;
				// modelKey is appended right after the file name with no separator, giving
				// "dyn/obj6/part.4.bin" followed by modelKey.
				String absUrl = "dyn/" + relUrl + modelKey;
				String actualHash;
				
				try
				{
					actualHash = pool.download(absUrl, temp);
				}
				catch (Exception e)
				{
					LogFacade.logException(12, e, 80, fileNameAndVersion);
					temp.delete();
					continue;
				}
				
				// Rejects empty files and hash mismatches; when the downloader returns a null hash
				// the comparison is skipped and the file is kept.
				if (temp.length() <= 0 || actualHash != null && !actualHash.equals(expectedHash))
				{
					temp.delete();
					
					LogFacade.log(12, 249, relUrl);
					
					continue;
				}
				
				VersionedFile downloaded;
				
				try
				{
					// Parsed again from the File so that getFile is set when commit runs.
					downloaded = new VersionedFile(temp);
				}
				catch (VersionedFileException e)
				{
					temp.delete();
					continue;
				}
				
				loaded.add(downloaded);
				
				LogFacade.log(12, 79, relUrl);
			}
		}
	}
	
	public final void commit(PageDatabase db) throws CommitException
	{
		Iterator staleFiles = stale.iterator();
	
		while (staleFiles.hasNext())
		{
			String distinctFile = (String) staleFiles.next();
			
			// Every stale name passed the one-dot check in applyUpdate, so dot is not -1 here.
			int dot = distinctFile.indexOf('.');
			String partName = distinctFile.substring(0, dot);
			String tail = distinctFile.substring(dot);
			
			removeEntry(partName);
			
			File oldFile = new File(dir, distinctFile);
			oldFile.delete();
			
			// Read before the preference is removed, only so the log can show the removed version,
			// e.g. "part.3.bin".
			int version = prefs.getInt(partName, 0);
			
			StringBuilder partNameAndVersion = new StringBuilder();
			
			partNameAndVersion.append(partName).append('.');
			partNameAndVersion.append(version).append(tail);
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(partName);
			// A failed write throws mid-loop; parts already handled stay removed, but stale is not
			// cleared, so the rest remain queued.
			if (!editor.commit()) throw new CommitException();
			
			db.deletePart(getKey(), partName);
			
			LogFacade.log(12, 234, getKey(), partNameAndVersion.toString());
		}
		
		stale.clear();
		
		Iterator loadedFiles = loaded.iterator();
		
		while (loadedFiles.hasNext())
		{
			VersionedFile vf = (VersionedFile) loadedFiles.next();
			String partName = vf.getName();
			
			// Each download is test-loaded first; one that fails is deleted and the installed
			// version is left as it was.
			Object o = loadEntry(vf.getFile(), true);
			
			if (o == null)
			{
				vf.getFile().delete();
				continue;
			}
			
			// The live entry for the part is dropped before its file is replaced.
			removeEntry(partName);
			
			File newFileName = vf.buildFile();
			// Deletes the installed "part.bin" so that "part.4.bin" can be renamed onto that name.
			newFileName.delete();
			
			vf.getFile().renameTo(newFileName);
			
			int version = vf.getVersion();
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(partName, version);
			// The version is stored only after the file is in place; loadFiles reads it back on
			// the next start.
			if (!editor.commit()) throw new CommitException();
			
			onEntryLoaded(
				new CacheEntry(this, partName, newFileName, version), o, true);
			
			db.insertPart(getKey(), partName);
		}
		
		loaded.clear();
		
		onLoaded();
	}
	
	private boolean isInsideDir(File file)
	{
		try
		{
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	protected abstract void removeEntry(String partName);

	protected abstract Object loadEntry(File file, boolean isCommit);
	
	public final void loadFiles()
	{
		if (!dir.isDirectory()) return;
		File[] files = dir.listFiles();
		
		for (File f : files)
		{
			String fName = f.getName();
			
			int dot = fName.indexOf('.');
			
			// Leftover versioned downloads like "part.4.bin" and names without a dot are deleted
			// here, as are files that fail to load below.
			if (dot == -1 || fName.indexOf('.', dot + 1) > -1)
			{
				f.delete();
				continue;
			}
			
			String partName = fName.substring(0, dot);
			// Defaults to 0 when the preferences hold no version for the part.
			int version = prefs.getInt(partName, 0);
			
			Object o = loadEntry(f, false);
			
			if (o == null)
			{
				f.delete();
				continue;
			}
			
			onEntryLoaded(new CacheEntry(this, partName, f, version), o, false);
		}
		
		onLoaded();
	}
	
	protected abstract void onEntryLoaded(CacheEntry e, Object entryHelper, boolean isNew);
	
	public void onLoaded()
	{
		// Do nothing
	}
}
