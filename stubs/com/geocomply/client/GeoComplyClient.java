// Stand-in for the GeoComply location-compliance client (not served by any registry): a plain stand-in for the
// service. It determines no location and reaches no GeoComply server. A request without a license fails; otherwise it
// answers, on a background thread, with a geopacket that carries what the app gave the client (user id, reason, custom
// fields). The app hands that packet to its own server check (PAS), whose verdict stays in force.
package com.geocomply.client;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeoComplyClient implements IGeoComplyClient {

    private static final int NO_LICENSE = 1;

    private final Context context;
    private final Map<String, String> customFields = new LinkedHashMap<>();
    private GeoComplyClientListener eventListener;
    private GeoComplyClientDeviceConfigListener deviceConfigListener;
    private String userId;
    private String license;
    private String geolocationReason;

    public GeoComplyClient(Context context) {
        this.context = context;
    }

    public void setEventListener(GeoComplyClientListener listener) {
        eventListener = listener;
    }

    public void setDeviceConfigEventListener(GeoComplyClientDeviceConfigListener listener) {
        deviceConfigListener = listener;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getGeolocationReason() {
        return geolocationReason;
    }

    public void setGeolocationReason(String reason) {
        geolocationReason = reason;
    }

    public Map<String, String> getCustomFields() {
        return customFields;
    }

    /**
     * The real client gathers the device's location and gets an encrypted geopacket from
     * GeoComply's servers. The packet built here is readable JSON.
     */
    public void requestGeolocation() {
        final GeoComplyClientListener listener = eventListener;
        if (listener == null) {
            return;
        }
        final String requestLicense = license;
        final String packet;
        try {
            packet = new JSONObject()
                    .put("userId", userId)
                    .put("reason", geolocationReason)
                    .put("customFields", new JSONObject(customFields))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestLicense == null || requestLicense.isEmpty()) {
                    listener.onGeolocationFailed(new Error(NO_LICENSE, "no license"), null);
                } else {
                    listener.onGeolocationAvailable(packet);
                }
            }
        }, "GeoComplyClient").start();
    }
}
