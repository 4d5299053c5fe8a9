/*
 * Holds the licensee configuration that Gson fills from JSON keys given by the SerializedName
 * annotations, and derives ready-to-use values from it. Nullable raw fields such as the chat type,
 * balance type and biometric property type are resolved through getters that supply constants when
 * a value is missing. The language helpers compare the device locale with supportedLanguages and
 * fall back to the licensee's default language. The balances map is built lazily from
 * balancesConfig on first use and then reused.
 */
package com.bralevo.unified.commons.model

import android.content.Context
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.features.freshchat.FreshChatFeatureConfig
import com.bralevo.middle.features.liveagentchat.LiveAgentChatConfig
import com.bralevo.utils.LanguageUtils
import java.util.Locale

class LicenseeSettings constructor(
    @field:SerializedName("location_check_enabled") val isLocationCheckEnabled: Boolean = false,
    @field:SerializedName("location_check_type") val locationCheckType: Int = 0,
    @field:SerializedName("country_codes_black_list") val countryCodesBlackList: List<String>? = null,
    @field:SerializedName("server_time_enabled") val isServerTimeEnabled: Boolean = false,
    @field:SerializedName("server_time_enabled_by_default") val isServerTimeEnabledByDefault: Boolean = false,
    @field:SerializedName("custom_status_bar_enabled") val isCustomStatusBarEnabled: Boolean = false,
    @field:SerializedName("country_codes_white_list") val countryCodesWhiteList: List<String>? = null,
    @field:SerializedName("supported_languages") val supportedLanguages: List<String> = emptyList(),
    @field:SerializedName("default_language") val defaultLanguage: String?,
    @field:SerializedName("gameLockScreen") val gameLockScreen: GameLockScreen? = null,
    @field:SerializedName("show_login_on_start") val showLoginOnStart: Boolean = false,
    @field:SerializedName("language_selector_enabled") val isLanguageSelectorEnabled: Boolean = false,
    @field:SerializedName("external_cashier") val isExternalCashier: Boolean = false,
    @field:SerializedName("licensee_name") val licenseeName: String = "",
    @field:SerializedName("brand_name") val brandName: String? = null,
    @field:SerializedName("show_local_time") val showLocalTime: Boolean = false,
    @field:SerializedName("show_user_name_in_game") val showUserName: Boolean = false,
    @field:SerializedName("splash_video_url") val splashVideoUrl: String? = null,
    @field:SerializedName("reality_check_in_lobby_enabled") val isRealityCheckInLobbyEnabled: Boolean = false,
    @field:SerializedName("skip_terms_and_conditions_dialog") val isSkipTermsAndConditionsDialog: Boolean = false,
    @field:SerializedName("expanded_balances") val balancesConfig: List<Map<String, String>>? = null,
    @field:SerializedName("enable_multiple_games") val isEnableMultipleGames: Boolean = false,
    @field:SerializedName("last_login_enabled") val isLastLoginEnabled: Boolean = false,
    @field:SerializedName("last_login_header_time_enabled") val isLastLoginHeaderTimeEnabled: Boolean = false,
    @field:SerializedName("nickname_support") val isNicknameSupport: Boolean = false,
    @field:SerializedName("check_url_enabled") val isCheckUrlEnabled: Boolean = true,
    @field:SerializedName("show_loading_on_external_web_pages") val isShowLoadingOnExternalWebPages: Boolean = false,
    @field:SerializedName("gamstop_templates") val gamstopTemplates: List<String>? = null,
    @field:SerializedName("broken_games") val brokenGameConfig: BrokenGameConfig? = null,
    @field:SerializedName("clock_visibility") val isGameClockEnable: Boolean = false,
    @field:SerializedName("clock_time_format") val dateFormat: String? = null,
    @field:SerializedName("default_currency")  private val default_currency: String? = null,
    @field:SerializedName("game_menu_footer_enabled") val gameMenuFooterEnabled: Boolean = false,
    @field:SerializedName(value = "autoplay_confirmation_enabled",
        alternate = ["autoplay_limits_enabled"]) val autoplayDialogEnabled: Boolean = false,
    @field:SerializedName("reality_check_enabled") val realityCheckEnabled: Boolean = false,
    @field:SerializedName("panic_button_enabled") val panicButtonEnabled: Boolean = false,
    @field:SerializedName("time_and_loss_enabled") val timeAndLossEnabled: Boolean = false,
    @field:SerializedName("netloss_cooldown_enabled") val netLossCoolDownEnabled: Boolean = false,
    @field:SerializedName("fresh_chat_feature_config") val freshChatConfig: FreshChatFeatureConfig?,
    @field:SerializedName("liveagent_chat_feature_config") val liveAgentChatConfigFeatureConfig: LiveAgentChatConfig?,
    @field:SerializedName("chat_type") private val chatTypeVal: ChatType?,
    @field:SerializedName("server_time_zone_formatted_string") val serverTimeZoneFormattedString: String = "z",
    @field:SerializedName("server_time_zone_id")  val serverTimeZoneId: String?,
    @field:SerializedName("biometricAuthAlertUserPropertyType") private val biometricAuthAlertUserPropertyTypeVal: String?= "username",
    @field:SerializedName("touch_id_reauthentication_period_in_seconds") val touchIdReauthenticationPeriod: Long = 0,

    @field:SerializedName("balance_default_type")  private val balanceDefaultTypeVal :String? = null
) {
    // An absent or null chat_type resolves to ChatType.NONE, so callers never see null.
    val chatType: ChatType
        get() = chatTypeVal ?: ChatType.NONE
    // Both null and "" fall back to CASINO_GAMING_BALANCE, but a blank string such as " " is
    // returned as it is.
    val defaultBalanceType : String get() = if ( balanceDefaultTypeVal==null || balanceDefaultTypeVal.isEmpty()) CASINO_GAMING_BALANCE else balanceDefaultTypeVal
    // If the JSON holds an explicit null, this getter returns PLACEHOLDER_TYPE_USERNAME instead.
    val biometricAuthAlertUserPropertyType: String
        get() = biometricAuthAlertUserPropertyTypeVal ?: PLACEHOLDER_TYPE_USERNAME

    // Unlike the other getters, this one has no fallback, so callers must expect
    // IllegalStateException when the currency is null, "" or whitespace only.
    fun getDefaultCurrencyCode(): String {
        val defaultCurrency = default_currency
        if (defaultCurrency == null || defaultCurrency.isBlank()) {
            throw IllegalStateException("default_currency is absent in LicenseeSettings")
        }
        return defaultCurrency
    }

    fun getLanguageForLocale(context: Context): String? {
        val res = context.resources
        val configuration = res.configuration
        val locale = configuration.locale
        // Chinese locales get their own code mapping in LanguageUtils, and every other locale uses
        // the generic locale-to-code mapping.
        val languageFromLocale = if (LanguageUtils.isChineseLanguage(locale)) {
            LanguageUtils.getChineseLanguageCode(locale)
        } else {
            LanguageUtils.getLanguageCodeForLocale(locale)
        }
        // The fallback is chosen in priority order: defaultLanguage first, then LanguageUtils'
        // licensee language, then the locale's own code.
        var languageFallback = LanguageUtils.getLanguageForLicensee(context)
        if (defaultLanguage != null) {
            languageFallback = defaultLanguage
        }
        if (languageFallback == null) {
            languageFallback = languageFromLocale
        }
        // The locale language is used only if it is supported in either letter case
        val languageCode = languageFromLocale!!
        // A code matches only when the list holds it wholly in lower case or wholly in upper case.
        // Example: locale "fr" with supported ["en"] and defaultLanguage "en" returns "en", while
        // supported ["FR"] returns "fr".
        return if (supportedLanguages.contains(languageCode.toLowerCase())
            || supportedLanguages.contains(languageCode.toUpperCase())) {
            languageCode
        } else {
            languageFallback
        }
    }

    fun getLanguageWithCountryCode(locale: Locale): String? {
        // Locale.toString joins language and country, for example "en_US", so this matches list
        // entries that carry a country suffix.
        val localeName = locale.toString()
        if (!TextUtils.isEmpty(localeName)) {
            for (language in supportedLanguages) {
                // The comparison ignores case, and the list's own spelling is returned. Example:
                // locale en_US with supported ["EN_us"] returns "EN_us".
                if (localeName.equals(language, ignoreCase = true)) {
                    return language
                }
            }
        }
        // Also reached for an empty locale string such as Locale.ROOT, or when no entry matches.
        return null
    }

    fun isWatermarkOnLoadingScreenEnabled(countryCode: String?): Boolean {
        // The watermark is hidden only for "AU" in any case. A null or unknown code returns true
        // because equals returns false for them.
        return !AUSTRALIA_COUNTRY_CODE.equals(countryCode, ignoreCase = true)
    }

    // getBalances builds this map and returns the same instance each time, so changes a caller
    // makes to it stay in place.
    private lateinit var balances: MutableMap<String, String>

    // This flag becomes true only after at least one map in balancesConfig is processed. If
    // balancesConfig is null or empty, every call builds and returns a fresh empty map.
    private var balancesInitialized = false
    fun getBalances(): MutableMap<String, String>{
        if( !balancesInitialized){
            // A LinkedHashMap keeps the keys in the order of the config.
            balances = linkedMapOf()
            balancesConfig?.let { configs ->
                if (configs.isNotEmpty()) {
                    for (map: Map<String,String> in configs){
                        for( key: String in  map.keys.toTypedArray()){
                            val value = map[key]?:""
                            // Later maps overwrite earlier values for the same key, but the key
                            // keeps its first position. Example: [{a=x}, {a=y, b=z}] gives {a=y,
                            // b=z}. A null value is stored as "".
                            balances.put(key,value)
                        }

                        balancesInitialized = true
                    }
                }
            }
        }
        return balances
    }

    companion object {
        private const val AUSTRALIA_COUNTRY_CODE = "AU"
        public  const val PLACEHOLDER_TYPE_USERNAME = "username"
        public   const val PLACEHOLDER_TYPE_EMAIL = "email"

        /**
         * This is the fallback that defaultBalanceType uses when balance_default_type is missing
         * or empty.
         */
        const val CASINO_GAMING_BALANCE = "casino_gaming_balance"
    }
}
