/*
 * Supplies the client, licensee and device values that a network layer reads. Licensee values come
 * from the repository's licensee environment config and are re-read on each get. Device values
 * come from Android build info, secure settings and a tablet check; the rest are fixed strings.
 * Language first asks the optional language manager, then falls back to licensee settings.
 */
package com.bralevo.middle.network

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.bralevo.middle.data.Repository
import com.bralevo.middle.language.LanguageManager
import com.bralevo.middle.model.config.TokenInfo
import com.bralevo.unified.commons.AndroidUtils

internal class DefaultNetworkConfiguration(
        private val repository: Repository,
        private val languageManager: LanguageManager?,
        private val context: Context
) : NetworkConfiguration {

    override val clientPlatform: String
        get() = repository.licenseeEnvironmentConfig.clientPlatform

    override val clientType: String
        get() = repository.licenseeEnvironmentConfig.clientType

    /**
     * If languageManager is null or returns null, the licensee settings pick a language from the
     * context's locale; the !! throws if that also yields null.
     */
    override val language: String
        get() = languageManager?.getLanguageForUrlRequest(context)
                ?: repository.configs.licenseeSettings.getLanguageForLocale(context)!!

    override val deviceBrowser: String
        get() = DEVICE_BROWSER

    override val clientVersion: String
        get() = repository.licenseeEnvironmentConfig.clientVersion

    override val passAddress: String
        get() = repository.licenseeEnvironmentConfig.passAddress

    override val casinoName: String
        get() = repository.licenseeEnvironmentConfig.casinoName

    override val multiDialogSupport: String
        get() = "1"

    override val mode: String
        get() = "1"

    /**
     * Re-evaluated on every read, so the result follows whatever AndroidUtils.isTablet reports for
     * the context at that moment.
     */
    override val deviceFamily: String
        get() = if (AndroidUtils.isTablet(context)){
            DEVICE_FAMILY_TABLET
        } else DEVICE_FAMILY_SMARTPHONE

    /**
     * For example, manufacturer "Acme" and model "X1" give "Acme_X1".
     */
    override val deviceType: String
        get() = Build.MANUFACTURER + "_" + Build.MODEL

    /**
     * Read from the secure settings on every access, not cached.
     */
    override val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override val osName: String
        get() = "Android"

    override val osVersion: String
        get() = Build.VERSION.RELEASE

    override val responseType: String
        get() = "json"

    override val deliveryPlatform: String
        get() = "Native"

    /**
     * Delegates entirely to the licensee environment config; the nullable result is passed through
     * unchanged.
     */
    override fun getTokenInfo(@TokenInfo.TokenType tokenType: String): TokenInfo? {
        return repository.licenseeEnvironmentConfig.getTokenInfo(tokenType)
    }

    companion object {
        const val DEVICE_BROWSER = "Android Webview"
    }

    /**
     * Instance fields, not companion constants; only deviceFamily reads them.
     */
    private val DEVICE_FAMILY_SMARTPHONE = "Smartphone"
    private val DEVICE_FAMILY_TABLET = "Tablet"
}
