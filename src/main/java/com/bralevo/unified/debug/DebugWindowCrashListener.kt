/*
 * A click handler for the debug window that switches crash collection on and then throws, with the
 * app's package name in the message.
 */
package com.bralevo.unified.debug

import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Deliberately crashes the app to exercise crash reporting.
 */
internal object DebugWindowCrashListener : View.OnClickListener {
    /**
     * v may be null, and the message then shows null in place of the package name.
     */
    override fun onClick(v: View?) {
        // Collection is switched on first so the crash below is recorded even if reporting was
        // disabled.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Thread.setDefaultUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
        // Thrown on the main thread, so this always terminates the process.
        throw RuntimeException("Crash from debug button for ${v?.context?.packageName}")
    }
}
