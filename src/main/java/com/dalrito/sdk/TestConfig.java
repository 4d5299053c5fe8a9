/*
 * Only the file name "cnt" and the constructor value 360 differ from the base SdkSettings.
 */
package com.dalrito.sdk;

import android.content.Context;

/**
 * The settings used while a test key is set: same ids, kept in their own preferences file "cnt".
 */
class TestConfig extends SdkSettings {

    TestConfig(Context context) {
        super(context, "cnt", 360);
    }
}
