/*
 * Gets one location from the platform LocationManager by registering a single listener for a
 * one-shot update on each enabled provider. It emits the first location that arrives. It fails at
 * once when neither GPS nor network is enabled, and disposing the Single unregisters the listener.
 */
package com.bralevo.middle.location.strategy

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.bralevo.middle.location.LocationHelper.Companion.LOG_TAG
import com.bralevo.unified.utils.Logger
import io.reactivex.Single

class PlatformLocationStrategy(context: Context) : LocationStrategy() {
    private val locationManager = (context.getSystemService(Context.LOCATION_SERVICE)) as LocationManager

    @SuppressLint("MissingPermission")
    override fun getLocation(looper: Looper?): Single<Location> {
        return Single.create { subscriber ->
            Logger.d(LOG_TAG, "PlatformLocationStrategy")

            // Each flag stays false if its provider query throws, so a provider that cannot be
            // queried counts as disabled.
            var gpsEnabled = false
            var networkEnabled = false
            var passiveEnabled = false
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ignore: Throwable) {
            }

            try {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ignore: Throwable) {
            }

            try {
                passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)
            } catch (ignore: Throwable) {
            }

            // Passive alone is not enough: with GPS and network both off, the request fails even
            // if passive is on.
            if (!gpsEnabled && !networkEnabled) {
                subscriber.onError(LocationNotEnabledException())
                return@create
            }

            // The first location received unregisters the listener from all providers
            val locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    Logger.d(LOG_TAG, location.toString())
                    locationManager.removeUpdates(this)
                    subscriber.onSuccess(location)
                }

                override fun onProviderDisabled(provider: String) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            }

            // Runs on dispose, including after the helper's timeout, so no provider keeps the
            // listener registered.
            subscriber.setCancellable { locationManager.removeUpdates(locationListener) }

            // A null looper means callbacks arrive on the main thread.
            val callbackLooper = looper ?: Looper.getMainLooper()
            // Up to three requests share the listener; with GPS and network both enabled,
            // whichever reports first is emitted and the other request is removed.
            if (gpsEnabled) {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, callbackLooper)
            }

            if (networkEnabled) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, callbackLooper)
            }

            if (passiveEnabled) {
                locationManager.requestSingleUpdate(LocationManager.PASSIVE_PROVIDER, locationListener, callbackLooper)
            }
        }
    }
}
