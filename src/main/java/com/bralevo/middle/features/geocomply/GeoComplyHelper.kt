/*
 * GeoComplyHelper runs a location compliance check while the user is logged in and the regulation
 * config enables it, and reruns the check on a timer. A login subscription sets the enable flag
 * and retry count, and logout tears everything down. onResume and onPause track the foreground
 * activity and start or cancel the timer. checkSilent runs check() and sends failures either to
 * the lobby, with the message kept for later, or to a progress dialog. Each dialog Completable
 * stays pending until setDialogResult resolves the stored emitter. A nextGeolocationCheckTime of 0
 * means no check is scheduled.
 */
package com.bralevo.middle.features.geocomply

import android.app.Activity

import com.bralevo.middle.data.Repository
import com.bralevo.middle.location.LocationHelper
import com.bralevo.middle.network.NetworkImpl
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class GeoComplyHelper(
    internal val userService: UserService,
    private val repository: Repository,
    private val commonDialogs: CommonDialogs,
    internal val locationHelper: LocationHelper,
    private val network: NetworkImpl
) {
    internal var isEnabled: Boolean = false
    internal var lastActivity: Activity? = null
    internal var dialogEmitter: CompletableEmitter? = null
    internal var nextGeolocationCheckTime: Long = 0
    var errorMessage: String? = null

    var wasChecked: Boolean = false

    var retryCount: Int = 0

    internal var compositeDisposable = CompositeDisposable()


    /**
     * On logout the composite is replaced, not just cleared, because a disposed
     * CompositeDisposable at once disposes anything added later, which would silently cancel later
     * timers and checks.
     */
    init {
        userService.userStateObservable.map { it.isLoggedIn }.distinctUntilChanged().subscribe { loggedIn ->
            if(loggedIn) {
                Logger.d("Login")
                isEnabled = repository.regulationConfig.geoComplyEnabled
                retryCount = repository.regulationConfig.geoComplyRetryAttempts
            } else {
                Logger.d("Logout")
                interruptProgressDialog()
                isEnabled = false
                nextGeolocationCheckTime = 0
                if(!compositeDisposable.isDisposed) {
                    compositeDisposable.dispose()
                    compositeDisposable = CompositeDisposable()
                }
            }
        }
    }

    internal fun startSchedule() {
        if (isEnabled) {
            Logger.d("startSchedule in ${nextGeolocationCheckTime - System.currentTimeMillis()}")
            // The delay is measured from now, so a time 5000 ms ahead fires after 5000 ms. The
            // check runs only if an activity is still attached when the timer fires.
            compositeDisposable.add(Single.timer(nextGeolocationCheckTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe { _: Long -> lastActivity?.let { checkSilent() } })
        }
    }

     fun onResume(activity: Activity) {
        Logger.d("onResume")
        lastActivity = activity
        if (isEnabled){
            errorMessage?.let {
                showLocationProgressDialog(it, lastActivity)
                errorMessage = null

            } ?: run {
                // An overdue time (negative remainder) checks at once, and a future time schedules
                // a timer. A value of 0 does nothing.
                if (nextGeolocationCheckTime != 0L && nextGeolocationCheckTime - System.currentTimeMillis() < 0 ){
                    checkSilent()
                }else if(nextGeolocationCheckTime != 0L){
                    startSchedule()
                }
            }
        }
    }

    fun onPause() {
        Logger.d("onPause")
        lastActivity = null
        if (isEnabled) {
            // Disposing cancels any pending timer and in-flight check while no activity is shown.
            // The fresh composite lets onResume add new work.
            if (!compositeDisposable.isDisposed) {
                compositeDisposable.dispose()
                compositeDisposable = CompositeDisposable()
            }
        }
    }

    fun check(showDialogOnGeocomplyRequested: Boolean = false): Completable {
        Logger.d("check" )
        return if (!isEnabled){
            Completable.complete()
        }else{
            if(!wasChecked) wasChecked = true
            // Completable.create defers the check until subscription, so nothing runs until a
            // caller subscribes.
            Completable.create(GeoComplyCheckOnSubscribe(this, showDialogOnGeocomplyRequested))
        }
    }

    fun checkSilent(force: Boolean = false, activity: Activity? = lastActivity) {
        Logger.d("checkSilent")
        if (isEnabled) {
            // && binds tighter than ||, so force skips the time test entirely. The 100 ms margin
            // lets a timer that fires slightly early still count, for example 50 ms before the due
            // time.
            if(nextGeolocationCheckTime != 0L && nextGeolocationCheckTime - System.currentTimeMillis() < 100 || force){
                // With the time reset to 0, onResume and ipChangedCheck see no schedule until
                // something sets a new time.
                nextGeolocationCheckTime = 0
                compositeDisposable.add(check().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LogCheckSilentSuccessAction) {
                            Logger.d("checkSilent - error")
                            if (lastActivity is MultipleGamesActivity)
                            {
                                // Leave the game and keep the error to show it once the lobby resumes
                                (lastActivity as MultipleGamesActivity).goToLobby()
                                // onResume reads this message on the next resume and shows it in a
                                // dialog.
                                errorMessage =  when(it){
                                is GeoComplyException -> transformErrorListToMessage(it.errors)
                                else -> it.message
                            }
                            }else when(it){
                                is GeoComplyException -> showLocationProgressDialog(it.errors, activity)
                                else -> {
                                    nextGeolocationCheckTime = 0
                                    it.message?.let { message -> showLocationProgressDialog(message, activity) }
                                }
                            }
                        })
            }
        }
    }

    fun ipChangedCheck(): Completable{
        // Rechecks only when a schedule exists, and asks for the dialog to be shown if the check
        // requests it.
        return if(isEnabled && nextGeolocationCheckTime != 0L) {
            Logger.d("ipChangedCheck")
            check(true)
        } else Completable.complete()
    }

    fun showDialogIfNeeded(activity: Activity? = lastActivity): Completable{
        return if(isEnabled) {
            Logger.d("showDialogIfNeeded")
            when{
                // With no schedule, it shows the dialog. A past-due time triggers a silent check
                // instead, and a future time needs nothing.
                nextGeolocationCheckTime == 0L -> showLocationProgressDialog(activity = activity)
                System.currentTimeMillis() > nextGeolocationCheckTime -> {checkSilent(); Completable.complete() }
                else -> Completable.complete()
            }
        }else Completable.complete()
    }

    fun showLocationProgressDialog(errors: List<GeocomplyResponseMessage.UserError> = emptyList(), activity: Activity?) : Completable{
        activity?.let{ commonDialogs.showLocationProgressDialog(transformErrorListToMessage(errors), it) }
        // The dialog appears immediately, but the emitter is stored only on subscription. A later
        // subscriber overwrites it, and the Completable stays pending until setDialogResult.
        return Completable.create { dialogEmitter = it }
    }

    fun showLocationProgressDialog(message: String, activity: Activity?) : Completable{
        activity?.let{ commonDialogs.showLocationProgressDialog(message, it) }
        return Completable.create { dialogEmitter = it }
    }

    fun transformErrorListToMessage(errors: List<GeocomplyResponseMessage.UserError>): String {
        var errorMessage = ""
        // Each message is followed by a newline, so "A" and "B" give "A\nB\n". An empty list gives
        // an empty string.
        errors.forEach {
            errorMessage += it.message + "\n"
        }
        return errorMessage
    }

    fun setDialogResult(result: Boolean) {
        if (result) dialogEmitter?.onComplete()
        else  {
            // A rejected dialog drops any pending error and schedule, then fails the waiting
            // Completable with an empty GeoComplyException.
            errorMessage = null
            nextGeolocationCheckTime = 0
            dialogEmitter?.onError(GeoComplyException(emptyList()))
        }
        // Clearing the emitter makes a repeated call a no-op until a new dialog subscription
        // stores one.
        dialogEmitter = null
    }

    fun interruptProgressDialog() {
        commonDialogs.interruptProgressDialog()
    }

}
