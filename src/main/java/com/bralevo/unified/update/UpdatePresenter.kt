/*
 * Decides what the update screen shows and where it leads, based on the force and Google Play
 * flags. Each resume shows progress first, then either rejoins a running update through
 * onDownloadClicked or shows the force or optional prompt. A download either hands off to Google
 * Play or subscribes to the update manager's event stream on an IO thread, with events delivered
 * to updateObserver on the main thread. The subscription is held in updateSubscription, cleared on
 * completion or error, and unsubscribed in onPause.
 */
package com.bralevo.unified.update

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.update.UpdateEvent
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpdatePresenter(
    private val middleLayer: MiddleLayer,
    private val view: UpdateContract.View,
    private val navigator: UpdateContract.Navigator,
    private val updateGoogleUrlFromJson: String?,
    private val isForce: Boolean,
    private val isGooglePlay: Boolean
) : UpdateContract.Presenter {

    /**
     * Set when an in-app download starts and cleared on completion or error; onPause unsubscribes
     * it but leaves the reference set.
     */
    private var updateSubscription: Subscription? = null

    private val updateObserver = object : Observer<UpdateEvent> {
        override fun onCompleted() {
            updateSubscription = null
        }

        override fun onError(e: Throwable) {
            view.showError()
            updateSubscription = null
        }

        override fun onNext(event: UpdateEvent) {
            // Type 1 resets the bar to 0 and type 2 passes intData straight to it; for type 3, an
            // intData of 1 selects the force prompt and any other value the optional one.
            when (event.type) {
                0 -> {
                    // no UI change for this event
                }
                1 -> view.setUpdateDownloadProgress(0)
                2 -> view.setUpdateDownloadProgress(event.intData)
                3 -> {
                    if (event.intData == 1) {
                        view.showForceUpdate()
                    } else {
                        view.showOptionalUpdate()
                    }
                }
                else -> Logger.e(LOG_TAG, "Unknown update event type: ${event.type}")
            }
        }
    }

    override fun onResume() {
        // Progress is shown first, and only the prompt branches below replace it.
        view.showUpdateDownloadProgress()

        // When the update manager reports an active update, the presenter resubscribes through the
        // same path as a click, so a download left running across onPause reappears on resume.
        if (middleLayer.updateManager.isUpdateActive) {
            onDownloadClicked()
        } else if (isForce) {
            view.showForceUpdate()
        } else {
            view.showOptionalUpdate()
        }
    }

    override fun onPause() {
        // This stops event delivery while the screen is paused; onResume resubscribes if the
        // manager still reports an active update.
        updateSubscription?.let {
            if (!it.isUnsubscribed) {
                updateSubscription?.unsubscribe()
            }
        }
    }

    override fun onDownloadClicked() {

        // Analytics fire only for optional updates, and that includes the automatic resubscribe
        // from onResume.
        if (!isForce) {
            middleLayer.analytics.sendEvent(Events
                    .just("not_force_app_update")
                    .withPlaceholder("{update_button_click}", "LOBBY_UPDATE_OPTIONAL_UPDATE_DOWNLOAD")
            )
        }

        if (isGooglePlay) {
            // A null URL, or one that AndroidUtils does not accept as a Play link, falls back to
            // the app's own store page.
            if (updateGoogleUrlFromJson == null || !AndroidUtils.isGooglePlayLink(updateGoogleUrlFromJson)) {
                navigator.navigateToGooglePlayAppPage()
            } else {
                navigator.navigateToGooglePlayExternalPage(updateGoogleUrlFromJson)
            }
        } else {
            view.showUpdateDownloadProgress()
            // The !! throws if update() returns null. Work runs on the IO scheduler while observer
            // callbacks run on the main thread, where the view may be touched.
            updateSubscription = RxBridge.create(middleLayer.updateManager.update()!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateObserver)
        }
    }

    override fun onContinueClicked() {

        // Navigation happens before analytics, and the event is still sent while the activity
        // finishes.
        navigator.navigateBack()

        if (!isForce) {
            middleLayer.analytics.sendEvent(Events
                    .just("not_force_app_update")
                    .withPlaceholder("{update_button_click}", "LOBBY_UPDATE_OPTIONAL_UPDATE_CONTINUE")
            )
        }
    }

    override fun onBackPressed() {
        // In force mode back is ignored, so the screen can only be left through the download path.
        if (!isForce) {
            navigator.navigateBack()
        }
    }

    companion object {

        private val LOG_TAG = "UpdatePresenter"
    }

}
