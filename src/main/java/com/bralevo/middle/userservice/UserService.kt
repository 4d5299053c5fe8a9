/*
 * Declares the contract for a user session: several login routes, logout and relogin, password,
 * username and terms actions, balances, nicknames and pass tokens. Login progress, user state,
 * player info and balances are exposed as RxJava observables. userState, latestLoginEvent and
 * currentState give the latest values without subscribing. Most actions return nothing; only
 * restoreUsername, logout and reLogin return a Completable, and facebookRegistration returns a
 * Single. sendValidateLocation returns its response message directly.
 */
package com.bralevo.middle.userservice

import android.app.Activity
import android.content.Intent

import com.bralevo.middle.model.config.LicenseeSdkConfig
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.middle.userservice.facebook.Facebook
import com.bralevo.middle.userservice.nickname.NicknameManager
import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.unified.commons.model.BalanceState
import com.bralevo.unified.commons.model.UserState

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject

interface UserService {
    val userState: UserState

    val userStateObservable: Observable<UserState>

    val loginEventObservable: Observable<LoginEvent>

    val playerInfoObservable: Observable<GetPlayerInfoData>

    val flowId: String

    /**
     * Mutable and nullable, so callers can both read and replace it.
     */
    var lastUserLogin: String?

    val gameBalanceStateObservable: Observable<BalanceState>

    val totalBalanceObservable: Observable<Long>

    val balanceManager: BalanceManager

    val nicknameManager: NicknameManager

    val latestLoginEvent: LoginEvent?

    val currentState: LoginState?

    val lastUserSessionStartTime: Long

    /**
     * As a Subject it is both observer and observable, so holders can push counts as well as
     * subscribe.
     */
    val unreadMessagesCountSubject: Subject<Int>

    /**
     * Settable, so the Single behind it can be swapped at runtime.
     */
    var nonIdToken: Single<String>

    fun initSdks(sdkConfig: LicenseeSdkConfig)

    fun formatMoney(cents: Long): String

    fun getRealGameBalance()

    fun login(userName: String, password: String, customTokens: Map<String, String>)

    fun loginByExternalToken(userName: String, externalToken: String, customTokens: Map<String, String>)

    fun loginWithCookies(userName: String, customTokens: Map<String, String>)

    fun loginByTempToken(userName: String, token: String, customTokens: Map<String, String>)

    fun loginViaFacebook(activity: Activity)

    fun requestKRiseBalanceUpdate()

    fun facebookRegistration(activity: Activity): Single<Facebook.FacebookLoginResult>

    fun restoreUsername(dateOfBirth: String, email: String): Completable

    fun forgotPassword(userName: String, dateOfBirth: String, email: String)

    fun changePassword(oldPassword: String, newPassword: String)

    /**
     * Kotlin overrides cannot redeclare defaults, so force stays false for every implementation.
     */
    fun logout(force: Boolean = false): Completable

    fun forceLogout()

    fun reLogin(): Completable

    /**
     * Pass-token singles: a missing token fails the single.
     */
    val casinoAuthPassToken: Single<String>
    val cashierPassToken: Single<String>
    val casinoPopPassToken: Single<String>
    val liveTempToken: Single<String>

    val live2TempToken: Single<String>

    val webChatTempToken: Single<String>
    val htmlTempToken: Single<String>

    fun acceptTermsAndConditions()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Every argument defaults to null, so callers pass only the values they have.
     */
    fun sendValidateLocation(
            longitude: Double? = null,
            latitude: Double? = null,
            error: Int? = null,
            transactionId: String? = null,
            geopacket: String? = null
    ): GeocomplyResponseMessage

}
