/*
 * Looks up a country code for a location by asking several strategies in a fixed order, and
 * returns the first usable answer as an RxJava Observable. getCountryCode runs the strategies one
 * after another when a subscriber subscribes. It skips answers that are empty or all digits, then
 * emits either the code or UnknownCountryException. A 15-second timeout covers the whole chain.
 * Each strategy catches and logs its own failures and returns null, except the server lookup,
 * whose thrown errors Observable.create routes to the subscriber.
 */
package com.bralevo.middle.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.text.TextUtils
import com.google.gson.Gson
import com.bralevo.middle.location.CountryCodeResolver.CountryCodeResolverStrategy.DefaultResolver
import com.bralevo.middle.location.CountryCodeResolver.CountryCodeResolverStrategy.GeocoderResolverStrategy
import com.bralevo.middle.location.CountryCodeResolver.CountryCodeResolverStrategy.IMSResolverStrategy
import com.bralevo.middle.network.Network
import com.bralevo.middle.regulation.LobbyRegulationManager
import com.bralevo.middle.ums.message.GetIpInfo
import com.bralevo.middle.ums.message.GetIpInfoErrorResponse
import com.bralevo.middle.ums.message.GetIpInfoRequest
import com.bralevo.middle.ums.message.GetIpInfoResponse
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Resolves the country code of a location by trying each strategy in turn.
 */
class CountryCodeResolver(context: Context, private val network: Network) {

    /**
     * Contract for one lookup: return a code, or null when nothing is found. The location may be
     * null and is passed to each implementation as it is.
     */
    interface CountryCodeResolverStrategy {
        fun getCountryCode(location: Location?): String?

        class GeocoderResolverStrategy(context: Context) :
            CountryCodeResolverStrategy {
            private val geocoder = Geocoder(context)
            override fun getCountryCode(location: Location?): String? {
                Logger.d("GeocoderResolverStrategy")
                // A null location also gets past this check, since its provider reads as null. The
                // location!! below then throws inside the try, and the result stays null.
                if (location?.provider == "NONE") {
                    return null
                }
                var result: String? = null
                try {
                    // Asks for at most one address. A null list, an empty list or an I/O failure
                    // all throw here and are logged, leaving null.
                    result = geocoder
                            .getFromLocation(location!!.latitude, location.longitude, 1)!![0].countryCode
                } catch (e: Exception) {
                    Logger.e(e.message)
                }
                return result
            }
        }

