/*
 * Shows a retry dialog with the localized no-internet message on the external page view.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.localization.I18N

import rx.functions.Action0

class NoInternetAction(private val view: ExternalPageContract.View) : Action0 {

    override fun call() {
        view.showRetryDialog(I18N.get("LOBBY_NO_INTERNET_MESSAGE"), 2)
    }
}
