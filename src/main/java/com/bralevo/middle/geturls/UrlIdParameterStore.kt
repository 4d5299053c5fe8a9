/*
 * Contract for keeping query parameters per url type and applying them to urls.
 */
package com.bralevo.middle.geturls

interface UrlIdParameterStore {
    fun processUrlId(urlType: String, url: String): String
    fun addUrlIdParameters(urlType: String, parameterMap: Map<String, Any?>)
    fun clearUrlIdParameters(urlType: String?)
}
