/*
 * Contract for startup, country code lookup and one-off location requests.
 */
package com.bralevo.middle.location

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface LocationService {
    fun initialize(): Completable

    fun getCountryCode(): Observable<String>

    fun getLocation(): Single<Location>
}
