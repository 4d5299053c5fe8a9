package com.bralevo.middle.cookie

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AndroidRuntimeException
import android.util.Pair
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import androidx.collection.ArrayMap

import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.utils.Utils

import okhttp3.Cookie
import okhttp3.HttpUrl

import rx.functions.Func2

/**
 * WebView-backed cookie store; versions below API 21 go through CookieSyncManager, newer ones
 * flush CookieManager directly.
 */
class CookiesImpl(context: Context?, private val repository: Repository, private val settings: Settings, private val getUrls: GetUrls) : Cookies {
    /**
     * Map with 'urlId' as key, value earlier received cookie for it.
     */
    private var urlIdCookieMap: MutableMap<String, Pair<String, String>> = ArrayMap()

    private lateinit var cookieManager: CookieManager
    private var cookieSyncManager: CookieSyncManager? = null
    /**
     * Full equality used when merging cookies into an OkHttp list; all of domain, path, name,
     * value and expiresAt must match, so a cookie differing only by expiry is added again.
     */
    private val cookiePredicate = Func2<Cookie, Cookie, Boolean> { firstCookie, secondCookie ->
        // when both null considered to be equal.
        if (null == firstCookie && null == secondCookie) {
            return@Func2 true
        }
        // one of them is null - already not equal.
        if (null == firstCookie || null == secondCookie) {
            return@Func2 false
        }
        // if domains not same -> cookies are not equal.
        if (!Utils.equals(firstCookie.domain(), secondCookie.domain())) {
            return@Func2 false
        }
        // if paths are not same -> cookies are not equal.
        if (!Utils.equals(firstCookie.path(), secondCookie.path())) {
            return@Func2 false
        }
        // if names are not same -> cookies are not equal.
        if (!Utils.equals(firstCookie.name(), secondCookie.name())) {
            return@Func2 false
        }
        // if values are not same -> cookies are not equal.
        if (!Utils.equals(firstCookie.value(), secondCookie.value())) {
            return@Func2 false
        }
        // only when expiresAt is the same cookies are considered to be equal.
        firstCookie.expiresAt() == secondCookie.expiresAt()
    }

    init {
        try {
            cookieManager = CookieManager.getInstance()
            // The sync manager is only created below API 21, and every later "!!" on it sits
            // behind the same version check.
            if (Build.VERSION.SDK_INT < 21) {
                cookieSyncManager = CookieSyncManager.createInstance(context)
            }
            cookieManager.setAcceptCookie(true)
        } catch (e: AndroidRuntimeException) {
            // Failing to get the CookieManager (for example when no WebView is available) ends the
            // process, since every other method here depends on it.
            System.exit(0)
        }
    }

    override fun putCookieForUrlId(urlId: String, cookieKey: String, cookieValue: String) {
        urlIdCookieMap.put(urlId, Pair.create(cookieKey, cookieValue))
    }

    override fun removeCookieForUrlId(urlId: String?) {
        urlIdCookieMap.remove(urlId)
    }

    /**
     * Saves given cookie against the given server URL.
     * @param url url for which cookie is saved.
     * @param cookie cookie to save. In this case the 'cookie' is a full cookie java-script string
     * representation like "x=y; max-age=2592000; domain=example.com; path=/; secure; httponly".
     */
    override fun addCookie(url: String?, cookie: String?) {
        cookieManager.setCookie(url, cookie)
        // Persists right away so a cookie written here survives a process kill before the next
        // sync().
        if (Build.VERSION.SDK_INT < 21) cookieSyncManager!!.sync() else cookieManager.flush()
    }

    fun printFingerprintCookies() {
        println("Fingerprint Cookies")
        val fingerprintCookiesValues: List<CookieItem>? = fingerprintCookiesValues
        if (fingerprintCookiesValues != null) {
            for (cookiesValue in fingerprintCookiesValues) {
                println("Fingerprint Cookies: " + cookiesValue.name + " " + cookiesValue.value + " " + cookiesValue.url)
            }
        }
    }

