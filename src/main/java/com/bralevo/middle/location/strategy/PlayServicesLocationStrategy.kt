/*
 * Gets one high-accuracy location from the fused location provider. It first checks the device's
 * location settings for this request and registers a callback only if that check succeeds. The
 * callback unregisters itself on the first result and emits that result's last location or a
 * NoLocationException. A settings failure becomes LocationNotEnabledException, and disposal
 * removes the callback.
 */
package com.bralevo.middle.location.strategy

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.bralevo.middle.location.LocationHelper.Companion.LOG_TAG
import com.bralevo.unified.utils.Logger
import io.reactivex.Single

class PlayServicesLocationStrategy(val context: Context) : LocationStrategy() {
    private val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    @SuppressLint("MissingPermission")
    override fun getLocation(looper: Looper?): Single<Location> {
        return Single.create { subscriber ->
            Logger.d(LOG_TAG, "PlayServicesLocationStrategy")

            // One update is requested; the interval is 10000 ms, that is 10 s.
            val locationRequest = LocationRequest.create()
                .apply {
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    numUpdates = 1
                    interval = 10000
                }

            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    Logger.d(LOG_TAG, locationResult.toString())
                    locationProviderClient.removeLocationUpdates(this)

                    // A null result or an empty location list is reported as an error rather than
                    // left pending.
                    if (locationResult != null && locationResult.locations.isNotEmpty()) {
                        // With three locations in the result, the third is emitted.
                        locationResult.locations.last().run(subscriber::onSuccess)
                    } else {
                        subscriber.onError(NoLocationException())
                    }
                }
            }

            // Covers disposal after updates are requested; disposal before that point is handled
            // by the isDisposed check below.
            subscriber.setCancellable { locationProviderClient.removeLocationUpdates(locationCallback) }

            LocationSettingsRequest.Builder()
                .setAlwaysShow(true)
                .addLocationRequest(locationRequest)
                .run {
                    LocationServices.getSettingsClient(context)
                        .checkLocationSettings(this.build())
                        .addOnCompleteListener { response ->
                            try {
                                // Throws the ApiException when the settings check failed, which
                                // the catch turns into LocationNotEnabledException.
                                val result = response.getResult(ApiException::class.java)
                                Logger.d(LOG_TAG, "${result?.locationSettingsStates}")

                                // Skips registering if the Single was disposed while the settings
                                // check was pending, since the cancellable may already have run.
                                if (!subscriber.isDisposed) {
                                    locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, looper)
                                }
                            } catch (e: ApiException) {
                                subscriber.onError(LocationNotEnabledException(e))
                            }
                        }
                        .addOnFailureListener { e -> Logger.d(LOG_TAG, "$e") }
                }
        }
    }
}
