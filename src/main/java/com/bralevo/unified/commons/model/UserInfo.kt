/*
 * Holds the current user's session state: auth tokens, balance info, login credentials, player
 * data and profile fields. setLoggedIn and setLoggedOut flip a private login flag, and
 * setLoggedOut also resets the identity fields. Krise balance values are pushed through a
 * PublishSubject, so a subscriber receives only values emitted after it subscribes.
 */
package com.bralevo.unified.commons.model

import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class UserInfo {
    var tokens: MutableMap<String, String> = HashMap()
    val balanceInfo = BalanceInfo()
    val kriseBalanceSubject: Subject<Long> = PublishSubject.create()

    var playerInfoData: GetPlayerInfoData? = null
    var advertiser: String? = null
    var loginCredentials: LoginCredentials = LoginCredentials()
        private set
    var tcVersionReference: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var vipLevel: String? = null
    /**
     * Falls back to an empty string while playerInfoData is null, as it is after setLoggedOut.
     */
    val userId: String
        get() {
            // The local copy lets the null check and the read use the same value, since the
            // property is a mutable var.
            val playerInfoData = this.playerInfoData
            return if (playerInfoData != null) playerInfoData.userId else ""
        }

    private var loggedIn: Boolean = false

    fun isLoggedIn(): Boolean {
        return loggedIn
    }

    fun setLoggedIn() {
        this.loggedIn = true
    }

    /**
     * Tokens, balanceInfo, advertiser, tcVersionReference and vipLevel are left unchanged here.
     */
    fun setLoggedOut() {
        loggedIn = false
        firstName = null
        lastName = null
        loginCredentials = LoginCredentials()
        playerInfoData = null
    }

    fun setKriseBalance(kriseBalance: Long) {
        kriseBalanceSubject.onNext(kriseBalance)
    }
}
