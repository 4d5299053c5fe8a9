/*
 * Immutable record of an installed file. The id is built once from cache.getKey(), so it does not
 * follow the cache afterwards, and the version is kept only inside the id string.
 */
package com.dalrito.sdk.cache;

import java.io.File;

/**
 * An installed model part; its id names cache, part and version, e.g. "obj6/ace.3".
 */
public class CacheEntry {

    private final String id;
    private final String name;
    private final File file;

    public CacheEntry(ModelCache cache, String name, File file, int version) {
        this.id = cache.getKey() + '/' + name + '.' + version;
        this.name = name;
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
