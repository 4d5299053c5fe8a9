/*
 * Holds the fields of an htcmd message (class id, credentials, a stay-on-page code, customer ID
 * and allowed methods) and derives two answers from them: whether the page stays open, and a
 * fingerprint policy. The companion holds the command codes and the method name.
 */
package com.bralevo.unified.commons.webkit

import com.bralevo.unified.commons.fingerprint.FingerprintPolicy

class HtcmdMessage {

    var classId: Int = 0
    var username: String = ""
    var password: String = ""
    private var stayOnPage: Int = 0

    val isStayOnPage: Boolean
        get() = stayOnPage == STAY_ON_PAGE

    val customerID: String? = null

    private val allowedMethods: String? = null

    /**
     * Splits allowedMethods on commas and matches whole entries exactly. For example,
     * "PIN,Fingerprint" gives ALLOWED, "PIN, Fingerprint" (with a space) gives FORBIDDEN, and null
     * gives EMPTY.
     */
    val fingerprintPolicy: FingerprintPolicy
        get() {
            allowedMethods?.let {
                val split = it.split(",".toRegex())
                split
                    .filter { it == FINGERPRINT_METHOD }
                    .forEach { return FingerprintPolicy.ALLOWED }
                return FingerprintPolicy.FORBIDDEN
            } ?: return FingerprintPolicy.EMPTY
        }

    companion object {
        const val FINISH_LOADING_COMMAND = 3
        const val LOGIN_COMMAND = 6
        const val STAY_ON_PAGE = 1
        const val CLOSE_PAGE_COMMAND = 666
        const val FINGERPRINT_METHOD = "Fingerprint"
    }

}
