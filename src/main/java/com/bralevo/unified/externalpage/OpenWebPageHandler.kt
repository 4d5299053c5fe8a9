/*
 * Handles an Htcmd command carrying a "url" value: the value is resolved through GetUrls on the io
 * scheduler and the result is used on the main thread. The view loads the address, or the
 * presenter handles the error.
 */
package com.bralevo.unified.externalpage

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OpenWebPageHandler(val presenter: ExternalPagePresenter, val view: ExternalPageContract.View) : HtcmdCommandHandler {

    override fun onCommand(command: Htcmd) {
        val url = command["url"]

        // A command without a url does nothing. The subscription is added to the presenter's
        // disposables so the presenter can dispose of it.
        url?.let {
            presenter.disposables.add(presenter.middleLayer.getUrls.getUrl(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OpenWebPageLoadConsumer(this), OpenWebPageErrorConsumer(this)))
        }
    }
}
