/*
 * Passes a received server time offset straight to the external page view for display.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo

import io.reactivex.functions.Consumer

class ServerTimeSuccessConsumer(private val view: ExternalPageContract.View) : Consumer<ServerTimeOffsetInfo> {

    @Throws(Exception::class)
    override fun accept(serverTimeOffsetInfo: ServerTimeOffsetInfo) {
        view.showServerTime(serverTimeOffsetInfo)
    }
}
