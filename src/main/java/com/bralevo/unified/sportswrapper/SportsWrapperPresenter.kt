/*
 * Runs a web view that hosts the sports site. It shows progress while the base page loads, keeps
 * phone, mail and session-expiry URLs out of the web view, and turns menu actions into hash
 * changes or page loads. The flag isFirstLaunch lives in the companion object, so every presenter
 * instance shares it. While the flag is true, onResume waits for a completable from the view and
 * then reloads the base URL. onPause disposes the per-resume subscriptions, so they are rebuilt on
 * each onResume.
 */
package com.bralevo.unified.sportswrapper

import android.text.TextUtils
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.submenu.SubmenuContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rx.subjects.BehaviorSubject

class SportsWrapperPresenter(val middleLayer: MiddleLayer, view: SportsWrapperContract.View, navigator: SportsWrapperContract.Navigator) :
    HeaderPresenter<SportsWrapperContract.View, SportsWrapperContract.Navigator>(view, navigator), SportsWrapperContract.Presenter {

    /**
     * This is replaced after disposal because a disposed CompositeDisposable disposes anything
     * added to it later.
     */
    var compositeDisposable = CompositeDisposable()

    override fun onPageStarted(url: String) {
        // Progress shows only until the base page has loaded once; later navigations inside the
        // site load without it.
        if (isFirstLaunch.value!!)
            view.showProgress()
    }


    override fun backButtonClicked() {
        // The view handles back first, for example by going back in page history, and the app
        // leaves for the main screen only when the view declines.
        if (!view.onBackPressed()) {
            navigator?.let {
                it.goToMainScreen()
            }
        }
    }

    override fun handleMenuAction(menuItemStyle: MenuItemWrapperStyle) {
        if (menuItemStyle.getMenuAction() == Action.EvaluateWindowLocationHash) {
            // The item URL and the base URL are both keys resolved through getUrls. For example,
            // the param "#/live" on a page already under the base sets the hash to "/live"; on any
            // other page, base plus "#/live" is loaded.
            menuItemStyle.button?.actionData?.url?.let { url ->
                middleLayer.getUrls.getUrl(url).subscribe { param ->
                    middleLayer.getUrls.getUrl(SPORTS_BET_BASE_URL).subscribe { baseUrl ->
                        if (view.currentUrl.contains(baseUrl)) {
                            view.executeJs("window.location.hash = \"${param.replace("#","")}\"")
                        } else {
                            view.loadUrl(baseUrl + param)
                        }
                    }
                }
            }
        } else if (navigator is SubmenuContract.Navigator) {
            (navigator as SubmenuContract.Navigator).handleMenuAction(menuItemStyle)
        }
    }


    override fun shouldOverrideUrlLoading(url:String) : Boolean {
        // A missing key gives an empty string, which the isEmpty check below treats as having no
        // expiry redirect.
        val sessionExpiredUrl = if(middleLayer.repository.urlsConfig!!.containsKey("session_drop_down_redirect")) middleLayer.repository.urlsConfig!!["session_drop_down_redirect"] else ""
        // Returning true stops the web view from loading the URL itself.
        return when {
            url.matches("(tel:|sms:|smsto:|mms:|mmsto:|mailto:).*".toRegex()) -> {
                navigator!!.handleWebViewScheme(url)
                true
            }
            !TextUtils.isEmpty(sessionExpiredUrl) && url.contains(sessionExpiredUrl!!) -> {
                middleLayer.cookies.clear()
                middleLayer.userService.logout()
                navigator!!.goToMainScreen()
                true
            }
            // These schemes are consumed without any action.
            url.matches("(wvjbscheme:|file:).*".toRegex()) -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onPageFinished() {
        view.hideProgress()
    }

    override fun onPageTimeout() {
        view.hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // The companion subscription is made only once and is not disposed here, so login changes
        // still set the flag while the screen is paused.
        subscribe(middleLayer)
        if (isFirstLaunch.value!!) {
            view.showProgress()
        }
        // Only true values pass, so this fires at once if no load has succeeded yet, and again
        // whenever a login change pushes true.
        compositeDisposable.add(RxBridge.create(isFirstLaunch
                .filter { it == true })
                .subscribe {
                    compositeDisposable.add(view.runGeoComplyFlow()
                    .andThen(middleLayer.getUrls.getUrl(SPORTS_BET_BASE_URL))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ url ->
                                view.resetWebView()
                                view.loadUrl(url)
                                // Clearing the flag stops both the start-up progress and further
                                // reloads until the login state changes.
                                isFirstLaunch.onNext(false)
                            }, {
                                // If we failed to get the url then we shouldn't load anything.
                                navigator?.goToMainScreen()
                                // This emits only if the flag was cleared meanwhile, because a
                                // fresh true would restart this flow through the filter.
                                if (isFirstLaunch.value != true) isFirstLaunch.onNext(true)
                                view.resetWebView()
                            }))
        })
    }



    override fun onPause() {
        super.onPause()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
            compositeDisposable = CompositeDisposable()
        }
        view.hideProgress()
    }

    companion object {

        private var SPORTS_BET_BASE_URL = "sports_wrapper"
        /**
         * Being static, the flag outlives each presenter and is shared by all of them.
         */
        var isFirstLaunch: BehaviorSubject<Boolean> = BehaviorSubject.create(true)
        var disposable: Disposable? = null

        fun subscribe(middleLayer: MiddleLayer) {
            if (disposable == null) {
                disposable = middleLayer.userService.userStateObservable
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .map{it.isLoggedIn}
                        .distinctUntilChanged()
                        .subscribe { isFirstLaunch.onNext(true) }
            }
        }
    }

}
