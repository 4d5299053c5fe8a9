/*
 * A Preference holding a Long, stored with getLong and putLong in the owner's SharedPreferences;
 * get exposes the value through SizeLimitProvider.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences;

public class LongPreference extends Preference implements SizeLimitProvider {

    public LongPreference(SdkSettings config, int key, long defaultValue) {
        super(config, key, Long.valueOf(defaultValue));
    }

    @Override
    public Object get() {
        return getValue();
    }

    @Override
    protected Object readStored(Object defaultValue) {
        return Long.valueOf(owner.prefs.getLong(key, ((Long) defaultValue).longValue()));
    }

    @Override
    protected void writeTo(SharedPreferences.Editor editor) {
        editor.putLong(key, ((Long) value).longValue());
    }

    @Override
    protected Object parse(String input) {
        // "86400000" parses to 86400000L; a trailing "L", a decimal point or an empty string
        // throws NumberFormatException.
        return Long.valueOf(input);
    }
}
