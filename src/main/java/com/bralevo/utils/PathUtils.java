/*
 * Splits, joins and collapses slash-separated path strings; only isAbsolute also looks at
 * backslashes and colons.
 */
package com.bralevo.utils;

public class PathUtils {
	
	public static String parent(String absolutePath){
		int idx = absolutePath.lastIndexOf("/");
		// A slash at index 0 gives "", so "/a" has parent "" while "a/b/c" has parent "a/b".
		return idx > 0 ? absolutePath.substring(0, idx) : "";
	}

	public static String fileName(String absolutePath, boolean withExtension){
		int idx = absolutePath.lastIndexOf("/");
		absolutePath = idx > 0 ? absolutePath.substring(idx + 1) : absolutePath;
		if(withExtension)
			return absolutePath;

		idx = absolutePath.lastIndexOf(".");
		// A dot at index 0 stays part of the name, so ".bashrc" is kept whole and "a.tar.gz"
		// becomes "a.tar".
		return idx > 0 ? absolutePath.substring(0, idx) : absolutePath;
	}

	public static String fileName(String absolutePath){
		return fileName(absolutePath, true);
	}

	public static String extension(String path){
		int idx = path.lastIndexOf(".");
		return idx > 0 ? path.substring(idx + 1) : "";
	}

	public static String append(String parent, String child){
		String sep = parent.endsWith("/") ? "" : "/";
		// An empty parent yields the child alone, with no leading slash.
		return parent.isEmpty() ? child : parent + sep + child;
	}

	public static String normalize(String path){
		int limit;
		do {
			limit = path.length();
			// Removes a segment and the "/../" after it when that segment starts the string or
			// follows a slash and is not itself "..". The loop repeats until the length stops
			// changing, so "a/b/../../c" becomes "a/../c" and then "c".
			path = path.replaceAll("(?<![^/])(?!\\.\\./)[^/]+/\\.\\./", "");
		} while(path.length() != limit);
		return path;
	}

	/**
	 * True only when a ':' comes before any '/' or '\' and the path does not start with '.'. For
	 * example "c:/x" is true and "a/b:c" is false, and null counts as true.
	 */
	public static boolean isAbsolute(String path){
		if(path == null)
			return true;

		int size = path.length();
		for(int i = 0; i < size; i++){
			switch (path.charAt(i)){
				case '.': {
					if(i == 0)
						return false; //relative path .
					break;
				}
				case '\\': return false;
				case '/': return false;
				case ':': return true;
			}
		}

		return false;
	}
}
