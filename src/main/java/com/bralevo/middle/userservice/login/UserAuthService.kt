/*
 * Declares the user authentication contract. Fetching tokens, login, logout, password reset and
 * change, and terms acceptance each return an RxJava Completable, which reports only success or
 * error. The various tokens are exposed as Single values. Location validation is the one call that
 * returns its reply, a GeocomplyResponseMessage, directly rather than as a reactive type.
 */
package com.bralevo.middle.userservice.login

import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.unified.commons.model.LoginCredentials

import io.reactivex.Completable
import io.reactivex.Single

interface UserAuthService {

    fun getAuthTokens(loginCredentials: LoginCredentials): Completable

    fun login(userName: String, password: String, sessionToken: String, externalToken: String, iovationBlackbox: String): Completable

    fun logout(): Completable

    fun forgotPassword(userName: String, dateOfBirth: String, email: String): Completable

    fun changePassword(userName: String, oldPassword: String, newPassword: String): Completable

    /**
     * Every parameter defaults to null, so a caller can pass only coordinates, only an error code,
     * or only a packet with its transaction id.
     */
    fun sendValidateLocation(
        longitude: Double? = null,
        latitude: Double? = null,
        error: Int? = null,
        transactionId: String? = null,
        geopacket: String? = null
    ): GeocomplyResponseMessage

    fun setLoginWithCookies(loginWithCookies: Boolean)

    fun acceptTermsAndConditions(): Completable

    val liveToken: Single<String>
    val popToken: Single<String>
    val htmlTempToken: Single<String>
    val cashierTempToken: Single<String>
    /**
     * Unlike the token properties around it, flowId is a plain String rather than a Single.
     */
    val flowId: String
    val sessionTokenLive2: Single<String>
    val sessionTokenCasinoAuth: Single<String>
    val webChatTempToken: Single<String>
}