        /**
         * Wraps the HTTP lookup in Single.fromCallable and blockingGet, so the request still runs
         * on the calling thread. Every failure, inner or outer, is logged and becomes null.
         */
        class GMapsGeocodingApiResolverStrategy : CountryCodeResolverStrategy {
            override fun getCountryCode(location: Location?): String? {
                var result: String? = null
                try {
                    result = Single.fromCallable {
                        var countryCode: String? = null
                        try {
                            val locationInfo = getLocationInfo(
                                location!!.latitude,
                                location.longitude
                            )
                            // Only a reply whose status is exactly "OK" is inspected, and only its
                            // first result. Any other status leaves the code null.
                            if ("OK" == locationInfo.status) {
                                val addressComponentList = locationInfo.results!![0].addressComponents
                                // Every component tagged "country" overwrites the previous match,
                                // so the last one wins and its short_name becomes the result.
                                for (component in addressComponentList!!) {
                                    if (component.types != null && component.types!!.contains("country")) {
                                        countryCode = component.shortName
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                        countryCode
                    }.blockingGet()
                } catch (e: Exception) {
                    Logger.e(e)
                }
                return result
            }

            @Throws(IOException::class)
            private fun getLocationInfo(lat: Double, lng: Double): GMapsLocationInfo {
                val sb = StringBuilder()
                val urlString =
                        String.format(
                            GMAPS_REST,
                            lat.toString(),
                            lng.toString()
                        )
                val url = URL(urlString)
                val connection = url.openConnection()
                // Reuses the 15000 ms constant that the outer class also applies as the Observable
                // timeout.
                connection.connectTimeout = RESOLVING_TIME_OUT
                val instream = connection.getInputStream()
                var ch = instream.read()
                while (ch != -1) {
                    sb.append(ch.toChar())
                    ch = instream.read()
                }
                return Gson().fromJson(sb.toString(), GMapsLocationInfo::class.java)
            }

            companion object {
                private const val GMAPS_REST =
                        "http://maps.google.com/maps/api/geocode/json?latlng=%s,%s&sensor=true&language=en"
            }
        }

        /**
         * Class for getting the country code for an IP address.
         */
        class IMSResolverStrategy(context: Context?, var network: Network) :
            CountryCodeResolverStrategy {
            override fun getCountryCode(location: Location?): String? {
                Logger.d("IMSResolverStrategy")
                // Sends a GetIpInfoRequest tagged with the configured casino name and blocks until
                // the reply arrives. The location argument is not used.
                val request = GetIpInfoRequest()
                request.casino = network.networkConfiguration.casinoName
                val response: GetIpInfoResponse = network.networkManager
                    .apiCall(GetIpInfoResponse::class.java, GetIpInfoErrorResponse::class.java
                ) { networkManager -> networkManager.getConnector().write(request) }
                    .blockingGet()
                // Missing data yields null, which the caller treats as no answer and moves on to
                // the next strategy.
                val data: GetIpInfo? = response.data
                return data?.country
            }
        }

        /**
         * Placed last so that, when no earlier strategy succeeds, the loop ends on null and the
         * caller reports an error.
         */
        class DefaultResolver : CountryCodeResolverStrategy {
            override fun getCountryCode(location: Location?): String? {
                return null
            }
        }
    }

    private val strategies: Array<CountryCodeResolverStrategy>

    /**
     * All strategies run synchronously at subscription, on the subscriber's thread unless the
     * caller adds a scheduler. The trailing timeout errors downstream with a TimeoutException if
     * nothing arrives within 15000 ms.
     */
    fun getCountryCode(location: Location?): Observable<String> {
        return Observable.create(object : ObservableOnSubscribe<String> {
            @Throws(Exception::class)
            override fun subscribe(subscriber: ObservableEmitter<String>) {
                Logger.d("CountryCodeResolver", location?.toString())
                var countryCode: String? = null
                // The loop stops at the first valid code; otherwise countryCode keeps whatever the
                // last strategy returned. Example: Geocoder gives "", the server gives "123" and
                // the default gives null, so null remains and onError fires.
                for (countryCodeResolverStrategy in strategies) {
                    countryCode = countryCodeResolverStrategy.getCountryCode(location)
                    if (!countryCodeInvalid(countryCode)) {
                        break
                    }
                }
                // Emits nothing if the subscriber has already disposed, for example after the
                // timeout fired.
                if (!subscriber.isDisposed) {
                    if (!countryCode.isNullOrBlank()) {
                        subscriber.onNext(countryCode)
                        subscriber.onComplete()
                    } else {
                        subscriber.onError(LobbyRegulationManager.UnknownCountryException())
                    }
                }
            }
        })
            .timeout(RESOLVING_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Returns true for null, "" or any all-digit string such as "840". isEmpty handles null first,
     * so isDigitsOnly never receives null.
     */
    private fun countryCodeInvalid(countryCode: String?): Boolean {
        return TextUtils.isEmpty(countryCode) || TextUtils.isDigitsOnly(countryCode)
    }

    companion object {
        private const val RESOLVING_TIME_OUT = 15000
    }

    /**
     * Priority order: device Geocoder first, server IP lookup second, null fallback last.
     */
    init {
        strategies = arrayOf(
            GeocoderResolverStrategy(context),
            IMSResolverStrategy(context, network),
            DefaultResolver()
        )
    }
}
