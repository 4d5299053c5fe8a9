/*
 * Talks to the player account server with form POSTs, either as deferred Rx calls or, for location
 * checks, as a blocking call. Every request goes through execute, which adds the client and device
 * fields, posts to the processed PAS address and parses the JSON into the requested message type.
 * execute throws when the HTTP call fails, the body is empty, the response carries messages or the
 * errorCode is non-zero. Cookies set by each response go into the shared Cookies store and are
 * sent back on later requests, which keeps the server session. Session tokens are cached by token
 * name until getAuthTokens or logout clears the cache.
 */
package com.bralevo.middle.userservice.pas

import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.data.Repository
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.model.config.TokenInfo
import com.bralevo.middle.network.NetworkConfiguration
import com.bralevo.middle.userservice.CredentialPolicy
import com.bralevo.middle.userservice.external.GamStopUtil
import com.bralevo.middle.userservice.login.ChangePasswordException
import com.bralevo.middle.userservice.login.PasMessagesException
import com.bralevo.middle.userservice.login.TermsAndConditionsException
import com.bralevo.middle.userservice.login.UserAuthService
import com.bralevo.middle.userservice.pas.messages.ChangePasswordResponseMessage
import com.bralevo.middle.userservice.pas.messages.ForgotPasswordResponseMessage
import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.middle.userservice.pas.messages.LoginResponseMessage
import com.bralevo.middle.userservice.pas.messages.PassResponseMessage
import com.bralevo.middle.userservice.pas.messages.SessionTokenResponseMessage
import com.bralevo.unified.commons.model.LoginCredentials
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Client of the player account server (PAS, "pass_address"), used when pass_enabled is on: it
 * logs the player in over HTTP, keeps the session in the cookies, and hands out the session
 * tokens of the "pass_tokens" systems (Casino, Cashier, Live...). Each call is a form POST that
 * answers with a PassResponseMessage; a non-zero errorCode fails the call with the PAS's text.
 */
