/*
 * Base for settings kept in SharedPreferences under their integer id written as a string. Each
 * instance registers itself in its SdkSettings by id and loads its current value at construction.
 * On a change it writes and commits the value, logs it and notifies listeners. Subclasses supply
 * the reading, writing and parsing for their own type.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences;

import com.dalrito.common.ValueHolder;
import com.dalrito.sdk.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public abstract class Preference implements ValueHolder
{
    protected final String key;
    protected Object value;
    private final List listeners;
    final SdkSettings owner;

    Preference(SdkSettings config, int key, Object defaultValue)
    {
        owner = config;
        // A duplicate id is logged, and this instance is then registered under it anyway.
        if (config.settingsById.get(key) != null)
        {
            SdkLog.log(config.logId, 207, new Object[]{Integer.valueOf(key)});
        }
        config.settingsById.put(key, this);
        this.key = Integer.toString(key);
        // Runs the subclass readStored before the subclass constructor body and before listeners
        // is assigned, so readStored may use only owner and key.
        value = readStored(defaultValue);
        listeners = new ArrayList();
    }

    public void addListener(ValueListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public Object getValue() {
        return value;
    }

    void setFromString(String input) throws CommitException
    {
        setValue(parse(input));
    }

    protected void setValue(Object newValue) throws CommitException
    {
        // Equal values write nothing and notify no one. value must be non-null here.
        if (!value.equals(newValue))
        {
            value = newValue;

            SharedPreferences.Editor editor = owner.prefs.edit();
            writeTo(editor);
            if (!editor.commit()) throw new CommitException();

            SdkLog.log(owner.logId, 41, new Object[]{"[" + key + "]", value.toString()});

            for (ValueListener listener: (List<ValueListener>)listeners) listener.onChanged();
        }
    }

    protected abstract Object readStored(Object defaultValue);

    protected abstract void writeTo(SharedPreferences.Editor editor);

    protected abstract Object parse(String input);
}
