/*
 * Collects fields into one JSONObject through chained setters, each of which returns the builder,
 * and renders it with toJsonString. The constructor stamps "ts" with the current wall-clock time
 * in milliseconds. Every setter goes through put, so a null argument or a failing value simply
 * leaves its field out. The install and update times come from the app's own PackageInfo.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON of one queued event; a null value leaves its field out.
 */
class EventBuilder {

    private final JSONObject json = new JSONObject();

    EventBuilder() {
        put("ts", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * category must not be null, since name() is called on it directly.
     */
    EventBuilder setEventCategory(EventCategory category) {
        return put("category", category.name());
    }

    EventBuilder setName(String name) {
        return put("name", name);
    }

    EventBuilder setCurrency(String currency) {
        return put("currency", currency);
    }

    /**
     * The float is widened to double, so 0.1f is written as 0.10000000149011612.
     */
    EventBuilder setValue(float value) {
        return put("value", Double.valueOf(value));
    }

    /**
     * Writes the same "value" key as setValue, so whichever of the two runs last wins.
     */
    EventBuilder setValueLong(long value) {
        return put("value", Long.valueOf(value));
    }

    EventBuilder setAdNetwork(String network) {
        return put("ad_network", network);
    }

    EventBuilder setAdFormat(AdFormat format) {
        return put("ad_format", format == null ? null : format.name());
    }

    EventBuilder setAdAction(AdAction action) {
        return put("ad_action", action == null ? null : action.name());
    }

    EventBuilder setAge(Integer age) {
        return put("age", age);
    }

    EventBuilder setGender(Character gender) {
        return put("gender", gender == null ? null : gender.toString());
    }

    EventBuilder setReferrer(String referrer) {
        return put("referrer", referrer);
    }

    EventBuilder setInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return put("install_time", info == null ? null : Long.valueOf(info.firstInstallTime));
    }

    EventBuilder setUpdateTime(Context context) {
        PackageInfo info = packageInfo(context);
        return put("update_time", info == null ? null : Long.valueOf(info.lastUpdateTime));
    }

    String toJsonString() {
        return json.toString();
    }

    /**
     * Flag 0 asks for no extra package details; an unknown package gives null, which leaves the
     * time field out.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private EventBuilder put(String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            // Only a non-finite number lands here; the field is left out.
        }
        return this;
    }
}
