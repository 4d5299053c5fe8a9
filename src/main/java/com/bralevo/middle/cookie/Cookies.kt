package com.bralevo.middle.cookie

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Contract for cookie storage backed by the platform WebView cookie store; implementations keep a
 * per-id name/value map separate from the store itself.
 */
interface Cookies {
    /**
     * Saves given cookie against the given server URL.
     * @param url url for which cookie is saved.
     * @param cookie cookie to save. In this case the 'cookie' is a full cookie java-script string
     * representation like "x=y; max-age=2592000; domain=example.com; path=/; secure; httponly".
     */
    fun addCookie(url: String?, cookie: String?)
    /**
     * Convenience form that stores a bare "name=value" pair with no attributes, so the platform
     * applies its own defaults for domain, path and expiry.
     */
    fun addCookie(url: String?, name: String, value: String)

    /**
     * Adds given cookie for the given id (usually url like `https://example.com/js` works as an id).
     * @param urlId url as an id against which to add the cookie.
     * @param url url for which to save cookie. Usually it is same as {@param urlId},
     * however, in some cases it can differ (for example when the id is `https://example.com/js`
     * and actual url is `https://example.com`)
     */
    fun addCookieForUrlId(urlId: String?, url: String?)

    /**
     * Saves cookie name/value for the given url id to be added for the url when needed.
     * @param urlId id to which to save cookie.
     * @param cookieKey cookie name/key
     * @param cookieValue cookie value.
     */
    fun putCookieForUrlId(urlId: String, cookieKey: String, cookieValue: String)

    /**
     * Removes cookie value for the given url id.
     * @param urlId id of url for which to remove stored cookie
     */
    fun removeCookieForUrlId(urlId: String?)

    /**
     * Clears session cookies, keeping stored cookies.
     */
    fun clear()

    /**
     * Clears session cookies, stored cookies are restored afterwards unless {@param clearStoringCookies} is set.
     * @param clearStoringCookies  in case of 'true' cookies defined by {@link #getStoringCookiesValues()} are cleared too.
     */
    fun clear(clearStoringCookies: Boolean)

    /**
     * Appends cookies for the server under given url to cookie list of base object.
     * @param url url to get list of cookies.
     * @param cookieList cookie list to receive new cookies.
     */
    fun appendUrlCookiesToList(url: HttpUrl, cookieList: MutableList<Cookie>)

    /**
     * Return cookie value for the given name.
     * @param  cookieName name of the cookie (i.e. the part after '=' will be treated as it's value)
     */
    fun getCookieValue(url: String?, cookieName: String): String?

    fun removeFingerprintLoginCookies()

    /**
     * flushing cookies to permanent storage.
     */
    fun sync()


}
