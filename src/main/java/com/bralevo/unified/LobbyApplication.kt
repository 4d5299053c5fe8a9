/*
 * Sets up process-wide services when the app starts, then reports foreground and background
 * changes for the whole process. onCreate installs crash reporting, logging, Rx error handling and
 * the middle layer, then registers hooks that pass each activity's resume and pause to the
 * toaster, popup and geo managers. middleLayer is assigned only in onCreate, and every other
 * member that reads it, except the crash handler, assumes onCreate has already run. The ON_START
 * and ON_STOP handlers flip appBackgrounded and drive local notifications and analytics.
 */
package com.bralevo.unified

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.deeplink.DeepLinkHelper
import com.bralevo.middle.notifications.LocalNotificationsAppInterface
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.middle.sdk.localytics.LocalyticsWrapper
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils

import io.reactivex.plugins.RxJavaPlugins

open class LobbyApplication : MultiDexApplication(), LifecycleObserver, LocalNotificationsAppInterface {

    var loadingScreenType: LoadingScreenType = LoadingScreenType.NGM
    lateinit var middleLayer: MiddleLayer
        private set
    private var releaseDefaultUeh: Thread.UncaughtExceptionHandler? = null
    /**
     * Starts as true, so isAppBackgrounded reports backgrounded until the process lifecycle first
     * delivers ON_START.
     */
    private var appBackgrounded = true
    override fun isAppBackgrounded(): Boolean = appBackgrounded

    override fun onDeviceReboot() {
        middleLayer.localNotificationsManager.onDeviceReboot()
    }

    override fun onCreate() {
        super.onCreate()
        RxJava2Debug.enableRxJava2AssemblyTracking()
        Logger.init("UnifiedNativeClient", false)
        Logger.d("LobbyApplication#onCreate")
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // The existing default handler must be read before it is replaced; in the other order this
        // would capture releaseAnalyticsUeh itself, and that handler would then call itself.
        releaseDefaultUeh = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(releaseAnalyticsUeh)
        // Rx errors that reach the global hook are only printed here, instead of going on to the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { throwable: Throwable -> throwable.printStackTrace() }
        Utils.fixDensityDpi(this)
        FirebaseApp.initializeApp(this)
        // Must be assigned before prepareDeepLinking and StyleHelper.init, because both of them
        // read middleLayer.
        middleLayer = MiddleLayer.create(this, UnifiedLobby(this))
        prepareDeepLinking()
        StyleHelper.init(middleLayer.lobbyRepository, middleLayer.multiDomain)
        LocalyticsWrapper.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                middleLayer.toasterMessagesManager.onResume(activity)
                middleLayer.popupMessagesManager.onResume(activity)
                middleLayer.geoComplyHelper.onResume(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                middleLayer.toasterMessagesManager.onPause()
                middleLayer.popupMessagesManager.onPause()
                middleLayer.geoComplyHelper.onPause()
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Observing the process lifecycle means onAppForegrounded and onAppBackgrounded run for
        // the app as a whole, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        appBackgrounded = false
        middleLayer.localNotificationsManager.onAppForegrounded()
        middleLayer.analytics.sendPendingEvents()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        appBackgrounded = true
        middleLayer.localNotificationsManager.onAppBackgrounded()
        val analyticsModule = middleLayer.analytics
        // The source placeholder uses the action of the last tagged screen, or an empty string
        // when no screen has been tagged.
        analyticsModule.sendEvent(
            Events.just("app_enter_background").withPlaceholder(
                "{source}",
                if (analyticsModule.lastTaggedScreen != null) analyticsModule.lastTaggedScreen!!.action else ""
            )
        )
        analyticsModule.saveEvents()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The density fix is applied again on every configuration change, as in onCreate, before
        // the middle layer receives the new configuration.
        Utils.fixDensityDpi(this)
        middleLayer.onConfigurationChanged(newConfig)
    }

    private fun prepareDeepLinking() {
        // The deep link navigator is set up only when this resource flag is true, and links are
        // routed to MainActivity.
        if (resources.getBoolean(R.bool.isDeepLinkingEnabled)) {
            middleLayer.prepareDeepLinkNavigator(object : DeepLinkHelper(this@LobbyApplication, middleLayer) {
                override val activityEndpoint: Class<*>
                    get() = MainActivity::class.java
            })
        }
    }

    /**
     * Logs the crash. If middleLayer already exists, it also tries to send a crash event and runs
     * the background notification path. It then passes the crash to the handler saved in onCreate,
     * if there is one.
     */
    private val releaseAnalyticsUeh = Thread.UncaughtExceptionHandler { thread, ex ->
        Logger.e(ex)
        if (this::middleLayer.isInitialized) {
            middleLayer.analytics.trySendEvent(Events.just("crash"))
            middleLayer.localNotificationsManager.onAppBackgrounded()
        }
        releaseDefaultUeh?.uncaughtException(thread, ex)
    }

    override fun onTerminate() {
        super.onTerminate()
        FreshChatWrapper.onTerminate()
    }

    enum class LoadingScreenType {
        NativeCasino, NGM
    }

    companion object {
        /**
         * Set once, when the class is initialized, which happens no later than the creation of the
         * application object.
         */
        val startTime = System.currentTimeMillis()
    }
}
