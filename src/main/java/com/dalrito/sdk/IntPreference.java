/*
 * A Preference holding an Integer, stored with getInt and putInt in the owner's SharedPreferences;
 * get exposes the current value through IntSetting.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences;

public class IntPreference extends Preference implements IntSetting {

    public IntPreference(SdkSettings config, int key, int defaultValue) {
        super(config, key, Integer.valueOf(defaultValue));
    }

    @Override
    public Object get() {
        return getValue();
    }

    @Override
    protected Object readStored(Object defaultValue) {
        return Integer.valueOf(owner.prefs.getInt(key, ((Integer) defaultValue).intValue()));
    }

    @Override
    protected void writeTo(SharedPreferences.Editor editor) {
        editor.putInt(key, ((Integer) value).intValue());
    }

    @Override
    protected Object parse(String input) {
        // Only whole decimal numbers parse: "5" gives 5, while "5.0" or "" throws
        // NumberFormatException.
        return Integer.valueOf(input);
    }
}
