/*
 * Builds a lookup from url type to url out of a list of wrappers. An empty list gives an empty
 * map, and the HashMap keeps no order of types.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper

import io.reactivex.functions.Function

import java.util.HashMap

/**
 * Collapses a list of wrappers into a map from url type to url.
 */
internal object UrlsByTypeFunction : Function<List<GetUrlsResponseUrlWrapper>, Map<String, String>> {

    override fun apply(urlsList: List<GetUrlsResponseUrlWrapper>): Map<String, String> {
        val urlsMap: MutableMap<String, String> = HashMap()
        // the first url of each type wins
        for (urlWrapper in urlsList) {
            // Input order decides the winner, so the list is expected to be sorted by priority
            // first.
            if (!urlsMap.containsKey(urlWrapper.urlType)) {
                // For example, [A:u1, B:u2, A:u3] gives {A=u1, B=u2}, and u3 is dropped.
                urlsMap[urlWrapper.urlType] = urlWrapper.url
            }
        }
        return urlsMap
    }
}
