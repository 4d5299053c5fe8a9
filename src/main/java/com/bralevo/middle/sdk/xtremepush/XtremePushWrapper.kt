package com.bralevo.middle.sdk.xtremepush

import android.app.Application
import ie.imobile.extremepush.PushConnector

class XtremePushWrapper {
    companion object {
        /**
         * Initialises XtremePush.
         *
         *          If the splash screen activity is found in the project, it is added
         *          to the exclusion list so that it does not show push notifications.
         *
         *
         * @param appKey: application key
         * @param senderId: sender id
         * @param isDebug: set true if you need to print xp logs
         */
        fun init(application: Application, appKey: String, senderId: String, isDebug: Boolean = false) {
            // Debug logs are switched on only when isDebug is true; sessions are always started.
            val builder = PushConnector.Builder(appKey, senderId)
            if (isDebug) {
                builder.turnOnDebugLogs(true)
            }
            builder.setEnableStartSession(true)
            builder.create(application)
            // The splash activity is looked up by name so this module needs no compile-time
            // dependency on it; if it is absent the stack trace is printed and init still
            // completes.
            try {
                val clazz = Class.forName("com.bralevo.unified.splashscreen.SplashScreenActivity")
                // The exclusion list is keyed by simple class name, not the fully qualified one.
                PushConnector.addToExclusionList(clazz.simpleName)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
