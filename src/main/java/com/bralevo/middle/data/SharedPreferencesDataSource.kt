/*
 * Stores the licensee SDK config as a JSON string in SharedPreferences, converting it with
 * ConfigJsonParser in both directions. Each read parses the stored string afresh, so missing or
 * unparseable data yields a default LicenseeSdkConfig and never null.
 */
package com.bralevo.middle.data

import android.content.SharedPreferences

import com.bralevo.middle.configmanager.ConfigJsonParser
import com.bralevo.middle.model.config.LicenseeSdkConfig
import com.bralevo.unified.utils.Logger

class SharedPreferencesDataSource(
    private val preferences: SharedPreferences,
    private val configJsonParser: ConfigJsonParser
): RepositoryDataSource {
    override var sdkConfig: LicenseeSdkConfig?
        get() {
            val sdkConfigStr = preferences.getString(LICENSEE_SDK_CONFIG, null)
            var sdkConfig: LicenseeSdkConfig = LicenseeSdkConfig()
            if (sdkConfigStr != null) {
                try {
                    sdkConfig = configJsonParser.fromJson(
                        sdkConfigStr,
                        LicenseeSdkConfig::class.java
                    )
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
            return sdkConfig
        }
        set(sdkConfig) {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            preferences.edit().putString(LICENSEE_SDK_CONFIG,configJsonParser.toJson(sdkConfig)).apply()
        }


    override fun requireLicenseeSdkConfig(): LicenseeSdkConfig {
        // The getter always returns a non-null instance, so this !! does not throw here.
        return sdkConfig!!
    }

    companion object {
        private const val LICENSEE_SDK_CONFIG = "LICENSEE_SDK_CONFIG"
    }
}
