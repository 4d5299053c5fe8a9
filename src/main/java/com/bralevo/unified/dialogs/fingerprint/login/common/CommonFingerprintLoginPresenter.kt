/*
 * Drives the fingerprint login dialog. A successful scan result is used as the password with the
 * stored login name to log in through the user service, and each resulting login event is mapped
 * to a view or navigator call. Login-event and popup subscriptions are made in onResume and
 * cleared in onPause through one shared CompositeDisposable. A LoggedIn event makes the popups
 * manager show pending popups; once it reports them shown, the after-login action runs, analytics
 * is sent and the login screen closes. Blocked or unexpected fingerprint results fall back to the
 * standard login screen.
 */
package com.bralevo.unified.dialogs.fingerprint.login.common

import android.os.Handler
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogPresenter
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.LaunchGame
import com.bralevo.unified.login.MenuItemAction
import com.bralevo.unified.login.None
import com.bralevo.unified.login.OpenAccount
import com.bralevo.unified.login.OpenDeposit
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

public class CommonFingerprintLoginPresenter(
    override val view: CommonFingerprintLoginContract.View,
    model: BaseFingerprintLoginDialogContract.Model,
    private val navigator: BaseLoginContract.Navigator?,
    private val afterLoginAction: AfterLoginAction?,
    private val middleLayer: IMiddleLayer,
    private val loginPopupsManager: LoginPopupsManager
) : BaseFingerprintLoginDialogPresenter(
    middleLayer.fingerprintManager,
    middleLayer.fingerprintLogin,
    view,
    model
), CommonFingerprintLoginContract.Presenter {


    /**
     * Holds every subscription made in onResume, so onPause can drop them all at once.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        subscribeToLoginPopupsEvents()

        if (!middleLayer.userService.userState.isLoggedIn) {
            subscribeToLoginEvents()
        } else {
            // handle LoggedIn as loginEvent
            // this is necessary, because we still should
            // run loginPopupsManager.showPendingPopups()
            Handler().post {
                // Posting defers the event to a later message on the current thread's looper.
                // latestLoginEvent is asserted non-null, so a logged-in state with no recorded
                // event throws here.
                processLoginEvent(middleLayer.userService.latestLoginEvent!!)
            }
        }
    }

    private fun subscribeToLoginPopupsEvents() {
        val launchGameDisposable = loginPopupsManager.launchGameListener().subscribe(
            Consumer<Pair<String, String>> {
                // The listener emits a pair whose first value is the game id and whose second is
                // stored under {game_source}. Analytics params start from the LaunchGame action's
                // own params when present, otherwise empty. For example, a pair of a game id and
                // "popup" adds {game_source}=popup before runGame.
                view.close()
                val action = afterLoginAction
                val params: MutableMap<String, String> = if (action is LaunchGame) {
                    action.analyticParams?.toMutableMap() ?: LinkedHashMap()
                } else {
                    LinkedHashMap()
                }
                params["{game_source}"] = it.second
                navigator?.runGame(
                    LaunchGameParams(
                        gameId = it.first,
                        analyticsParams = params
                    )
                )
                navigator?.closeLoginScreen()
            }
        )

        val loginPopupsShownDisposable = loginPopupsManager.loginPopupsShown().subscribe(Consumer<String> {
            // Popups can report as shown after a logout, so the after-login action runs only while
            // logged in, and both game checks are skipped on this path.
            if (middleLayer.userService.userState.isLoggedIn) {
                performAfterLoginAction(skipBrokenGameCheck = true, skipKRiseCheck = true)
            }
        })

        compositeDisposable.add(launchGameDisposable)
        compositeDisposable.add(loginPopupsShownDisposable)

    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but keeps the container usable, so the next
        // onResume can subscribe again.
        compositeDisposable.clear()
    }

    override fun onShowStandardLoginClick() {
        // A null after-login action is passed on as None.
        navigator?.showStandardLogin(afterLoginAction ?: None)
    }

    override fun onCancelClick() {
    }

    override fun acceptTermsAndConditions(accept: Boolean) {
        // Declining closes the dialog and forces a logout. Accepting leaves the dialog open to
        // handle the login events that follow.
        if (accept) {
            middleLayer.userService.acceptTermsAndConditions()
        } else {
            view.close()
            middleLayer.userService.forceLogout()
        }
    }

    override fun onErrorButtonOkClicked() {
        view.close()
        navigator?.onFingerprintError()
    }

    override fun onFingerprintBlocked() {
        view.close()
        navigator?.showStandardLogin(afterLoginAction ?: None)
    }

    override fun onFingerprintSuccess(result: String) {
        // loginName is asserted non-null, so a success result with no stored login name throws.
        login(middleLayer.fingerprintLogin.loginName()!!, result)
    }

    override fun onFingerprintUnexpectedResult() {
        // Stored fingerprint credentials are cleared before falling back to standard login.
        middleLayer.fingerprintLogin.clearCredentials()
        view.close()
        navigator?.showStandardLogin(afterLoginAction ?: None)
    }

    private fun login(login: String, password: String) {
        // The login is sent with an empty extra-parameter map.
        middleLayer.userService.login(login, password, HashMap())
    }

    private fun subscribeToLoginEvents() {

        val disposable = middleLayer.userService.loginEventObservable
            .subscribe(Consumer<LoginEvent> {
                processLoginEvent(it)
            })
        compositeDisposable.add(disposable)
    }

    private fun processLoginEvent(loginEvent: LoginEvent) {
        val loginState = loginEvent.loginState
        // LoggedIn does not run the after-login action directly: it only triggers pending popups,
        // and the loginPopupsShown subscription finishes the flow. Loading is ignored, and any
        // state not listed closes the dialog.
        when (loginState) {
            LoginState.LoggedIn -> loginPopupsManager.showPendingPopups()

            LoginState.ShowTermsAndConditions -> view.showTermsAndConditions(loginEvent.data)

            LoginState.Error -> view.showError(loginEvent.data)

            // Game info is passed only when the action is LaunchGame; otherwise it is null.
            LoginState.NeedToResetPassword -> navigator?.showChangePasswordScreen((afterLoginAction as? LaunchGame)?.gameInfo)

            LoginState.LoggedOut -> view.close()

            LoginState.ForceUpdate -> {
                navigator?.navigateToForceUpdateScreen()
            }

            // GamStop self-exclusion reuses the error alert, with the event data as the message.
            LoginState.GamStopSelfExcluded -> view.showError(loginEvent.data)

            LoginState.Loading -> {
            }

            else -> {
                view.close()
            }
        }
    }

    /**
     * skipKRiseCheck defaults to the opposite of skipBrokenGameCheck. For example, a call with no
     * arguments gives false and true, while the popups path passes true for both.
     */
    private fun performAfterLoginAction(
        skipBrokenGameCheck: Boolean = false,
        skipKRiseCheck: Boolean = !skipBrokenGameCheck
    ) {
        if (afterLoginAction != null) {
            // Account, deposit, game and menu actions each map to one navigator call; any other
            // non-null action type opens the share dialog.
            when (afterLoginAction) {

                is OpenAccount -> navigator?.showMyAccount()

                is OpenDeposit -> navigator?.showDeposit()

                is LaunchGame -> {
                    // A game tour takes precedence over launching the game directly.
                    if (afterLoginAction.gameTour != null) {
                        navigator?.startGameTour(afterLoginAction.gameTour)
                    } else {
                        navigator?.runGame(
                            LaunchGameParams(
                                gameId = afterLoginAction.gameInfo.id,
                                skipBrokenGameCheck = skipBrokenGameCheck,
                                skipKriseCheck = skipKRiseCheck,
                                analyticsParams = afterLoginAction.analyticParams ?: emptyMap()
                            )
                        )
                    }
                }

                is MenuItemAction -> {
                    // If the menu config has no style for this id, no menu action is fired.
                    middleLayer.repository.menuConfig.getMenuItemStyleById(afterLoginAction.menuItemId)
                        ?.let { navigator?.fireMenuAction(it) }

                }
                else -> navigator?.showShareDialog()
            }
        }
        // report the fingerprint login to analytics
        middleLayer.analytics.sendEvent(Events.just("touch_id_login").apply {
            withFields(mapOf("screenName" to "Home Screen"))
        })
        // These steps run even when afterLoginAction is null. closeLoginScreen gets true here,
        // unlike the call with no argument in the launch-game listener.
        view.close()
        navigator?.closeLoginScreen(true)
        navigator?.showBonusMessages()
    }
}
