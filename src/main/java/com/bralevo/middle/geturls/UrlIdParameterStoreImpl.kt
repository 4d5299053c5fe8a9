/*
 * Keeps query parameters per url type in memory and merges them into urls of that type.
 * addUrlIdParameters records values, processUrlId rewrites a url's query with them, and
 * clearUrlIdParameters drops a type's entry. All three share one synchronized map, and compound
 * steps also hold its monitor.
 */
package com.bralevo.middle.geturls

import android.net.Uri

import com.bralevo.middle.data.Repository

import java.util.Collections
import java.util.HashMap

class UrlIdParameterStoreImpl(private val repository: Repository) : UrlIdParameterStore {

    /**
     * Maps url type to parameter name and value; the inner HashMaps are read and written only
     * while holding this map's monitor.
     */
    private val urlIdsParameterMap: MutableMap<String, MutableMap<String, String>> =
        Collections.synchronizedMap(HashMap())

    override fun processUrlId(urlType: String, url: String): String {
        return if (urlIdsParameterMap.containsKey(urlType)) {
            // If the entry is cleared after this check, the lookup falls back to an empty map and
            // the url is rebuilt from its own parameters.
            applyUrlIdParameters(urlType, url)
        } else url
    }

    override fun addUrlIdParameters(urlType: String, parameterMap: Map<String, Any?>) {
        synchronized(urlIdsParameterMap) {
            addUrlIdParametersInternal(urlType, parameterMap)
            // the mapped url type receives the same parameters
            val urlsConfig = repository.urlsConfig
            if (urlsConfig != null && urlsConfig.containsKey(urlType)) {
                addUrlIdParametersInternal(urlsConfig[urlType]!!, parameterMap)
            }
        }
    }

    /**
     * Creates the type's inner map on first use; later calls merge into it, and a repeated name
     * keeps the newest value.
     */
    private fun addUrlIdParametersInternal(urlType: String, parameterMap: Map<String, Any?>) {
        val idParameterMap: MutableMap<String, String>?
        if (!urlIdsParameterMap.containsKey(urlType)) {
            idParameterMap = HashMap()
            urlIdsParameterMap[urlType] = idParameterMap
        } else {
            idParameterMap = urlIdsParameterMap[urlType]
        }
        for ((parameterName, parameterValue) in parameterMap) {
            // A null value is stored as an empty string, so {"id": 5, "x": null} becomes {"id":
            // "5", "x": ""}.
            idParameterMap!![parameterName] = parameterValue?.toString() ?: ""
        }
    }

    /**
     * Removes only the given type, not the type that urlsConfig maps it to; a null or unknown type
     * removes nothing.
     */
    override fun clearUrlIdParameters(urlId: String?) {
        synchronized(urlIdsParameterMap) { urlIdsParameterMap.remove(urlId) }
    }

    private fun applyUrlIdParameters(urlId: String, url: String): String {
        val urlParsed = Uri.parse(url)
        val parameterMap: MutableMap<String, String> = HashMap()
        val urlParameterNames = urlParsed.queryParameterNames
        for (parameterName in urlParameterNames) {
            // For a repeated name, getQueryParameter yields the first value, so the other values
            // are dropped.
            parameterMap[parameterName] = urlParsed.getQueryParameter(parameterName) ?: ""
        }
        val builder = urlParsed.buildUpon()
        builder.clearQuery()
        synchronized(urlIdsParameterMap) {
            val parameterOverridesMap = urlIdsParameterMap[urlId]
            // stored parameters override the ones already present in the url
            for ((key, value) in parameterOverridesMap.orEmpty()) {
                parameterMap[key] = value
            }
            // The query is rebuilt in HashMap order, so "?a=1&b=2" with stored {b: "9", c: "3"}
            // yields a=1, b=9 and c=3 in no fixed order.
            for ((key, value) in parameterMap) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }
}
