/*
 * Contract for a device-fingerprint provider: configure it from the licensee SDK config and flags,
 * read a black-box string, and attach it to a WebView message stream.
 */
package com.bralevo.middle.deviceprint

import android.webkit.WebView

import com.bralevo.middle.model.config.LicenseeSdkConfig

import rx.Observable

interface DevicePrint {
    fun init(
        sdkConfig: LicenseeSdkConfig,
        iovationRegistrationEnabled: Boolean,
        iovationPasEnabled: Boolean
    )

    fun getBlackBox(): String
    fun inject(webView: WebView, messagesObservable: Observable<String>)
}
