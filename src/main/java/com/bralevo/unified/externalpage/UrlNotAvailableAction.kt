/*
 * Shows a retry dialog with the localized message that the URL is not available.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.localization.I18N

import rx.functions.Action0

class UrlNotAvailableAction(private val view: ExternalPageContract.View) : Action0 {

    override fun call() {
        view.showRetryDialog(I18N.get("LOBBY_URL_NOT_AVAILABLE_MESSAGE"), 4)
    }
}
