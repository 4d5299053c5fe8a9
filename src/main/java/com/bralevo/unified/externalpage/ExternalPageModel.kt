/*
 * Resolves the address an external page should load and holds the page's login-related state.
 * getUrl chooses one branch: a direct url is run through the URL template with query parameters
 * taken from the arguments bundle. Otherwise a urlId is resolved through GetUrls and has analytics
 * parameters substituted. Either branch may swap KRise placeholders, then adds a cookie and sends
 * a URL analytics event on success. Htcmd handler registration goes straight to the shared web
 * view client, and the stay-on-page flag and last login command are plain fields that callers read
 * back.
 */
package com.bralevo.unified.externalpage

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.webkit.URLUtil

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.data.Repository
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.urltemplate.UrlTemplate
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient

import rx.Single

class ExternalPageModel(private val context: Context, private val webViewClient: UnifiedWebViewClient, middleLayer: MiddleLayer, override val urlId: String?, private val url: String?, override val currentGame: GameInfo?, arguments: Bundle?)
    : ExternalPageContract.Model {

    private val getUrls: GetUrls = middleLayer.getUrls
    private val urlTemplate: UrlTemplate = middleLayer.urlTemplate
    private val cookies: Cookies = middleLayer.cookies
    private val repository: Repository = middleLayer.repository
    private val analytics: Analytics = middleLayer.analytics
    /**
     * Built once from the arguments bundle at construction, so later changes to that bundle are
     * not seen here.
     */
    private val queryParams: Map<String, String> = bundleToQueryMap(arguments)
    private val settings: Settings = middleLayer.settings
    override var backUrl: String? = null
    /**
     * Defaults to true until a caller changes it through stayOnPageAfterLogin(Boolean).
     */
    private var stayOnPageAfterLogin = true
    /**
     * Null until storeLastLoginCommand is called; each later call replaces the stored command.
     */
    private var lastLoginCommand: Htcmd? = null

    /**
     * True only for a non-empty urlId that matches the cashier or deposit id, ignoring case, and
     * only when the licensee settings mark the cashier as external.
     */
    override fun openInExternalBrowser(): Boolean = !urlId.isNullOrEmpty()
            && (urlId.equals(UrlType.CASHIER.id(), ignoreCase = true)
            || urlId.equals(UrlType.DEPOSIT.id(), ignoreCase = true))
            && repository.configs.licenseeSettings.isExternalCashier

    override fun getUrl(): Single<String> {
        return when {
            // Only a direct non-asset url triggers this connection check; the urlId branch goes to
            // GetUrls without it.
            needInternet(url) && !AndroidUtils.hasConnection(context) -> Single.error(GetUrls.GetUrlsException(GetUrls.Error.NO_CONNECTION))
            // A direct url takes priority over urlId when both are set; urlId then only feeds the
            // cookie and the analytics event.
            url != null -> RxBridge.create(urlTemplate.processUrl(null, url, queryParams).map { url ->
                if (repository.featureConfig.isKriseEnabled) KRiseHelper.toMapPage().replacePlaceholders(url) else url
            }).doOnSuccess { url ->
                cookies.addCookieForUrlId(urlId, url)
                // The cookie is added even when urlId is null, but the analytics event is sent
                // only when there is an id.
                if (urlId != null) {
                    analytics.sendUrlEvent(urlId, url)
                }
            }
            // Reached only with url null, so a missing or empty urlId leaves nothing to resolve.
            urlId.isNullOrEmpty() -> Single.error(GetUrls.GetUrlsException(GetUrls.Error.URL_NOT_AVAILABLE))
            else -> RxBridge.create(getUrls.getUrl(urlId, queryParams))
                    .flatMap { url -> Single.just(replaceUrlParametersWithAnalyticsData(urlId, url)) }
                    .map { url -> if (repository.featureConfig.isKriseEnabled && urlId == "krise") KRiseHelper.replacePlaceholders(url) else url }
                    .doOnSuccess { url ->
                        cookies.addCookieForUrlId(urlId, url)
                        analytics.sendUrlEvent(urlId, url)
                    }
        }
    }

    private fun replaceUrlParametersWithAnalyticsData(urlId: String, url: String): String {
        return analytics.replaceUrlParameters(urlId, url)
    }

    private fun needInternet(url: String?): Boolean {
        return url != null && !URLUtil.isAssetUrl(url)
    }

    private fun bundleToQueryMap(bundle: Bundle?): Map<String, String> {
        val map = HashMap<String, String>()

        bundle?.let {
            for (key in it.keySet()) {
                // getString returns null for a missing key or a non-string value, so such keys are
                // skipped.
                val value = it.getString(key, null)
                // Empty strings are dropped too; for example, a bundle of a="1" and b="" gives the
                // map {a=1}.
                if (!TextUtils.isEmpty(value)) {
                    map[key] = value
                }
            }
        }

        return map
    }

    override fun isOpenCashierAfterSignUp(): Boolean {
        return repository.featureConfig.isOpenCashierAfterSignUp
    }

    override fun registerHtcmdCommandHandler(commandName: String, commandHandler: HtcmdCommandHandler) {
        webViewClient.registerHtcmdCommandHandler(commandName, commandHandler)
    }

    override fun unregisterHtcmdCommandHandler(handler: HtcmdCommandHandler) {
        webViewClient.unregisterHtcmdCommandHandler(handler)
    }

    override fun stayOnPageAfterLogin(): Boolean {
        return stayOnPageAfterLogin
    }

    override fun stayOnPageAfterLogin(value: Boolean) {
        stayOnPageAfterLogin = value
    }

    override fun storeLastLoginCommand(command: Htcmd) {
        this.lastLoginCommand = command
    }

    override fun lastLoginCommand(): Htcmd? {
        return lastLoginCommand
    }
}
