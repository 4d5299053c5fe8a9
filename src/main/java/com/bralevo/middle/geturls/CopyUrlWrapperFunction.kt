/*
 * A stateless mapping step. Only urlType, url and priority reach the copy through the
 * three-argument constructor, so anything else the source wrapper holds is left behind.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper

import io.reactivex.functions.Function

/**
 * Copies each wrapper into a new instance so later changes to the result leave the source wrapper
 * untouched.
 */
internal object CopyUrlWrapperFunction : Function<GetUrlsResponseUrlWrapper, GetUrlsResponseUrlWrapper> {
    override fun apply(urlWrapper: GetUrlsResponseUrlWrapper): GetUrlsResponseUrlWrapper {
        return GetUrlsResponseUrlWrapper(urlWrapper.urlType, urlWrapper.url, urlWrapper.priority)
    }
}
