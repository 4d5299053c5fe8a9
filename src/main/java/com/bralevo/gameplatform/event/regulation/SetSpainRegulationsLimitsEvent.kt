/*
 * Bundles six immutable Long limit values, two of them durations measured in minutes.
 */
package com.bralevo.gameplatform.event.regulation

class SetSpainRegulationsLimitsEvent(
    val loss: Long,
    val time: Long,
    val noticeIntervalInMinutes: Long,
    val bets: Long,
    val wins: Long,
    val selfExclusionLimitDurationInMinutes: Long
)
