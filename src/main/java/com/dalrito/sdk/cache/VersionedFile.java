/*
 * Parses names of the form name.version.extension, so "part.4.bin" gives name "part", version 4
 * and extension "bin", and builds the unversioned target "part.bin" beside the file. A name
 * missing either dot, or with a version that is not a number, throws VersionedFileException.
 */
package com.dalrito.sdk.cache;

import java.io.File;

public class VersionedFile
{
	private File file = null;
	private String name;
	private int version;
	private String extension;
	private String nameAndVersion;
	
	public VersionedFile(File file) throws VersionedFileException
	{
		this.file = file;
		
		parse(file.getName());
	}
	
	public VersionedFile(String nameAndVersion) throws VersionedFileException
	{
		file = null;
		
		parse(nameAndVersion);
	}

	public File getFile()
	{
		return file;
	}

	public String getName()
	{
		return name;
	}

	public int getVersion()
	{
		return version;
	}
	
	public File buildFile()
	{
		if (file == null) return null;
		
		// Returns null for instances built from a bare name, since there is then no directory to
		// place the file in.
		return new File(file.getParent(), name + '.' + extension);
	}
	
	private void parse(String relative) throws VersionedFileException
	{
		int lastDot = relative.lastIndexOf('.');
		
		if (lastDot == -1) throw new VersionedFileException(relative);
		
		extension = relative.substring(lastDot + 1);
		nameAndVersion = relative.substring(0, lastDot);
		
		// Searching back from just before the last dot lets the name keep earlier dots:
		// "a.b.4.bin" gives name "a.b" and version 4.
		int nextDot = relative.lastIndexOf('.', lastDot - 1);
		
		if (nextDot == -1) throw new VersionedFileException(relative);
		
		String versionStr = relative.substring(nextDot + 1, lastDot);
		
		// A version that is not a number is reported as a VersionedFileException.
		try
		{
			version = Integer.parseInt(versionStr);
		}
		catch (NumberFormatException e)
		{
			throw new VersionedFileException(relative);
		}
		name = relative.substring(0, nextDot);
	}
}