class Pas(
    private val cookies: Cookies,
    private val networkConfiguration: NetworkConfiguration,
    private val multiDomain: MultiDomain,
    private val repository: Repository,
    private val credentialPolicy: CredentialPolicy,
    private val analytics: Analytics
) : UserAuthService {

    // Ties the calls of one app run together in the server's logs
    override val flowId: String = UUID.randomUUID().toString()

    /**
     * Set through setLoginWithCookies, and cleared by every password login before its request is
     * sent.
     */
    private var loginWithCookies = false
    private val gson = Gson()
    /**
     * Session tokens keyed by TokenInfo.name; a ConcurrentHashMap because lookups and stores run
     * on whichever thread subscribes.
     */
    private val sessionTokens = ConcurrentHashMap<String, String>()

    /**
     * Ten-second connect and read timeouts; the cookie jar bridges OkHttp to the Cookies store,
     * and every request and response is logged with its body through PasHttpLogger.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .cookieJar(object : CookieJar {
            // Each cookie is stored in its Set-Cookie text form, under the full URL of the request
            // that received it.
            override fun saveFromResponse(url: HttpUrl, cookieList: List<Cookie>) {
                cookieList.forEach { cookies.addCookie(url.toString(), it.toString()) }
            }

            // A fresh list per request, filled from the Cookies store for that URL; an empty list
            // means no Cookie header is sent.
            override fun loadForRequest(url: HttpUrl): List<Cookie> =
                ArrayList<Cookie>().also { cookies.appendUrlCookiesToList(url, it) }
        })
        .addInterceptor(HttpLoggingInterceptor(PasHttpLogger).setLevel(HttpLoggingInterceptor.Level.BODY))
        .build()

    /**
     * With cookies the PAS session of an earlier run is used: no password login is made.
     */
    override fun setLoginWithCookies(loginWithCookies: Boolean) {
        this.loginWithCookies = loginWithCookies
    }

    /**
     * The username is converted first, and the converted name is what the password conversion
     * gets; a null converted password is sent as an empty string.
     */
    override fun login(userName: String, password: String, sessionToken: String, externalToken: String, iovationBlackbox: String): Completable {
        val config = repository.licenseeEnvironmentConfig
        val name = credentialPolicy.convertUsername(userName, config)
        val params = linkedMapOf(
            "username" to name,
            "password" to (credentialPolicy.convertPassword(name, password, config) ?: ""),
            "blackBox" to iovationBlackbox
        )
        // The optional tokens are added only when non-empty, so an empty token is left out of the
        // form rather than sent blank.
        if (sessionToken.isNotEmpty()) params["umsToken"] = sessionToken
        if (externalToken.isNotEmpty()) params["externalToken"] = externalToken
        // Cleared before the request, so cookie mode is off even when this login later fails.
        loginWithCookies = false
        // checkSessionValidation can turn a successful response into an error; on success the
        // response itself is dropped.
        return post(LOGIN, params, LoginResponseMessage::class.java)
            .map { checkSessionValidation(it) }
            .ignoreElement()
    }

    /**
     * Takes a session token for each PAS system the licensee names and puts the casino's in the
     * credentials, for the casino login and the UMS token login that follow.
     */
    override fun getAuthTokens(loginCredentials: LoginCredentials): Completable = Completable.defer {
        // Clearing first means the casino token is always fetched fresh here, never served from an
        // earlier session.
        sessionTokens.clear()
        // A missing casino token config throws inside defer, so it reaches the subscriber as an
        // error instead of being thrown at the call site.
        val casino = networkConfiguration.getTokenInfo(TokenInfo.CASINO_GAMEPLAY_TOKEN)!!
        // Only the casino gameplay token is fetched here; one value fills all three credential
        // fields.
        getSessionToken(casino).doOnSuccess { token ->
            loginCredentials.casinoAuthToken = token
            loginCredentials.umsAuthToken = token
            loginCredentials.passToken = token
        }.ignoreElement()
    }

    /**
     * Each token getter defers its work, so the cache lookup and any request happen at
     * subscription, not when the property is read.
     */
    override val sessionTokenCasinoAuth: Single<String>
        get() = token(TokenInfo.CASINO_GAMEPLAY_TOKEN)

    override val popToken: Single<String>
        get() = token(TokenInfo.POP_TOKEN)

    override val liveToken: Single<String>
        get() = token(TokenInfo.LIVE_GAMEPLAY_TOKEN)

    override val sessionTokenLive2: Single<String>
        get() = token(TokenInfo.LIVE_2_GAMEPLAY_TOKEN)

    override val htmlTempToken: Single<String>
        get() = token(TokenInfo.HTML5_GAMEPLAY_TOKEN)

    override val cashierTempToken: Single<String>
        get() = token(TokenInfo.CASINO_CASHIER_TOKEN)

    override val webChatTempToken: Single<String>
        get() = token(TokenInfo.WEB_CHAT_TOKEN)

    /**
     * doFinally clears the token cache whether logout succeeds, fails or is disposed.
     */
    override fun logout(): Completable = post(LOGOUT, emptyMap(), PassResponseMessage::class.java)
        .doFinally { sessionTokens.clear() }
        .ignoreElement()

    /**
     * The fields are sent as given, with none of the credential conversion that login and
     * changePassword apply.
     */
    override fun forgotPassword(userName: String, dateOfBirth: String, email: String): Completable =
        post(FORGOT_PASSWORD, mapOf("username" to userName, "birthDate" to dateOfBirth, "email" to email),
            ForgotPasswordResponseMessage::class.java).ignoreElement()

    /**
     * Both passwords are converted against the same converted username; a null result is sent as
     * an empty string.
     */
    override fun changePassword(userName: String, oldPassword: String, newPassword: String): Completable {
        val config = repository.licenseeEnvironmentConfig
        val name = credentialPolicy.convertUsername(userName, config)
        return post(CHANGE_PASSWORD, mapOf(
            "username" to name,
            "oldPassword" to (credentialPolicy.convertPassword(name, oldPassword, config) ?: ""),
            "newPassword" to (credentialPolicy.convertPassword(name, newPassword, config) ?: "")
        ), ChangePasswordResponseMessage::class.java).ignoreElement()
    }

    /**
     * Always sends "true"; there is no way to decline through this call.
     */
    override fun acceptTermsAndConditions(): Completable =
        post(ACCEPT_TERMS_AND_CONDITIONS, mapOf("accepted" to "true"), PassResponseMessage::class.java).ignoreElement()

    /**
     * Blocking: GeoComply's check runs on its own thread and waits for the answer.
     */
    override fun sendValidateLocation(longitude: Double?, latitude: Double?, error: Int?, transactionId: String?, geopacket: String?): GeocomplyResponseMessage {
        // The provider is always sent; each null argument is left out of the form, and numbers are
        // sent in their toString form, for example 51.5 as "51.5".
        val params = linkedMapOf("provider" to PROVIDER_GEOCOMPLY)
        longitude?.let { params["longitude"] = it.toString() }
        latitude?.let { params["latitude"] = it.toString() }
        error?.let { params["error"] = it.toString() }
        transactionId?.let { params["transactionId"] = it }
        geopacket?.let { params["geopacket"] = it }
        // Runs on the caller's thread, so any failure is thrown straight to the caller instead of
        // going through Rx.
        return execute(VALIDATE_LOCATION, params, GeocomplyResponseMessage::class.java)
    }

    /**
     * The TokenInfo lookup is deferred too, so a token type the configuration lacks fails the
     * Single with a NullPointerException.
     */
    private fun token(tokenType: String): Single<String> =
        Single.defer { getSessionToken(networkConfiguration.getTokenInfo(tokenType)!!) }

    /**
     * A cached token is returned with no network call.
     */
    private fun getSessionToken(tokenInfo: TokenInfo): Single<String> = Single.defer {
        sessionTokens[tokenInfo.name]?.let { return@defer Single.just(it) }
        // On a cache miss the system id and service type are posted; the token is cached only
        // after a non-null one comes back, and a missing token fails with an IOException.
        post(GET_SESSION_TOKEN, mapOf("systemId" to tokenInfo.systemId, "serviceType" to tokenInfo.serviceType),
            SessionTokenResponseMessage::class.java)
            .map { response ->
                val token = response.sessionTokenData?.sessionToken ?: throw IOException("PAS gave no ${tokenInfo.name} token")
                sessionTokens[tokenInfo.name] = token
                token
            }
    }

    /**
     * With no validation data the response passes unchanged. The terms check runs before the
     * password check, so when both are present TermsAndConditionsException wins. Only the first
     * terms entry is used, an empty list falls through, and a null URL becomes "".
     */
    private fun checkSessionValidation(response: LoginResponseMessage): LoginResponseMessage {
        val validation = response.sessionValidationData ?: return response
        validation.sessionValidationByTCVersionData?.firstOrNull()?.let {
            throw TermsAndConditionsException(it.tcVersionUrl ?: "", it.termVersionReference)
        }
        if (validation.sessionValidationByPasswordChangeData != null) throw ChangePasswordException()
        return response
    }

    /**
     * fromCallable runs execute only on subscription and turns anything it throws into onError.
     */
    private fun <T : PassResponseMessage> post(path: String, params: Map<String, String>, type: Class<T>): Single<T> =
        Single.fromCallable { execute(path, params, type) }

    private fun <T : PassResponseMessage> execute(path: String, params: Map<String, String>, type: Class<T>): T {
        // The common fields go first, then the call's params; FormBody appends rather than
        // replaces, so a repeated key is sent twice.
        val form = FormBody.Builder()
            .add("casinoName", networkConfiguration.casinoName)
            .add("clientType", networkConfiguration.clientType)
            .add("clientPlatform", networkConfiguration.clientPlatform)
            .add("clientVersion", networkConfiguration.clientVersion)
            .add("deviceId", networkConfiguration.deviceId)
            .add("language", networkConfiguration.language)
            .add("flowId", flowId)
        // params is a linkedMapOf or mapOf in every caller here, so fields are sent in insertion
        // order.
        params.forEach { (key, value) -> form.add(key, value) }
        // Trailing slashes are trimmed before the path is added, so an address ending in "/" plus
        // "/login" gives exactly one slash.
        val request = Request.Builder()
            .url(multiDomain.processUrl(networkConfiguration.passAddress).trimEnd('/') + path)
            .post(form.build())
            .build()
        // use closes the response even when one of the checks below throws.
        client.newCall(request).execute().use { response ->
            val body = response.body()?.string()
            // A non-2xx status or a missing body fails with the status code in the message.
            if (!response.isSuccessful || body == null) throw IOException("PAS $path answered ${response.code()}")
            // Gson returns null for an empty body, which is reported as an IOException.
            val message = gson.fromJson(body, type) ?: throw IOException("PAS $path gave an empty answer")
            // The gamstop check sees every parsed message before the messages and errorCode
            // checks, including responses that would fail those checks anyway.
            GamStopUtil.ensureNotSelfExcluded(message, repository.getConfigs().licenseeSettings.gamstopTemplates)
            // Any server messages fail the call even when errorCode is 0.
            message.actions?.messages?.takeIf { it.isNotEmpty() }?.let { throw PasMessagesException(it.toList()) }
            // A plain Exception carries errorText as its message, which may be null.
            if (message.errorCode != 0) throw Exception(message.errorText)
            return message
        }
    }

    companion object {
        /**
         * Public so PasHttpLogger can log under the same tag.
         */
        const val LOG_TAG = "PAS"
        private const val TIMEOUT_SECONDS = 10L
        private const val PROVIDER_GEOCOMPLY = "geocomply"
        private const val LOGIN = "/login"
        private const val LOGOUT = "/logout"
        private const val GET_SESSION_TOKEN = "/getSessionToken"
        private const val FORGOT_PASSWORD = "/forgotPassword"
        private const val CHANGE_PASSWORD = "/changePassword"
        private const val ACCEPT_TERMS_AND_CONDITIONS = "/acceptTermsAndConditions"
        private const val VALIDATE_LOCATION = "/validateLocation"
    }
}
