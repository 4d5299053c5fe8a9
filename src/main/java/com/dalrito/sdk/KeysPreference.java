/*
 * A string setting whose text is a JSON array of keys. Each write also parses it and passes the
 * array to the owner's setEnabledKeys, and logs instead when the text is not valid JSON.
 */
package com.dalrito.sdk;

import android.content.SharedPreferences;

import com.dalrito.sdk.util.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;

class KeysPreference extends StringPreference {

    /**
     * Hides Preference.owner. Storage goes through config, while setEnabledKeys and logging use
     * this object.
     */
    final SdkSettings owner;

    KeysPreference(SdkSettings config, SdkSettings owner, int key, String defaultValue)
    {
        super(config, key, defaultValue);
        this.owner = owner;
    }

    @Override
    protected void writeTo(SharedPreferences.Editor editor)
    {
        super.writeTo(editor);
        try
        {
            owner.setEnabledKeys(new JSONArray((String)value));
        }catch (JSONException e)
        {
            SdkLog.log(owner.logId, e, 353, new Object[]{"[352]"});
        }
    }
}
