/*
 * Declares one supplier per URL template placeholder. Each supplier is annotated with the
 * placeholder spellings it fills and whether each spelling is a path variable or is resolved
 * asynchronously. Synchronous suppliers return a String, some of them nullable. Suppliers flagged
 * isAsync return a Single<String>. Because UrlTag compiles each name into a case-insensitive
 * pattern, capitalisation in these names does not limit matching.
 */
package com.bralevo.middle.urltemplate

import io.reactivex.Single

interface UrlTagHandler {

    /**
     * "lang" appears twice, once as a path variable. UrlTag equality includes isPathVariable, so
     * the two entries are distinct tags.
     */
    @UrlTags(
        UrlTagAnnotation(value = "language"),
        UrlTagAnnotation(isPathVariable = true, value = "lang"),
        UrlTagAnnotation(value = "lang")
    )
    fun handleLanguage(): String

    /**
     * Four spellings map to the same value, but only "gameCode" is marked as a path variable.
     */
    @UrlTags(
        UrlTagAnnotation(isPathVariable = true, value = "gameCode"),
        UrlTagAnnotation(value = "gamecode"),
        UrlTagAnnotation(value = "gameId"),
        UrlTagAnnotation(value = "gametype")
    )
    fun handleGameCode(): String

    @UrlTags(
        UrlTagAnnotation(isPathVariable = true, value = "username"),
        UrlTagAnnotation(value = "username")
    )
    fun handleUserName(): String

    /**
     * Matching ignores case, so "[isauthenticated]" is filled here as well.
     */
    @UrlTags(
        UrlTagAnnotation(isPathVariable = true, value = "IsAuthenticated"),
        UrlTagAnnotation(value = "IsAuthenticated")
    )
    fun handleIsAuthenticated(): String?

    @UrlTagAnnotation(value = "htcmd")
    fun handleHtcmd(): String?

    @UrlTags(
        UrlTagAnnotation(isAsync = true, value = "temptoken"),
        UrlTagAnnotation(isAsync = true, value = "umstoken"),
        UrlTagAnnotation(isAsync = true, value = "token"),
        UrlTagAnnotation(isAsync = true, value = "secret")
    )
    /**
     * All four names take the same asynchronously produced value and must be marked isAsync to
     * match the Single return type.
     */
    fun handleTempToken(): Single<String>

    @UrlTags(
        UrlTagAnnotation(isPathVariable = true, value = "ExternalToken2"),
        UrlTagAnnotation(value = "ExternalToken2")
    )
    fun handleExternalToken(): String

    @UrlTags(
        UrlTagAnnotation(isPathVariable = true, value = "deviceModel"),
        UrlTagAnnotation(value = "deviceModel")
    )
    fun handleDeviceModel(): String?

    @UrlTagAnnotation(isPathVariable = true, value = "deviceModel\\}-\\{lang")
    fun handleDeviceModelLang(): String?

    @UrlTagAnnotation(value = "clienttype")
    fun handleClientType(): String?

    @UrlTagAnnotation(value = "remoteip")
    fun handleRemoteIp(): String?

    @UrlTagAnnotation(value = "hub")
    fun handleHub(): String?

    @UrlTagAnnotation(value = "platform")
    fun handlePlatform(): String?

    @UrlTagAnnotation(value = "currency")
    fun handleCurrency(): String?

    @UrlTagAnnotation(value = "countryCode")
    fun handleCountryCode(): String?

    @UrlTags(
        UrlTagAnnotation(value = "backUrl"),
        UrlTagAnnotation(value = "regBackURL")
    )
    /**
     * Both "backUrl" and "regBackURL" resolve to this value.
     */
    fun backUrl(): String

    @UrlTagAnnotation(value = "regSuccessURL")
    fun registrationSuccessUrl(): String

    /**
     * Accepts the name both with and without the underscore.
     */
    @UrlTags(
        UrlTagAnnotation(value = "table_id"),
        UrlTagAnnotation(value = "tableid")
    )
    fun handleTableId(): String

    @UrlTags(
        UrlTagAnnotation(value = "physical_table_id"),
        UrlTagAnnotation(value = "physicaltableid")
    )
    fun handlePhysicalTableId(): String

    @UrlTags(
        UrlTagAnnotation(value = "network_id"),
        UrlTagAnnotation(value = "networkid")
    )
    fun handleNetworkId(): String

    @UrlTags(
        UrlTagAnnotation(value = "mode"),
        UrlTagAnnotation(value = "realmode")
    )
    fun handleRealMode(): String?

    @UrlTags(
        UrlTagAnnotation(value = "mode")
    )
    /**
     * "mode" is also a tag of handleRealMode with the same flags. Both produce equal UrlTag
     * values, so this interface alone does not decide which method fills a "mode" placeholder.
     */
    fun handleSGATypeRealMode(): String?

    @UrlTagAnnotation(value = "password")
    fun handlePassword(): String?

    @UrlTags(
        UrlTagAnnotation(value = "runType")
    )
    fun handleRunType(): String?

    @UrlTagAnnotation(value = "closeurl")
    fun closeUrl(): String?

    @UrlTagAnnotation(isAsync = true, value = "domain")
    fun handleDomain(): Single<String>

    @UrlTagAnnotation(value = "usersessionid")
    fun handleUserSessionId(): String?

    @UrlTagAnnotation(value = "ukey")
    fun handleUkey(): String

    /**
     * Each token tag from here on is async, which is why these suppliers return a Single.
     */
    @UrlTagAnnotation(isAsync = true, value = "livetoken")
    fun handleLiveToken(): Single<String>

    @UrlTagAnnotation(isAsync = true, value = "live2ttoken")
    fun handleLive2ttoken(): Single<String>

    @UrlTagAnnotation(isAsync = true, value = "popToken")
    fun handlePopToken(): Single<String>

    @UrlTagAnnotation(isAsync = true, value = "pasToken")
    fun handleCashierPassToken(): Single<String>

    @UrlTagAnnotation(isAsync = true, value = "htmltoken")
    fun handleHtmlTempToken(): Single<String>

    @UrlTagAnnotation(value = "appVersion")
    fun handleAppVersion(): String

    @UrlTagAnnotation(value = "userIdHash")
    fun handleUserIdHash(): String?

    @UrlTagAnnotation(value = "lobby_url")
    fun getSGACallBackUrl(): String?

    @UrlTagAnnotation(value = "appsflyer_device_id")
    fun getAppsFlyerDeviceId(): String?

    @UrlTagAnnotation(value = "appsflyer")
    fun getAppsFlyerConversationData(): String

    /**
     * The colon is matched literally, and the pattern is anchored at both ends. So
     * "[appsflyer:af_sub1]" reaches this method, not the plain "appsflyer" tag.
     */
    @UrlTagAnnotation(value = "appsflyer:af_sub1")
    fun appsflyerAfSub1(): String
}
