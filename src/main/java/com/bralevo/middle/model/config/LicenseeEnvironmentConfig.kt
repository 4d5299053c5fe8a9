/*
 * Carries a licensee's server address, pass-token, client identity, jackpot ticker, cookie and
 * maintenance settings, with most fields tied to JSON keys through Gson's SerializedName
 * annotation. Token lookup builds a name-keyed map from passTokens on its first call and reuses
 * that map on every later call. The four CDN path properties sit outside the constructor and must
 * be assigned before they are read. The flag for clearing local storage before an external page
 * opens is private and is reached only through its getter and setter.
 */
package com.bralevo.middle.model.config

import android.util.SparseArray
import com.google.gson.annotations.SerializedName

/**
 * Configuration tailored to the environment a licensee uses.
 */
class LicenseeEnvironmentConfig(@field:SerializedName("application")
                                var application: String? = null,

                                @field:SerializedName("casino_name")
                                val casinoName: String = "",

                                @field:SerializedName("address")
                                val address: String = "",

                                @field:SerializedName("port")
                                val port: String = "",

                                @field:SerializedName("pass_tokens")
                                val passTokens: List<TokenInfo> = emptyList(),

                                @field:SerializedName("SSL_enabled")
                                val isSslEnabled: Boolean = false,

                                @field:SerializedName("pass_address")
                                val passAddress: String = "",

                                @field:SerializedName("pass_enabled")
                                val isPassEnabled: Boolean = false,

                                @field:SerializedName("front_end_server")
                                val frontEndServer: String? = null,

                                @field:SerializedName("front_end_port")
                                val frontEndPort: String? = null,

                                @field:SerializedName("clientPlatform")
                                val clientPlatform: String = "",

                                @field:SerializedName("clientType")
                                val clientType: String = "",

                                @field:SerializedName("clientVersion")
                                val clientVersion: String = "",

                                @field:SerializedName("clientSkin")
                                val clientSkin: String = "",

                                val usernameCaseSensitivityPolicy: String? = null,

                                val passwordEncryptionPolicy: String? = null,

                                @field:SerializedName("jackpot_tickers_url")
                                val jackpotUrl: String = "",

                                @field:SerializedName("skywind_jackpot_tickers_url")
                                val skywindJackpotUrl: String = "",

                                @field:SerializedName("use_pass_token_for_external_urls")
                                val usePassTokenForExternalUrls: Boolean = false,

                                @field:SerializedName("default_maintenance_url")
                                val defaultMaintenanceUrls: Map<String, String>? = null,

                                @field:SerializedName("last_login_response_time_format")
                                val lastLoginResponseTimeFormat: String = "yyyy-MM-dd HH:mm:ss.SSS",

                                @field:SerializedName("last_login_response_time_zone")
                                val lastLoginResponseTimeZone: String = "UTC",

                                @field:SerializedName("biometricsHandledByLicensee")
                                val isBiometricsHandledByLicensee: Boolean = false,

                                @field:SerializedName("fingerprint_cookies")
                                val fingerprintCookies: List<String>? = null,

                                @field:SerializedName("clear_local_storage_before_external_page_open")
                                private var clearLocalStorage: Boolean = false,

                                @field:SerializedName("pas_token_parameter")
                                val pasTokenParameter: String? = null,

                                @field:SerializedName("storing_cookies_for_urls")
                                val storingCookies: List<String>? = null,

                                private var tokenInfoMap: MutableMap<String, TokenInfo>? = null,

                                private val versions: SparseArray<String>? = null) {

    // These are not constructor parameters, so nothing here assigns them; reading any of the four
    // before assignment throws UninitializedPropertyAccessException.
    lateinit var gamesCdnPath: String
    lateinit var gamesAssetsCdnPath: String
    lateinit var lobbyAssetsCdnPath: String
    lateinit var configsCdnPath: String

    // Returns the pass token whose name equals tokenType, or null when no token has that name.
    fun getTokenInfo(@TokenInfo.TokenType tokenType: String): TokenInfo? {
        // The map is built only when none exists, so a map passed to the constructor is used as is
        // and passTokens is then never consulted.
        if (tokenInfoMap == null) {
            tokenInfoMap = HashMap()
            for (tokenInfo in passTokens) {
                // Entries are keyed by name, so when two tokens share a name the one later in
                // passTokens replaces the earlier one.
                tokenInfoMap!![tokenInfo.name] = tokenInfo
            }
        }
        // Example: with tokens named A and B in passTokens, asking for B returns the second token,
        // and asking for C returns null.
        return tokenInfoMap!![tokenType]
    }

    // Reports the flag read from the clear_local_storage_before_external_page_open key, or the
    // last value given to setClearLocalStorage.
    fun needClearLocalStorage(): Boolean {
        return clearLocalStorage
    }

    // Overwrites the configured flag for the rest of this object's life, and every later call to
    // needClearLocalStorage sees the new value.
    fun setClearLocalStorage(clearLocalStorage: Boolean) {
        this.clearLocalStorage = clearLocalStorage
    }
}
