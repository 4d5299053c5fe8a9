/*
 * Carries a session message id and text along with bet, win and remaining-loss totals. Its checks
 * classify the id by exact string comparison.
 */
package com.bralevo.gameplatform.event.regulation

import android.text.TextUtils

class SpainSessionLimitsUpdateEvent(
    // rg_gambling_session_duration_limit, rg_gambling_session_duration_proximity, rg_gambling_session_notice
    val messageId: String,
    val message: String,
    val totalBets: Long,
    val totalWins: Long,
    val remainingLossAmount: Long
) {
    fun isMessageNotification(): Boolean {
        // An empty messageId means the event carries no notification, only totals.
        return !TextUtils.isEmpty(messageId)
    }

    fun isSessionNoticeMessage(): Boolean {
        // These three comparisons are exact and case-sensitive, so at most one of them is true for
        // any id.
        return this.messageId == "rg_gambling_session_notice"
    }

    fun isSessionDurationProximityMessage(): Boolean {
        return this.messageId == "rg_gambling_session_duration_proximity"
    }

    fun isSessionDurationLimitMessage(): Boolean {
        return this.messageId == "rg_gambling_session_duration_limit"
    }

}
