/*
 * Parses one smart action variation into what the overlay renderer needs. extractData is the entry
 * point and must run first. It reads the html and runs overlayParams through DYJSHandler's
 * sanitizer. For the image template it also decodes and fetches the image and reads its link. The
 * layout getters then read the sanitized params with defaults, while the native template getters
 * read selectedVar directly.
 */
package com.weldevex.mobilebridge;

import android.graphics.Bitmap;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a smart action variation asks to show, read from its selectedVar: the html ("variation"),
 * the overlay layout ("overlayParams", cleaned by the script), a native template ("subType",
 * "layoutName") and, for the image template, the image and its link (params.html "Image URL" /
 * "Image Link", as smart objects carry them).
 */
public class DYSmartActionDataHolder {

    /**
     * Marker searched for inside the html; its presence switches extractData to the image template
     * path.
     */
    private static final String IMAGE_TEMPLATE = "!--DY_MOBILE_IMAGE_TEMPLATE--";

    private final JSONObject mSelectedVar;
    /**
     * Null until extractData runs; every layout getter below reads it, so calling them earlier
     * throws NullPointerException.
     */
    private JSONObject mOverlayParams;
    private String mHtml;
    private Bitmap mImage;
    private String mImageLink;

    public DYSmartActionDataHolder(JSONObject selectedVar) {
        mSelectedVar = selectedVar;
    }

    /**
     * False when the variation has nothing to show.
     */
    public boolean extractData() {
        try {
            mHtml = mSelectedVar.optString("variation", null);
            JSONObject params = mSelectedVar.optJSONObject("overlayParams");
            // A missing overlayParams is replaced by an empty object so the sanitizer always
            // receives a JSONObject.
            mOverlayParams = DYJSHandler.getInstance().sanitizeOverlayParams(params != null ? params : new JSONObject());
            if (mHtml != null && mHtml.contains(IMAGE_TEMPLATE)) {
                // Any missing step of params.html."Image URL".value throws JSONException, which
                // makes the whole extraction return false even though the html was found.
                JSONObject html = mSelectedVar.getJSONObject("params").getJSONObject("html");
                String url = decode(html.getJSONObject("Image URL").getString("value"));
                // A URL with no "http" in it, such as a protocol-relative one starting with "//",
                // is given an https: prefix.
                mImage = DYJSHandler.getBitmapFromImageURL(url.contains("http") ? url : "https:" + url);
                mImageLink = decode(html.getJSONObject("Image Link").getString("value"));
            }
            // A native template counts even with no html, and an html variation counts even when
            // no image was read.
            return isNativeOverlay() || mHtml != null || mImage != null;
        } catch (JSONException e) {
            DYLogger.e(e, "Failed to extract smart action data");
            return false;
        }
    }

    /**
     * Percent-decodes as UTF-8, so "%20" and "+" both become spaces; on malformed input the raw
     * string is returned unchanged.
     */
    private static String decode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public JSONObject getSelectedVar() {
        return mSelectedVar;
    }

    public boolean isNativeOverlay() {
        return mSelectedVar.has("subType");
    }

    public String getNativeSubType() {
        return mSelectedVar.optString("subType");
    }

    public String getNativeLayoutName() {
        return mSelectedVar.optString("layoutName");
    }

    /**
     * The native template's content (settings, title, image, buttons), from the variation JSON.
     */
    public JSONObject getOverlayParams() {
        // This reads variation, not the sanitized overlayParams. A JSONObject is returned as is
        // and a string is parsed. A missing key becomes the text "null", which fails to parse and
        // yields an empty object.
        Object variation = mSelectedVar.opt("variation");
        if (variation instanceof JSONObject) {
            return (JSONObject) variation;
        }
        try {
            return new JSONObject(String.valueOf(variation));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getHtml() {
        return mHtml;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public String getImageLink() {
        return mImageLink;
    }

    /**
     * 0 centre, 1 top, 2 bottom.
     */
    public int getPosition() {
        return mOverlayParams.optInt("position", 0);
    }

    /**
     * Percent of the screen height.
     */
    public int getHeight() {
        return mOverlayParams.optInt("height", 50);
    }

    /**
     * Percent of the screen width.
     */
    public int getWidth() {
        return mOverlayParams.optInt("width", 80);
    }

    /**
     * 0 black, 1 white, 2 none.
     */
    public int getBackground() {
        return mOverlayParams.optInt("background", 0);
    }

    public float getOpacity() {
        // Defaults to 0.5 when the key is absent or not a number.
        return (float) mOverlayParams.optDouble("opacity", 0.5);
    }

    /**
     * 0 close button, 1 tap on the background, 2 both, anything else neither.
     */
    public int getClosing() {
        return mOverlayParams.optInt("closing", 0);
    }

    /**
     * Milliseconds the overlay stays; 0 keeps it until closed.
     */
    public int getDuration() {
        return mOverlayParams.optInt("duration", 0);
    }
}
