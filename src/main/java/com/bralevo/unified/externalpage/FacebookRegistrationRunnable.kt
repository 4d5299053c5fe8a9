/*
 * Shows a progress view and starts Facebook registration for the activity. Success and failure are
 * then handed to the matching consumers.
 */
package com.bralevo.unified.externalpage

import android.app.Activity

class FacebookRegistrationRunnable(presenter: ExternalPagePresenter, val activity: Activity) : Runnable {

    val presenter: ExternalPagePresenter

    init {
        this.presenter = presenter
    }

    override fun run() {
        presenter.view.showProgressView()
        // The success consumer closes this screen and starts auto-login. The error consumer only
        // hides the progress view.
        presenter.middleLayer.userService.facebookRegistration(this.activity).subscribe(FacebookRegistrationSuccessConsumer(this), FacebookRegistrationErrorConsumer(this))
    }
}
