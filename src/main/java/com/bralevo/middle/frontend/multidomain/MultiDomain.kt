package com.bralevo.middle.frontend.multidomain

import io.reactivex.Completable

/**
 * Interface for integration of multi-domain mechanism.
 */
interface MultiDomain {

    /**
     * Whether the multi-domain mechanism is switched on.
     */
    fun enabled(): Boolean

    /**
     * Check if Online Gateway initialization succeed and multi-domain is already initialized
     */
    fun checkInitializationByOgw(): Completable

    /**
     * Initialize mechanism with Initial Loading service which used to get available domain.
     */
    fun initializeByOgw(): Completable

    /**
     * Check if CDN initialization succeed and multi-domain is already initialized
     */
    fun checkInitializationByCdn(): Completable

    /**
     * Initialize mechanism with CDN service which used to get available domain.
     */
    fun initializeByCdn(): Completable

    /**
     * Refreshes the list of domains; completes or fails without a value.
     */
    fun updateDomains(): Completable

    /**
     * Add available domain
     *
     * @param url raw url link
     * @return processed url with replaced {domain} string
     */
    fun processUrl(url: String): String

    /**
     * @param urlType type of url in Config e.g. "MobileLiveHost" (could be received from {@link com.bralevo.utils.DownloadUtils#MOBILE_LIVE})
     * @return url with mobile domain and replaced {domain} string
     */
    fun convertUrlIdToMultiDomain(urlType: String): String

}
