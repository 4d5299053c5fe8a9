/*
 * A Preference holding a Float, read and written through the owner's SharedPreferences with
 * getFloat and putFloat, and parsed from text with Float.valueOf.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences;

public class FloatPreference extends Preference {

    public FloatPreference(SdkSettings config, int key, float defaultValue) {
        super(config, key, Float.valueOf(defaultValue));
    }

    @Override
    protected Object readStored(Object defaultValue) {
        return Float.valueOf(owner.prefs.getFloat(key, ((Float) defaultValue).floatValue()));
    }

    @Override
    protected void writeTo(SharedPreferences.Editor editor) {
        editor.putFloat(key, ((Float) value).floatValue());
    }

    @Override
    protected Object parse(String input) {
        // "1e-3" parses to 0.001; text that is not a number throws NumberFormatException.
        return Float.valueOf(input);
    }
}
