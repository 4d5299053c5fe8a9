/*
 * Contract for resolving a template URL asynchronously; DummyUrlTemplate emits the given url
 * unchanged and ignores urlId and queryParams.
 */
package com.bralevo.middle.urltemplate

import io.reactivex.Single

interface UrlTemplate {
    fun processUrl(urlId: String?, url: String?, queryParams: Map<String, String>): Single<String>

    class DummyUrlTemplate : UrlTemplate {
        override fun processUrl(urlId: String?, url: String?, queryParams: Map<String, String>): Single<String> {
            return Single.just(url)
        }
    }
}
