/*
 * Fans push calls out to a list of PushService instances built from the licensee SDK config, and
 * separately sends the device's Firebase token to umsService when a user is logged in. init
 * rebuilds that list, so subscribe and onNewIntent reach only the services the latest init
 * created. registerPushApplication ignores the list, reads the SDK config again and fetches the
 * token on an IO thread.
 */
package com.bralevo.middle.push

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.push.ezpush.EzPushService
import com.bralevo.middle.userservice.UserService
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationInfo
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.utils.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

internal class PushImpl(private val lobby: Lobby) : Push {

    /**
     * Filled only by init; each entry is activated there and destroyed on the next init.
     */
    private val services = mutableListOf<PushService>()

    override fun init(application: Application, middleLayer: MiddleLayer) {

        // Tears down services from an earlier init so reinitialising never leaves old SDK
        // instances active beside the new ones.
        if (services.isNotEmpty()) {
            for (service in services) {
                service.destroy()
            }
            services.clear()
        }

        for (sdkInfo in middleLayer.repository.requireLicenseeSdkConfig().values) {
            when {
                // Names match case-insensitively, so an entry named "ezpush" also yields an
                // EzPushService; one service is added per matching entry.
                EZ_PUSH_SDK.equals(sdkInfo.name, true) -> services.add(
                    EzPushService(
                        application.applicationContext,
                        sdkInfo,
                        middleLayer.network.networkConfiguration,
                        middleLayer.languageManager,
                        middleLayer.locationService,
                        middleLayer.repository.userInfo
                    )
                )
                OTHER_LEVELS.equals(sdkInfo.name, true) -> {

                }
                XTREME_PUSH.equals(sdkInfo.name, true) -> {

                }
            }
        }

        // Activation waits until the whole list is built, so every service exists before any
        // starts.
        for (service in services) {
            service.activate()
        }
    }

    override fun subscribe(userService: UserService) {
        // States count as equal only when both the login flag and the user name match: the same
        // user arriving twice notifies once, while a new name while logged in pushes that identity
        // again.
        userService.userStateObservable
            .distinctUntilChanged(BiPredicate<UserState, UserState> { previousState, newState ->
                (previousState.isLoggedIn == newState.isLoggedIn) &&
                        (TextUtils.equals(previousState.userName, newState.userName))
            })
            .subscribe(Consumer {
                // Logged-in states pass the user name to each service as its identity; any other
                // state logs every service out.
                if (it.isLoggedIn) {
                    for (service in services) {
                        service.updateUserIdentity(it.userName)
                    }
                } else {
                    for (service in services) {
                        service.onLogOut()
                    }
                }
            })
    }

    override fun onNewIntent(intent: Intent, context: Context) {
        for (service in services) {
            service.onNewIntent(intent, context)
        }
    }

    override fun registerPushApplication(application: Application, middleLayer: MiddleLayer) {
        middleLayer.userService.userStateObservable.subscribe(Consumer { userState ->
            val umsApplication: String? = middleLayer.repository.licenseeEnvironmentConfig.application
            // No duplicate filter applies here, so every logged-in emission with a non-empty
            // application name starts a new registration attempt per EzPush entry.
            if (userState.isLoggedIn && !umsApplication.isNullOrEmpty()) {
                for (sdk in middleLayer.repository.requireLicenseeSdkConfig().values) {
                    if (EZ_PUSH_SDK.equals(sdk.name, true)) {
                        // The chain runs its work on an IO thread and delivers on the main thread;
                        // success is ignored and only failures are logged.
                        Single.fromCallable(Callable {
                            val availability = GoogleApiAvailability.getInstance()
                            // The token is read only when Play Services report SUCCESS; otherwise,
                            // or if reading throws, the callable falls through to an empty string.
                            if (availability.isGooglePlayServicesAvailable(application.baseContext) == ConnectionResult.SUCCESS) {
                                try {
                                    val instanceId: FirebaseInstanceId = FirebaseInstanceId.getInstance()
                                    return@Callable instanceId.token
                                } catch (exc: Exception) {
                                    Logger.e(exc)
                                }
                            } else {
                                Logger.i(PushImpl::class.java.simpleName, "GooglePlayServices not available.")
                            }
                            ""
                        }).flatMap(
                            Function { registrationId ->
                                if (!TextUtils.isEmpty(registrationId)) {
                                    // Registers this device's Android id and the push token under
                                    // the licensee's application name.
                                    middleLayer.umsService.registerPushApplication(
                                        umsApplication!!,
                                        AndroidUtils.getAndroidDeviceId(application.baseContext),
                                        registrationId!!
                                    )
                                } else {
                                    // Turns the empty-string fallback into an error, so it ends in
                                    // the logged error consumer instead of a registration call.
                                    Single.error<RegisterPushApplicationInfo>(Throwable("Registration id not available."))
                                }
                            }
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                Consumer<RegisterPushApplicationInfo> { },
                                Consumer<Throwable> { throwable ->
                                    Logger.e(PushImpl::class.java.simpleName, throwable)
                                }
                            )
                    }
                }
            }
        })
    }

    companion object {
        private const val EZ_PUSH_SDK = "EzPush"
        private const val OTHER_LEVELS = "OtherLevels"
        private const val XTREME_PUSH = "Xtremepush"
        private const val APP_DYNAMICS = "AppDynamics"
    }
}
