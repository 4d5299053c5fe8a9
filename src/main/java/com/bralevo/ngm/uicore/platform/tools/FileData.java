/*
 * Immutable holder of a handed-over file's name, read location and byte size, all fixed at
 * construction.
 */
package com.bralevo.ngm.uicore.platform.tools;

/** A file the platform hands over (e.g. one the user picked): its name, where to read it, its size. */
public class FileData {

    private final String name;
    private final String url;
    /**
     * A long, so sizes above the int range fit here.
     */
    private final long size;

    public FileData(String name, String url, long size) {
        this.name = name;
        this.url = url;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
