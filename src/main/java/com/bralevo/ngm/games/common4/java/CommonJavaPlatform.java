/*
 * Extends the PlayN Java platform so it can be installed as the global PlayN platform and deliver
 * callback results directly.
 */
package com.bralevo.ngm.games.common4.java;

import playn.core.LogImpl;
import playn.core.PlayN;
import playn.core.util.Callback;
import playn.java.JavaPlatform;

public class CommonJavaPlatform extends JavaPlatform {

    public CommonJavaPlatform(Config config, LogImpl log) {
        super(config, log);
    }

    public CommonJavaPlatform(Config config) {
        super(config);
    }

    /**
     * Creates the platform with the given config and makes it the active PlayN platform before
     * returning it.
     */
    public static CommonJavaPlatform register(JavaPlatform.Config config) {
        CommonJavaPlatform platform = new CommonJavaPlatform(config);
        PlayN.setPlatform(platform);
        return platform;
    }

    /**
     * Success and failure are delivered synchronously on the calling thread.
     */
    public <T> void notifySuccess(Callback<T> callback, T result) {
        callback.onSuccess(result);
    }

    public void notifyFailure(Callback<?> callback, Throwable cause) {
        callback.onFailure(cause);
    }
}
