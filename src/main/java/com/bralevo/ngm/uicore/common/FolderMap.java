/*
 * Maps keys to folder paths and joins URLs under them and then under a base directory. For base
 * "res" and key folder "img", resolve(key, "a.png") gives "img/a.png" and then "res/img/a.png"; an
 * unknown key logs a warning and joins under the base only.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class FolderMap<T> {

    Map<T, String> pathes = new HashMap<>();

    String baseDir = "";

    public FolderMap() {
    }

    public FolderMap(String baseDir) {
        this.baseDir = baseDir;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public void setPath(T key, String dir) {
    	pathes.put(key, dir);
    }

    public String getPath(T key) {
        return pathes.get(key);
    }

    public String resolve(T key, String url) {
    	String dir = getPath(key);
		if (dir == null) {
			Logger.warn("FolderMap: Can't find dir key " + key);
			return resolve(url);
		}
        return resolve(resolve(url, dir));
    }

    public String resolve(String url) {
    	return resolve(url, getBaseDir());
    }

    /**
     * A null or empty url yields dir itself, an empty dir leaves url unchanged, and a leading
     * slash avoids doubling the separator.
     */
    private String resolve(String url, String dir) {
    	if (url == null) url = "";
        if (url.isEmpty()) return dir;
        if (!dir.isEmpty()) {
        	url = url.startsWith("/") ? dir + url : dir + '/' + url;
        }
        return url;
    }
}
