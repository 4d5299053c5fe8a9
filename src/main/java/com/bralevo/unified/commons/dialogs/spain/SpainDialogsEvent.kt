/*
 * Result of the Spain limits dialog. The one-argument constructor zeroes every number for
 * whichever type it is given, while the six-argument constructor stores the given limits and
 * always sets the type to SetLimits.
 */
package com.bralevo.unified.commons.dialogs.spain

class SpainDialogsEvent {

    val loss: Long
    val bets: Long
    val wins: Long
    val time: Long
    val noticeIntervalInMinutes: Long
    val selfExclusionLimitDurationInMinutes: Long

    val type: Type

    constructor(type: Type) {
        this.type = type
        wins = 0
        loss = 0
        time = 0
        noticeIntervalInMinutes = 0
        bets = 0
        selfExclusionLimitDurationInMinutes = 0
    }

    /**
     * time and noticeIntervalInMinutes arrive as Int and are widened to Long, e.g. time 30 is
     * stored as 30L.
     */
    constructor(
        loss: Long,
        time: Int,
        noticeIntervalInMinutes: Int,
        bets: Long,
        wins: Long,
        selfExclusionLimitDurationInMinutes: Long
    ) {
        this.loss = loss
        this.bets = bets
        this.wins = wins
        this.time = time.toLong()
        this.noticeIntervalInMinutes = noticeIntervalInMinutes.toLong()
        this.selfExclusionLimitDurationInMinutes = selfExclusionLimitDurationInMinutes
        type = Type.SetLimits
    }

    enum class Type {
        ExitToLobby,
        SetLimits
    }
}
