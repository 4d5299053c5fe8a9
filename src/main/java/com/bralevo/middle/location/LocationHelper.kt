/*
 * Resolves the device location, and a country code derived from it, through a strategy chosen for
 * the device. Location callbacks arrive on one shared background thread. Country-code lookups
 * start the location request on that thread, cap it with a timeout, then pass the location to the
 * country code resolver.
 */
package com.bralevo.middle.location

import android.content.Context
import android.location.Location
import android.os.HandlerThread
import com.bralevo.middle.location.strategy.LocationNotEnabledException
import com.bralevo.middle.location.strategy.LocationStrategy
import com.bralevo.middle.location.strategy.NoLocationException
import com.bralevo.middle.network.Network
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LocationHelper(context: Context?, network: Network) : LocationService {
    private val locationStrategy = LocationStrategy.create(context!!)
    private val countryCodeResolver = CountryCodeResolver(context!!, network)
    /**
     * Created and started on first access; both location paths reuse its looper.
     */
    private val handlerThread: HandlerThread by lazy {
        HandlerThread(THREAD_NAME).apply {
            start()
        }
    }

    override fun initialize(): Completable {
        // Completes when the country code stream completes, and fails with its error after logging
        // it here.
        return Completable.fromObservable(
            getCountryCodeObservable().doOnNext { Logger.d(LOG_TAG, "Country code: $it") }
                .doOnError { Logger.w(LOG_TAG, "Cannot get country code: ${it.message}") }
        )
    }

    override fun getCountryCode(): Observable<String> {
        return getCountryCodeObservable()
    }

    override fun getLocation(): Single<Location> {
        // Unlike the country-code path, this request has no timeout and no subscribeOn.
        return locationStrategy.getLocation(handlerThread.looper)
    }

    private fun getCountryCodeObservable(): Observable<String> {
        return locationStrategy
            .getLocation(handlerThread.looper)
            .subscribeOn(AndroidSchedulers.from(handlerThread.looper))
            .timeout(LOCATION_REQUEST_TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .onErrorResumeNext {
                Logger.e(it)

                // A disabled location or an empty result stays an error; any other error, a
                // timeout included, becomes a placeholder location so the resolver still runs.
                when (it) {
                    is LocationNotEnabledException, is NoLocationException -> Single.error<Location>(it)
                    else -> Single.just(Location("NONE"))
                }
            }
            .flatMapObservable { countryCodeResolver.getCountryCode(it) }
    }

    companion object {
        const val LOG_TAG = "LocationHelper"
        private const val THREAD_NAME = "LocationThread"
        private const val LOCATION_REQUEST_TIMEOUT_MS = 30000
    }
}
