/*
 * Gets the current year from an NTP query to pool.ntp.org, using the device clock if the request
 * fails. Each subscription queries afresh on the io scheduler and delivers on the Android main
 * thread.
 */
package com.bralevo.unified.commons

import android.net.SntpClient
import android.os.SystemClock

import java.util.Calendar

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SntpClientWrapper {
    private val sntpClient = SntpClient()
    private val TIMEOUT = 3 * 1000 // 3 seconds
    private val SNTP_HOST = "pool.ntp.org" // standard NTP Pool

    val yearSingle: Single<Int?>?
        get() = Single.create<Int> { singleSubscriber ->
            if (sntpClient.requestTime(
                            SNTP_HOST,
                            TIMEOUT
                    )
            ) {
                // Adds time elapsed since the NTP reply: ntpTime 1,000,000 ms, reference 500 ms
                // and elapsed 2,500 ms give 1,002,000 ms.
                val ntpTime: Long = sntpClient.ntpTime + SystemClock.elapsedRealtime() - sntpClient.ntpTimeReference
                // The year is read in the device's default time zone.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = ntpTime
                singleSubscriber.onSuccess(calendar[Calendar.YEAR])
            } else {
                /* Fallback to device time in case of failure*/
                singleSubscriber.onSuccess(Calendar.getInstance()[Calendar.YEAR])
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
