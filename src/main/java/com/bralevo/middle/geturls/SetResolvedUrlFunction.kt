/*
 * Mapping step that writes each incoming url into one fixed wrapper. Every emission hits that
 * instance, so the last url wins and every holder of the wrapper sees it.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper

import io.reactivex.functions.Function

/**
 * Swaps in the resolved url and returns the same wrapper instance, not a copy.
 */
internal class SetResolvedUrlFunction(private val urlWrapper: GetUrlsResponseUrlWrapper) :
    Function<String, GetUrlsResponseUrlWrapper> {

    override fun apply(url: String): GetUrlsResponseUrlWrapper {
        urlWrapper.setUrl(url)
        return urlWrapper
    }
}