    override fun addCookie(url: String?, name: String, value: String) {
        // Trailing "; " leaves no attributes, so the cookie is stored for the url's host with no
        // expiry set.
        val cookie = "$name=$value; "
        addCookie(url, cookie)
    }

    private fun addCookieItem(cookieItem: CookieItem) {
        val cookie = cookieItem.name + "=" + cookieItem.value + "; "
        addCookie(cookieItem.url, cookie)
    }

    override fun addCookieForUrlId(urlId: String?, url: String?) {
        // Does nothing for an id with no earlier putCookieForUrlId call; the stored pair stays in
        // the map and can be reapplied any number of times.
        if (urlIdCookieMap.containsKey(urlId)) {
            // So we have to save cookie that was earlier saved.
            val nameValue = urlIdCookieMap[urlId]!!
            addCookie(url, AndroidUtils.buildCookieString(url, nameValue.first, nameValue.second))
        }
    }

    /**
     * Clears session cookies, keeping stored cookies.
     */
    override fun clear() {
        clear(false)
    }

    /**
     * Clears session cookies, stored cookies are restored afterwards unless {@param clearStoringCookies} is set.
     * @param clearStoringCookies  in case of 'true' cookies defined by {@link #getStoringCookiesValues()} are cleared too.
     */
    override fun clear(clearStoringCookies: Boolean) {
        // Stored values are read before the session clear; reading them afterwards would find
        // session-only cookies already gone.
        val storingCookies: List<CookieItem>? = storingCookiesValues
        handleStoringCookies(storingCookies, clearStoringCookies)
    }

    private fun handleStoringCookies(storingCookiesValues: List<CookieItem>?, clearStoringCookies: Boolean) {
        // Fingerprint values are captured before removal for the same reason, so they can be
        // written back afterwards.
        val fingerprintCookiesValues: List<CookieItem>? = fingerprintCookiesValues
        if (Build.VERSION.SDK_INT < 21) {
            cookieSyncManager!!.startSync()
            cookieManager.removeSessionCookie()
            cookieSyncManager!!.stopSync()
            cookieSyncManager!!.sync()
        } else {
            cookieManager.removeSessionCookies(null)
            cookieManager.flush()
        }
        // Restored cookies are rewritten without attributes, so any original max-age is lost.
        if (storingCookiesValues != null && !clearStoringCookies) {
            for (cookiesValue in storingCookiesValues) {
                addCookieItem(cookiesValue)
            }
        }
        // Empty values are skipped so expired fingerprint cookies, set to "name=" by
        // removeFingerprintLoginCookies, are not restored.
        if (fingerprintCookiesValues != null && settings.isFingerprintEnabled) {
            for (cookiesValue in fingerprintCookiesValues) {
                if (!TextUtils.isEmpty(cookiesValue.value)) {
                    addCookieItem(cookiesValue)
                }
            }
        }
    }

    override fun removeFingerprintLoginCookies() {
        val fingerprintCookiesValues: List<CookieItem>? = fingerprintCookiesValues
        if (fingerprintCookiesValues != null) {
            for (cookiesValue in fingerprintCookiesValues) {
                val domain = cookiesValue.url
                val firstDotIndex = domain.indexOf('.')
                val tempDomain = domain.substring(firstDotIndex)
                val firstSlash = tempDomain.indexOf('/')
                val resultDomain = if (firstSlash >= 0) tempDomain.substring(0, firstSlash) else tempDomain
                // Writes an empty value under the same name to overwrite the cookie, scoped to the
                // domain computed above.
                addCookie(cookiesValue.url, cookiesValue.name + "=; domain=" + resultDomain + "; ")
            }
        }
    }

    private val storingCookies: List<String>?
        private get() = repository.getLicenseeEnvironmentConfig()?.storingCookies

