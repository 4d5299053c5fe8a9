/*
 * Fetches urls for every UrlType and stores them in GetUrlsImpl's shared cachedUrlsMap, grouped by
 * the url type each returned wrapper names. The map is cleared when call runs, so readers see an
 * empty cache until responses arrive. If the request fails, the map keeps only what arrived before
 * the failure.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper
import com.bralevo.unified.commons.UrlType

import io.reactivex.Completable
import io.reactivex.CompletableSource

import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Rebuilds the url cache from all known url types each time the Completable is subscribed.
 */
internal class LoadPredefinedUrlsCallable(private val impl: GetUrlsImpl) : Callable<CompletableSource> {

    override fun call(): Completable = run {
        // Cleared first so entries from an earlier load never mix with the new ones.
        impl.cachedUrlsMap.clear()

        // The types come from UrlType.values(), so a new UrlType constant joins this request with
        // no change here.
        val urlTypesWrappers: List<UrlType> = listOf(*UrlType.values())
        val urlTypes: MutableList<String> = ArrayList()
        for (urlTypeDetails in urlTypesWrappers) {
            urlTypes += urlTypeDetails.id()
        }

        val urlTypesMock: MutableList<String> = ArrayList()
        for (urlType in urlTypes) {
            // Each type id is replaced by its mapping, so the request uses mapped names, while the
            // cache is keyed by the url type of each returned wrapper.
            urlTypesMock += impl.getUrlMappingOrEmpty(urlType)
        }
        // fromObservable drops the items and completes or fails along with the url stream, so the
        // cache fills only through doOnNext.
        Completable.fromObservable(
            impl.getUrlsInternal(urlTypesMock)
                .doOnNext { urlWrapper: GetUrlsResponseUrlWrapper ->
                    if (!impl.cachedUrlsMap.containsKey(urlWrapper.urlType)) {
                        // Creates the list on the first wrapper of a type; later wrappers of the
                        // same type append to it.
                        impl.cachedUrlsMap[urlWrapper.urlType] = ArrayList()
                    }
                    // For example, wrappers of type A with priorities 2 then 1 give the list [2,
                    // 1], in arrival order and not sorted by priority.
                    val urlWrapperFull: MutableList<GetUrlsResponseUrlWrapper>? = impl.cachedUrlsMap[urlWrapper.urlType]
                    // A copy is stored, so later edits to the emitted wrapper do not reach the
                    // cache.
                    urlWrapperFull?.add(
                        GetUrlsResponseUrlWrapper(
                            urlWrapper.urlType,
                            urlWrapper.url,
                            urlWrapper.priority
                        )
                    )
                }
        )
    }
}
