/*
 * Holds one page row in memory: the fixed columns as final fields, the row id as a mutable
 * Integer, and a JSONObject that addTag and setDetections edit in place. parseJson replaces that
 * object from UTF-8 bytes, and getJsonBytes turns it back into UTF-8 bytes for storage. The short
 * constructor starts with an empty object and timestamp 0.
 */
package com.dalrito.sdk;

import com.dalrito.geom.Detection;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page (media item) row of p.db: its encoded key, stamp, state, ref count and, once scanned, its
 * JSON with the detections and the model parts it still waits for ("parts": key to names).
 */
public class EventRecord {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Integer type;
    private final byte[] encoded;
    private final long timestamp;
    private final int flags;
    private final int refCount;
    private JSONObject json = new JSONObject();

    public EventRecord(int id, byte[] encoded, int flags, int refCount) {
        this.type = Integer.valueOf(id);
        this.encoded = encoded;
        this.timestamp = 0;
        this.flags = flags;
        this.refCount = refCount;
    }

    public EventRecord(int id, byte[] encoded, long timestamp, int flags, byte[] json, int refCount)
        throws JSONException {
        this.type = Integer.valueOf(id);
        this.encoded = encoded;
        this.timestamp = timestamp;
        this.flags = flags;
        this.refCount = refCount;
        // A null json keeps the empty object; malformed bytes throw JSONException out of the
        // constructor.
        if (json != null) parseJson(json);
    }

    public byte[] getEncoded() {
        return encoded;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFlags() {
        return flags;
    }

    public int getRefCount() {
        return refCount;
    }

    /**
     * The row id in p.db, or null before the page is stored.
     */
    public Integer getType() {
        return type;
    }

    public void setType(int id) {
        type = Integer.valueOf(id);
    }

    public void parseJson(byte[] bytes) throws JSONException {
        // Replaces the whole object, so tags and detections added before are lost.
        json = new JSONObject(new String(bytes, UTF8));
    }

    public byte[] getJsonBytes() {
        return json.toString().getBytes(UTF8);
    }

    /**
     * Appends name under parts[type], creating both levels as needed; names are not deduplicated,
     * so addTag("a","x") twice gives {"parts":{"a":["x","x"]}}.
     */
    public void addTag(String type, String name) {
        try {
            JSONObject parts = json.optJSONObject("parts");
            if (parts == null) json.put("parts", parts = new JSONObject());
            JSONArray names = parts.optJSONArray(type);
            if (names == null) parts.put(type, names = new JSONArray());
            names.put(name);
        } catch (JSONException e) {
            // Keys are never null here.
        }
    }

    public void setDetections(Detection[] detections) {
        JSONArray array = new JSONArray();
        // Each detection is stored in its toString form, and any earlier "det" array is replaced.
        for (Detection d : detections) array.put(d.toString());
        try {
            json.put("det", array);
        } catch (JSONException e) {
            // Keys are never null here.
        }
    }
}
