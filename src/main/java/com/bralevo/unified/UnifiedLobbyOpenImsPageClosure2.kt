package com.bralevo.unified

import io.reactivex.functions.Consumer

internal object UnifiedLobbyOpenImsPageClosure2 : Consumer<Throwable> {
    /**
     * Errors are only printed; nothing is shown to the user.
     */
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
