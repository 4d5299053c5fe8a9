/*
 * Collects device-fingerprint providers chosen by the licensee SDK config and forwards WebView
 * injection to them. init must run first. It stores the config and both flags, then adds an
 * IovationDevicePrint for every config entry named Iovation. inject hands the WebView and message
 * stream to each collected provider, but only when the registration flag given to init was true.
 * getBlackBox walks the stored config.
 */
package com.bralevo.middle.deviceprint

import android.content.Context
import android.webkit.WebView

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.middle.model.config.LicenseeSdkConfig
import com.bralevo.unified.utils.Logger

import rx.Observable

class DevicePrintImpl(context: Context) : DevicePrint {

    private var licenseeSdkConfig: LicenseeSdkConfig? = null
    private val context: Context
    /**
     * Filled only by init and never cleared, so inject does nothing before init, and a second init
     * call adds providers on top of the first set.
     */
    private val devicePrints: MutableList<DevicePrint>
    private var iovationRegistrationEnabled = false
    private var iovationPasEnabled = false

    init {
        this.context = context
        devicePrints = ArrayList<DevicePrint>()
    }

    inner class IovationDevicePrint(private val context: Context) : DevicePrint {
        override fun init(
            sdkConfig: LicenseeSdkConfig,
            iovationRegistrationEnabled: Boolean,
            iovationPasEnabled: Boolean
        ) {
            // Not implemented yet
        }

        override fun getBlackBox(): String {
            return ""
        }

        override fun inject(webView: WebView, messagesObservable: Observable<String>) {
            // The error callback turns the Throwable into an enhanced stack trace through
            // RxJava2Debug before logging; its !! assumes onError never passes null.
            messagesObservable
                .subscribe({ calledMethod: String ->
                    if (REGISTRATION_FORM_OPENED == calledMethod) {
                        // No action on registration form opening yet
                    }
                }, { throwable: Throwable? ->
                    Logger.e(
                        RxJava2Debug.getEnhancedStackTrace(
                            throwable!!
                        )
                    )
                })
        }
    }

    override fun init(
        sdkConfig: LicenseeSdkConfig,
        iovationRegistrationEnabled: Boolean,
        iovationPasEnabled: Boolean
    ) {
        this.licenseeSdkConfig = sdkConfig
        this.iovationRegistrationEnabled = iovationRegistrationEnabled
        this.iovationPasEnabled = iovationPasEnabled

        // Here we check if exist IOVATION
        for (sdkInfo in sdkConfig.values) {
            // The match ignores case, so "iovation" also counts. Each matching entry adds its own
            // provider, so two matching entries mean inject forwards twice.
            if (IOVATION_SDK.equals(sdkInfo.name, ignoreCase = true)) {
                val iovationDevicePrint = IovationDevicePrint(context)
                iovationDevicePrint.init(sdkConfig, iovationRegistrationEnabled, iovationPasEnabled)
                devicePrints.add(iovationDevicePrint)
            }
        }
    }

    override fun inject(webView: WebView, messagesObservable: Observable<String>) {
        for (devicePrint in devicePrints) {
            // The flag is fixed at init time, so either every provider receives the WebView or
            // none does.
            if (iovationRegistrationEnabled) {
                devicePrint.inject(webView, messagesObservable)
            }
        }
    }

    private fun executeJS(webView: WebView, js: String) {
        webView.post(Runnable { webView.loadUrl(js) })
    }

    override fun getBlackBox(): String {
        // init must have run first; otherwise licenseeSdkConfig is null and the !! throws a
        // NullPointerException.
        for (sdkInfo in licenseeSdkConfig!!.values) {
            if (IOVATION_SDK.equals(sdkInfo.name, ignoreCase = true)) {
                // Black box retrieval is not implemented
            }
        }
        return ""
    }

    companion object {
        private const val IOVATION_SDK = "Iovation"
        private const val REGISTRATION_FORM_OPENED = "RegistrationFormOpened"
    }
}
