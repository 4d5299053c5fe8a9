/*
 * Gathers stateless helpers for the lobby app: a per-model screen density override, URL
 * classification and rewriting, choosing how a link is opened, promotion download targets, and
 * size and date formatting. The link flow runs from openRegistrationWithMode, which fetches the
 * registration URL through GetUrls, into openUrlWithMode. That method resolves ids until it has an
 * absolute http(s) URL. obtainUrlOpenMode then picks the browser or the in-app view, and
 * cutOpenConfiguration strips the routing parameters before the URL is opened. The only shared
 * state is the constant prefixes and the density table filled at init.
 */
package com.bralevo.unified.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.model.LobbyGameInfo
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

object Utils {
    private var Href = "http://"
    private var Hrefs = "https://"
    private var SLOT_CATEGORY_INDICATOR = "slot"
    /**
     * Keyed by Build.MODEL with dpi values; filled once in init and only read afterwards.
     */
    private val fixedDensityDpiMap = HashMap<String, Int>()
    init {
        fixedDensityDpiMap["Nexus 5X"] = 480
        fixedDensityDpiMap["Nexus 6P"] = 640
        fixedDensityDpiMap["Lenovo A850+"] = 290
        fixedDensityDpiMap["Pixel"] = 500
        fixedDensityDpiMap["Pixel XL"] = 664
        fixedDensityDpiMap["Pixel C"] = 300
        fixedDensityDpiMap["MI NOTE LTE"] = 480
        fixedDensityDpiMap["SM-N910H"] = 664
    }

    /**
     * Only acts on SDK above 16 and for a model listed in the table. Resources looked up after
     * updateConfiguration see the new density, so call this before inflating views.
     */
    fun fixDensityDpi(context: Context) {
        val deviceName = Build.MODEL
        if (Build.VERSION.SDK_INT > 16) {
            if (fixedDensityDpiMap.containsKey(deviceName)) {
                context.let {
                    val resources = it!!.resources
                    val configuration = resources.configuration
                    configuration.densityDpi = fixedDensityDpiMap[deviceName]!!
                    resources.updateConfiguration(configuration, resources.displayMetrics)
                }
            }
        }
    }

    fun isUrlId(url: String?): Boolean {
        return url != null && !url.startsWith(this.Href) && !url.startsWith(this.Hrefs)
    }

    fun handleRelativeUrl(urlPart: String?, baseUrl: String?): String? {
        var urlPart = urlPart
        if (!urlPart.isNullOrEmpty()) {
            if (!baseUrl.isNullOrEmpty() && !urlPart.startsWith(this.Href) && !urlPart.startsWith(this.Hrefs)) {
                while (urlPart != null && urlPart.startsWith("/")) {
                    urlPart = urlPart.substring(1)
                }

                val uri = Uri.parse(baseUrl)
                urlPart = Uri.Builder().scheme(uri.scheme).authority(uri.host).appendEncodedPath(urlPart).build().toString()
            }
        }

        return urlPart
    }

    fun isSlotGame(gameInfo: LobbyGameInfo?): Boolean {
        if (gameInfo != null && gameInfo.categories != null) {
            for (category in gameInfo.categories!!) {
                if (!TextUtils.isEmpty(category)) {
                    // A case-insensitive substring match, so "Video Slots" counts as a slot
                    // category.
                    val lowerCaseCategory = category.toLowerCase()
                    if (lowerCaseCategory.contains(this.SLOT_CATEGORY_INDICATOR)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Values are compared exactly, so "openIn=Browser" falls through to "webview", as does any
     * parse failure.
     */
    fun obtainUrlOpenMode(url: String): String {
        try {
            val uri = Uri.parse(url)
            val names = uri.queryParameterNames
            if(names.contains("openinbrowser") && uri.getQueryParameter("openinbrowser") == "true") {
                return "browser"
            } else if(names.contains("openIn") && uri.getQueryParameter("openIn") == "browser"){
                return "browser"
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        return "webview"
    }

    fun cutOpenConfiguration(url: String): String {
        try {
            val uri = Uri.parse(url)
            val names = uri.queryParameterNames
            // Rebuilds the query without the two routing keys, keeping the other keys in order:
            // "p?x=1&openIn=browser" becomes "p?x=1". With neither key present, the URL is
            // returned as given.
            if(names.contains("openinbrowser") || names.contains("openIn")) {
                val names = uri.queryParameterNames
                val builder = uri.buildUpon().clearQuery()

                for(queryName in names) {
                    if(queryName != "openinbrowser" && queryName != "openIn") {
                        builder.appendQueryParameter(queryName, uri.getQueryParameter(queryName))
                    }
                }
                return builder.build().toString()
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
        return url
    }

    fun openRegistrationWithMode(context: Context, middleLayer: MiddleLayer, openNative: (String) -> Any) {
        val urlParameters = middleLayer.settings.creferer.let {
            if(it == null) emptyMap()
            else mapOf("creferer" to it)
        }

        // creferer is sent only when settings holds one; opening happens later, in the subscribe
        // callback.
        middleLayer.getUrls.getUrl(UrlType.REGISTRATION.id(), urlParameters).subscribe { registrationUrl ->
            openUrlWithMode(context, middleLayer.getUrls, registrationUrl, openNative)
        }
    }

    /**
     * An id is resolved and the method recurses on the result. With getUrls null, an id URL is
     * silently not opened. By default, openNative opens the URL in the web view.
     */
    fun openUrlWithMode(context: Context, getUrls: GetUrls? = null, url: String, openNative: (String) -> Any = { url -> AndroidUtils.openUrlInWebView(context, url, false) }) {
        if(isUrlId(url)) {
            getUrls?.getUrl(url)?.subscribe { uri ->
                openUrlWithMode(context, getUrls, uri, openNative)
            }
        } else {
            val mode = obtainUrlOpenMode(url)
            when(mode) {
                "browser" -> AndroidUtils.openUrlInExternalBrowser(context, cutOpenConfiguration(url))
                "webview" -> openNative(cutOpenConfiguration(url))
            }
        }
    }

    fun getDownloadItemForPromotions(context: Context, promotionItem: PromotionItem): DownloadItem {
        // Target is filesDir/promotions/<last path segment>; this throws if the action URL or its
        // last segment is missing.
        val localFile = Uri.parse(promotionItem.actionData?.url!!).lastPathSegment!!
        val intermediate = "/promotions/$localFile"
        return DownloadItemProvider.get().forSimpleUrl(promotionItem.actionData?.url!!, File(context.filesDir, intermediate))
    }

    fun formatFileSize(size: Long): String {
        val format = DecimalFormat("0.00")
        // Bytes to megabytes
        val intermediate = size / 1024.0 / 1024.0

        return "${format.format(intermediate)} MB"
    }

    fun isRawResourceExist(context: Context?, resourceName: String, resourceType: String, packageName: String): Boolean {
        context?.let {
            // getIdentifier returns 0 when no resource matches; a null context yields false.
            return it.resources.getIdentifier(resourceName, resourceType, packageName) != 0
        }

        return false
    }

    fun formatDate(date: String): String {
        // Date(String) throws IllegalArgumentException on text it cannot parse; the output uses
        // the default time zone.
        val sourceDate = Date(date)
        return SimpleDateFormat("yyyy-MM-dd").format(sourceDate)
    }
}
