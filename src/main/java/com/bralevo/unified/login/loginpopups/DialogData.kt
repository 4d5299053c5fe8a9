/*
 * The payloads that a login popup emits with itself and later receives back in showDialog, where
 * each popup checks for the variant it expects.
 */
package com.bralevo.unified.login.loginpopups

import com.bralevo.middle.model.user.LastLoginInfo

/**
 * Variants without fields are singleton objects, so they carry no data.
 */
sealed class DialogData {
    /** Last login **/
    data class LastLoginMessage(val lastLoginInfo: LastLoginInfo) : DialogData()
    /** Nickname **/
    data class NicknameMessage(val withError: Boolean) : DialogData()
    /** Broken games **/
    data class BrokenGameMessage(val games: List<String>, val isForce: Boolean) : DialogData()
    /** Pas login **/
    data class PasLoginMessage(val message: String) : DialogData()
    /** After login **/
    object AfterLoginMessage : DialogData()
    /** Slovakian message **/
    object SlovakianMessage : DialogData()
    /** Krise popup **/
    data class KriseMessage(val gameCode: String) : DialogData()
    /** Fingerprint popup **/
    data class FingerprintMessage(val login: String, val password: String) : DialogData()
}
