/*
 * Wraps one Downloader built from a server URL and returns that same instance on every call.
 */
package com.dalrito.sdk;

import com.dalrito.download.Downloader;

/**
 * The downloader the model caches fetch their files with, bound to the SDK server.
 */
public class Downloads {

    private final Downloader downloader;

    public Downloads(String serverUrl) {
        downloader = new Downloader(serverUrl);
    }

    public Downloader getDownloader() {
        return downloader;
    }
}
