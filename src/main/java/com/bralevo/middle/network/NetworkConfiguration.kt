/*
 * Declares the values a network client reads to describe the licensee, client build and device,
 * plus a token lookup by type. The companion defines three service names. ServiceType restricts
 * annotated string parameters to those names.
 */
package com.bralevo.middle.network

import android.support.annotation.StringDef
import com.bralevo.middle.model.config.TokenInfo

interface NetworkConfiguration {

    val passAddress: String

    val casinoName: String

    val clientType: String

    val clientPlatform: String

    val deviceBrowser: String

    val language: String

    val clientVersion: String

    val multiDialogSupport: String

    val mode: String

    val deviceFamily: String

    val deviceType: String

    val deviceId: String

    val osName: String

    val osVersion: String

    val responseType: String

    val deliveryPlatform: String

    fun getTokenInfo(@TokenInfo.TokenType tokenType: String): TokenInfo?

    /**
     * Services for controlling message flows
     */
    companion object {
        const val GAME_PLAY_SERVICE_TYPE = "GamePlay"
        const val CASHIER_SERVICE_TYPE = "Cashier"
        const val SECRET_SERVICE_TYPE = "Secret"
    }

    /**
     * With SOURCE retention the annotation is gone at runtime, so only lint enforces the allowed
     * values and any string still compiles.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @StringDef(GAME_PLAY_SERVICE_TYPE, CASHIER_SERVICE_TYPE, SECRET_SERVICE_TYPE)
    annotation class ServiceType
}
