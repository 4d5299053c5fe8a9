/*
 * Hosts the chat screen. It inflates a layout with a main container and a popup container, and
 * adds a ChatFragment on first creation. While the activity is started, it closes itself whenever
 * the user service reports any login state other than LoggedIn. Of the navigator callbacks, only
 * closeCurrentScreen acts; the others are empty and canShowDialog returns false, so among them
 * only a close request from the chat presenter leaves the screen.
 */
package com.bralevo.unified.chat

import android.os.Bundle

import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.login.AfterLoginAction

import rx.Subscription
import rx.functions.Action1

class ChatActivity : BaseActivity(), ChatContract.Navigator {

    private var loginSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // On recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(ChatFragment.newInstance())
        }
    }

    override fun onStart() {
        super.onStart()

        // The subscription is made in onStart and dropped in onStop, so login changes are watched
        // only while the activity is started. onStop depends on this line having run, because it
        // unsubscribes through !!.
        loginSubscription = RxBridge.create(middleLayer.userService.loginEventObservable)
            .subscribe(Action1 { event ->
                if (LoginState.LoggedIn != event.loginState) {
                    finish()
                }
            })
    }

    override fun onStop() {
        super.onStop()
        loginSubscription!!.unsubscribe()
    }

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    override fun showLogin() {
        // Nothing
    }

    override fun goToMainScreen() {
        // Nothing
    }

    override fun showDeposit() {
        // Nothing
    }

    override fun showMenu() {
        // Nothing
    }

    /**
     * Finishes once any running shared-element exit transition is done, or acts like finish when
     * no transition is running.
     */
    override fun closeCurrentScreen() {
        supportFinishAfterTransition()
    }

    override fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?
    ) {
        // Nothing
    }

    override fun enqueueClosingCurrentScreen() {
        // Nothing
    }

    override fun showSearch() {
        // Nothing
    }

    override fun showSearch(searchText: String) {
        // Nothing
    }

    override fun onReconnectionDialogClose() {
        // Nothing
    }

    override fun canShowDialog(): Boolean {
        return false
    }

    override fun navigateToForceUpdateScreen() {
        // Nothing
    }

    override fun launchApp(checkMaintenancePage: Boolean) {
        // Nothing
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        // Nothing
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        // Nothing
    }

    override fun showSuccessfulRegistrationMessage() {
        // Nothing
    }
}
