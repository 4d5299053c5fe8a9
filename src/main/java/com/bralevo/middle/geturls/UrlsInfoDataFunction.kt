/*
 * Mapping step from a GetURLs response to its UMSGetUrlsInfo payload.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.common.types.game.response.UMSGetUrlsInfo
import com.bralevo.casino.gateway.game.messages.GetURLsResponse

import io.reactivex.functions.Function

/**
 * Extracts the payload from the response; a response without one fails the Single.
 */
internal object UrlsInfoDataFunction : Function<GetURLsResponse, UMSGetUrlsInfo> {

    /**
     * The !! makes a missing payload throw NullPointerException, which map passes downstream as
     * the error.
     */
    override fun apply(getURLsResponse: GetURLsResponse): UMSGetUrlsInfo {
        return getURLsResponse.data!!
    }
}
