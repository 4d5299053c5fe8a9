/*
 * A Preference holding a String, read with getString and written with putString under its key; the
 * default is returned when no stored entry exists.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences;

public class StringPreference extends Preference
{
    @Override
    protected Object readStored(Object defaultValue) {
        return readPref((String) defaultValue);
    }

    @Override
    protected Object parse(String input)
    {
        return convert(input);
    }

    public StringPreference(SdkSettings config, int key, String defaultValue)
    {
        super(config, key, defaultValue);
    }

    // Called from the Preference constructor, so it relies on the owner set there.
    protected String readPref(String defaultValue)
    {
        return owner.prefs.getString(key, defaultValue);
    }

    @Override
    protected void writeTo(SharedPreferences.Editor editor)
    {
        editor.putString(key, (String)value);
    }

    /**
     * Identity here. Subclasses can override it to change how text from setFromString becomes the
     * stored value.
     */
    protected String convert(String input)
    {
        return input;
    }
}
