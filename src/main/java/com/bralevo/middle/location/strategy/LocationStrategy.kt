/*
 * Abstract source of a single location, with a factory that picks the Play Services implementation
 * when those services report success and the platform one otherwise.
 */
package com.bralevo.middle.location.strategy

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Single
import kotlin.jvm.JvmStatic

abstract class LocationStrategy {
    /**
     * Callers may pass a looper for callbacks; the default is null.
     */
    abstract fun getLocation(looper: Looper? = null): Single<Location>

    companion object {
        @JvmStatic
        fun create(context: Context): LocationStrategy {
            // Falls back to the platform LocationManager when Google Play Services are not available
            return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                PlatformLocationStrategy(context)
            } else {
                PlayServicesLocationStrategy(context)
            }
        }
    }
}
