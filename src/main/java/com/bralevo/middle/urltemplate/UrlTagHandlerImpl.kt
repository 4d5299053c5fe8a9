/*
 * Supplies the values substituted for tags in URL templates. Each handler reads one piece of
 * state, returns a value from the query parameters given at construction, or returns a fixed
 * string. The state comes from the repository, the user, game and language services, or network
 * configuration, all reached through the middle layer. Token handlers return an RxJava Single,
 * chosen by licensee environment flags between a pass token from the user service and a cashier
 * temp token from the UMS service. handleDomain chains two lookups: it fetches the country lists,
 * then fetches the matching domain URL. The class is open, and its context, middle layer and
 * repository are protected for subclasses.
 */
package com.bralevo.middle.urltemplate

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.appsflyer.AppsFlyerConversationData
import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.CredentialPolicy
import com.bralevo.unified.commons.UrlType
import io.reactivex.Single
import org.json.JSONObject

open class UrlTagHandlerImpl(
    protected val context: Context,
    protected val middleLayer: MiddleLayer,
    private val queryParams: Map<String, String>
) : UrlTagHandler {

    /**
     * Taken once from middleLayer at construction, so every handler here reads this same
     * repository object.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected val repository: Repository = middleLayer.repository
    private val networkConfiguration = middleLayer.network.networkConfiguration
    /**
     * Created per handler instance and used only by handleUserName.
     */
    private val credentialPolicy = CredentialPolicy()

    /**
     * The stored login name is passed through the policy together with the licensee environment
     * config, so the result can differ from the raw loginName.
     */
    override fun handleUserName(): String =
        credentialPolicy.convertUsername(
            repository.userInfo.loginCredentials.loginName,
            repository.licenseeEnvironmentConfig
        )

    override fun handlePopToken(): Single<String> =  middleLayer.userService.casinoPopPassToken

    /**
     * Encodes the game service's real-mode flag as "1" or "0"; handleSGATypeRealMode encodes the
     * same flag as "real" or "demo".
     */
    override fun handleRealMode(): String? = if (middleLayer.userGameService.isRealMode) "1" else "0"

    override fun handleSGATypeRealMode(): String? =
        if (middleLayer.userGameService.isRealMode) "real" else "demo"

    override fun handleLanguage(): String =  middleLayer.languageManager.getLanguageForUrlTemplate(context)

    override fun handleClientType(): String? = networkConfiguration.clientType

    override fun handleCurrency(): String? = repository.userInfo.balanceInfo.currencyId

    /**
     * Accepts either key, and "game_code" wins when both are present; for example
     * {"gamecode":"abc"} gives "abc". With neither key the result is an empty string.
     */
    override fun handleGameCode(): String =  queryParams?.get("game_code")
        ?: queryParams?.get("gamecode")
        ?: ""

    /**
     * Like the other query-parameter handlers, a missing key yields an empty string rather than
     * null.
     */
    override fun handleTableId(): String =  queryParams?.get("table_id") ?: ""

    override fun handleNetworkId(): String =  queryParams?.get("network_id") ?: ""

    override fun handlePhysicalTableId(): String =  queryParams?.get("physical_table_id")
        ?: ""

    override fun handlePassword(): String? = repository.userInfo.loginCredentials.password

    override fun handleDeviceModel(): String? = "Android"

    override fun handlePlatform(): String? = "android"

    override fun handleHtcmd(): String? = "1"

    override fun handleHub(): String? = "2"

    override fun handleRunType(): String? = "nativeapp_android"

    override fun getSGACallBackUrl(): String? = "android-app://${context.applicationInfo.packageName}"

    override fun handleUserSessionId(): String? = ""

    /**
     * With usePassTokenForExternalUrls set, the casino auth pass token is returned; otherwise the
     * UMS cashier temp token is converted through a Future into a Single, whose subscriber waits
     * for the future to finish.
     */
    override fun handleTempToken(): Single<String> {
        return if (repository.licenseeEnvironmentConfig.usePassTokenForExternalUrls) {
            middleLayer.userService.casinoAuthPassToken
        } else {
            Single.fromFuture(middleLayer.umsService.getCashierTempToken().toFuture())
        }
    }

    override fun handleCashierPassToken(): Single<String> {
        return middleLayer.userService.cashierPassToken
    }

    /**
     * isPassEnabled chooses between the user service's live temp token and the UMS cashier temp
     * token.
     */
    override fun handleLiveToken(): Single<String> {
        return if (repository.licenseeEnvironmentConfig.isPassEnabled) {
            middleLayer.userService.liveTempToken
        } else {
            Single.fromFuture(middleLayer.umsService.getCashierTempToken().toFuture())
        }
    }

    override fun handleLive2ttoken(): Single<String> {
        return if (repository.licenseeEnvironmentConfig.isPassEnabled) {
            middleLayer.userService.live2TempToken
        } else {
            Single.fromFuture(middleLayer.userService.live2TempToken.toFuture())
        }
    }

    override fun handleHtmlTempToken(): Single<String> {
        return if (repository.licenseeEnvironmentConfig.isPassEnabled) {
            middleLayer.userService.htmlTempToken
        } else {
            Single.fromFuture(middleLayer.userService.htmlTempToken.toFuture())
        }
    }

    /**
     * The feature config's back URL is returned as a string, and a null or empty value falls back
     * to BACK_URL.
     */
    override fun closeUrl(): String? =
        repository.featureConfig.openTheBoxBackUrl
            ?.toString()?.takeUnless { it.isEmpty() } ?: BACK_URL

    override fun handleUserIdHash(): String? = middleLayer.repository.userInfo.loginCredentials.userHashId

    // Picks the domain whose country list contains the current country, falling back to the global domain
    override fun handleDomain(): Single<String> {
        // All three country lists come back from one call in a map keyed by the URL string that
        // urlsConfig holds for each type's id, so each list below is found in two steps.
        return middleLayer.getUrls.getUrlsByType(
            listOf(
                UrlType.BET365_COUNTRIES,
                UrlType.SEC_DOMAIN_COUNTRIES,
                UrlType.GLOBAL_DOMAIN_COUNTRIES
            )
        ).flatMap { stringStringMap ->
            val bet365Countries = stringStringMap[repository.urlsConfig!![UrlType.BET365_COUNTRIES.id()]]
            val secDomainCountries = stringStringMap[repository.urlsConfig!![UrlType.SEC_DOMAIN_COUNTRIES.id()]]
            val globalDomainCountries = stringStringMap[repository.urlsConfig!![UrlType.GLOBAL_DOMAIN_COUNTRIES.id()]]
            val currentCountryCode = repository.currentCountryCode
            // A null or empty country code skips the lists and goes straight to the global domain.
            if (!currentCountryCode.isNullOrEmpty()) {
                return@flatMap when {
                    // Lists are checked in this order and the first match wins. contains is a
                    // substring test on the list string, so code "US" matches a list "GB,US,CA". A
                    // code found in no list also gets the global domain.
                    !bet365Countries.isNullOrEmpty() && bet365Countries.contains(currentCountryCode) ->
                        middleLayer.getUrls.getUrl(UrlType.BET365_DOMAIN)
                    !secDomainCountries.isNullOrEmpty() && secDomainCountries.contains(currentCountryCode) ->
                        middleLayer.getUrls.getUrl(UrlType.SEC_DOMAIN)
                    !globalDomainCountries.isNullOrEmpty() && globalDomainCountries.contains(currentCountryCode) ->
                        middleLayer.getUrls.getUrl(UrlType.GLOBAL_DOMAIN)
                    else -> middleLayer.getUrls.getUrl(UrlType.GLOBAL_DOMAIN)
                }
            } else {
                return@flatMap middleLayer.getUrls.getUrl(UrlType.GLOBAL_DOMAIN)
            }
        }
    }

    override fun handleCountryCode(): String? = repository.currentCountryCode

    /**
     * The login state becomes "true" or "false".
     */
    override fun handleIsAuthenticated(): String? = repository.userInfo.isLoggedIn().toString()

    override fun handleRemoteIp(): String? = ""

    /**
     * Returns an empty string when aboutInfo or its versionName is null.
     */
    override fun handleAppVersion(): String = repository.aboutInfo?.versionName.orEmpty()

    /**
     * For example, language "en" gives "Android-en.json".
     */
    override fun handleDeviceModelLang(): String? = handleDeviceModel() + "-" + handleLanguage() + ".json"

    override fun handleUkey(): String {
        return  middleLayer.repository.userInfo.loginCredentials.getCustomToken("ukey")!!
    }

    override fun handleExternalToken(): String {
        return  middleLayer.repository.userInfo.loginCredentials.getCustomToken("ExternalToken2")!!
    }

    override fun getAppsFlyerDeviceId(): String? {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    }

    /**
     * Empty conversation data gives an empty string. Otherwise the data is wrapped in an org.json
     * JSONObject and returned as its JSON text.
     */
    override fun getAppsFlyerConversationData(): String {
        val fullConversationData = AppsFlyerConversationData.fullConversationData
        return (if (fullConversationData.isEmpty()) null else JSONObject(fullConversationData))?.toString().orEmpty()
    }

    override fun appsflyerAfSub1(): String = ""

    override fun registrationSuccessUrl(): String = "native_registration_success"

    override fun backUrl(): String = BACK_URL

    /**
     * Returned by backUrl and used as the fallback in closeUrl.
     */
    companion object {
        const val BACK_URL = "native_back"
    }
}
