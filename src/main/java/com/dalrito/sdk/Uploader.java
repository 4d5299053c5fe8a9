/*
 * Reads the server address from the manifest, then posts text bodies over HTTP. post resolves path
 * against serverUrl and reads its timeouts from the active settings at call time. uploadEvents
 * exports each event channel's database, feeds each export through post, and clears a channel only
 * after a 2xx reply.
 */
package com.dalrito.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.dalrito.sdk.util.DeviceInfo;
import com.dalrito.sdk.util.SdkLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts upload bodies to the SDK server. Its address is the "com.dalrito.serverUrl" meta-data of
 * the SdkService manifest entry, beside the app key.
 */
public class Uploader {

    private final String serverUrl;

    public Uploader(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Returns null when the manifest gives no address.
     */
    public static String readServerUrl(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                new ComponentName(context, SdkService.class), PackageManager.GET_META_DATA);
            // A service with no meta-data gives null, and so does a bundle that lacks the key or
            // holds a non-string value under it.
            return info.metaData == null ? null : info.metaData.getString("com.dalrito.serverUrl");
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the manifest has no SdkService entry.
            return null;
        }
    }

    /**
     * Sends the body as UTF-8 text to path under the server; true when the server took it (2xx).
     * A failure is logged and gives false.
     */
    public boolean post(String path, String body) {
        // With no address nothing is sent, and the caller sees the same false as for a network
        // error.
        if (serverUrl == null) return false;
        HttpURLConnection connection = null;
        try {
            SdkSettings config = SdkSettings.getActive();
            connection = (HttpURLConnection) new URL(new URL(serverUrl), path).openConnection();
            // The settings are read on every post, so a changed timeout applies from the next
            // request.
            connection.setConnectTimeout(((Long) config.connectTimeoutMs.get()).intValue());
            connection.setReadTimeout(((Long) config.requestTimeoutMs.get()).intValue());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            // Closing in finally releases the stream even when write throws; the IOException still
            // reaches the outer catch.
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // getResponseCode completes the request; a 3xx, 4xx or 5xx status returns false
            // without logging, and only an IOException is logged.
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } catch (IOException e) {
            SdkLog.log(320, e, 321, new Object[]{path});
            return false;
        } finally {
            // disconnect runs on every path, including the returns inside try.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Sends each channel's queue as one body, first line "<channel> <stamp>", and empties the
     * queue only once the server has taken it. Returns false if any channel failed.
     */
    public boolean uploadEvents(Context context) {
        String appKey = SdkConfig.readAppKey(context);
        String deviceId = DeviceInfo.forContext(context).getId();
        boolean allSent = true;
        for (EventChannel channel : EventChannel.values()) {
            EventDatabase db = EventDatabase.getInstance(context, channel);
            String barcode = channel.name() + ' ' + DeviceUtil.timestampString();
            String body = db.exportEvents(appKey, context.getPackageName(), deviceId, barcode);
            // A null export is skipped and does not count as a failure.
            if (body == null) continue;
            // A failed channel keeps its events for a later call, and the loop goes on with the
            // next channel.
            if (post("ev", body)) db.clearEvents();
            else allSent = false;
        }
        return allSent;
    }
}