    /**
     * @return a list of 'stored cookie' values from all 'fingerprintLoginURLs' urls,
     * or null when there is nothing to look up or one of the urls is empty.
     */
    private val storingCookiesValues: List<CookieItem>?
        private get() {
            val storingCookies = storingCookies
            val loginUrls = fingerprintLoginURLs
            if (storingCookies != null && !storingCookies.isEmpty() && loginUrls != null && !loginUrls!!.isEmpty()) {
                val cookiesValues: MutableList<CookieItem> = ArrayList()
                for (loginUrl in loginUrls!!) {
                    // One empty login url makes the whole result null, so clear() then restores no
                    // stored cookies at all.
                    if (TextUtils.isEmpty(loginUrl)) return null
                    for (cookieName in storingCookies) {
                        var cookieValue = getCookieValue(loginUrl, cookieName)
                        if (cookieValue != null) {
                            cookiesValues.add(CookieItem(loginUrl, cookieName, cookieValue))
                        }
                    }
                }
                return cookiesValues
            }
            return null
        }

    /**
     * @return a list of 'fingerprint cookie' values from all 'fingerprintLoginURLs' urls.
     */
    private val fingerprintCookiesValues: List<CookieItem>?
        private get() {
            val fingerprintCookies = fingerprintCookies
            val loginUrls = fingerprintLoginURLs
            if (fingerprintCookies != null && !fingerprintCookies.isEmpty() && loginUrls != null && !loginUrls!!.isEmpty()) {
                val cookiesValues: MutableList<CookieItem> = ArrayList()
                for (loginUrl in loginUrls!!) {
                    for (cookieName in fingerprintCookies!!) {
                        var cookieValue = getCookieValue(loginUrl, cookieName)
                        if (cookieValue != null) {
                            cookiesValues.add(CookieItem(loginUrl, cookieName, cookieValue))
                        }
                    }
                }
                return cookiesValues
            }
            return null
        }
    private val fingerprintLoginURLs: Set<String>?
        private get() = settings.getCustomStringSet("loginUrlSet")
    private val fingerprintCookies: List<String>?
        private get() = repository.getLicenseeEnvironmentConfig()?.fingerprintCookies

    /**
     * Appends cookies for the server under given url to cookie list of base object.
     * @param url url to get list of cookies.
     * @param cookieList cookie list to receive new cookies.
     */
    override fun appendUrlCookiesToList(url: HttpUrl, cookieList: MutableList<Cookie>) {
        // CookieManager returns only "name=value" pairs joined by ";", so the parsed cookies carry
        // the url's host and default attributes.
        val cookieString: CharSequence? = cookieManager.getCookie(url.toString())
        if (!TextUtils.isEmpty(cookieString)) {
            val cookiesValues = cookieString!!.split(";").toTypedArray()
            for (cookieValue in cookiesValues) {
                val cookie: Cookie? = Cookie.parse(url, cookieValue)
                // Cookies already present in the list under cookiePredicate are not duplicated.
                if (cookie != null && !Utils.containedInIterable(cookieList, cookie, cookiePredicate)) {
                    cookieList.add(cookie)
                }
            }
        }
    }

    /**
     * Return cookie value for the given name.
     * @param  cookieName name of the cookie (i.e. the part after '=' will be treated as it's value)
     */
    override fun getCookieValue(url: String?, cookieName: String): String? {
        val cookieString: CharSequence? = cookieManager.getCookie(url)
        if (!TextUtils.isEmpty(cookieString)) {
            val split = cookieString!!.split(";").toTypedArray()
            // search from the last cookie backwards
            var i = split.size - 1
            while (i >= 0) {
                val cookieValue: String = split[i].trim { it <= ' ' }
                val valuesSplit = cookieValue.split("=").toTypedArray()
                // A pair with no "=" or an empty value such as "a=" is skipped, so a cleared
                // cookie reads back as null.
                if (valuesSplit.size > 1 && valuesSplit[0] == cookieName) {
                    // cookieName matched - return it's value.
                    return cookieValue.trim { it <= ' ' }.replace("$cookieName=", "")
                }
                --i
            }
        }
        return null
    }

    override fun sync() {
        if (Build.VERSION.SDK_INT < 21) cookieSyncManager!!.sync() else cookieManager.flush()
    }

    /**
     * Name and value are nullable here, although every item built in this class is given non-null
     * values.
     */
    private class CookieItem(val url: String, val name: String?, val value: String?)

}
