/*
 * Wraps a PlayerLeaderboardDetails and mostly forwards its nullable fields. It adds filtered
 * accumulation rules, countdowns that fall back to parsing server time strings, progress and
 * suitable-games helpers, and a sort order. The sort order depends on the declaration order of
 * Status and on two comparison times fixed at construction, while serverTimeOffset only affects
 * the countdown getters read later.
 */
package com.bralevo.middle.leaderboard

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.leaderboards.common.types.domain.CompetitorTableItem
import com.bralevo.leaderboards.common.types.domain.CustomAttribute
import com.bralevo.leaderboards.common.types.domain.GamingContextDetails
import com.bralevo.leaderboards.common.types.domain.GamingContextInfo
import com.bralevo.leaderboards.common.types.domain.GamingContextType
import com.bralevo.leaderboards.common.types.domain.LeaderboardPointBasedPrizeSummary
import com.bralevo.leaderboards.common.types.domain.LeaderboardPrizeSummary
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetails
import java.math.BigDecimal
import java.text.SimpleDateFormat

open class LeaderboardInfo(private val details: PlayerLeaderboardDetails) : Comparable<LeaderboardInfo> {

    companion object {

        /**
         * A null string yields 0. Otherwise the string is parsed in the device's default time
         * zone, and a string that does not match the pattern throws ParseException.
         */
        private fun toMillis(timeString: String?): Long {
            if (timeString == null) {
                return 0
            }
            val date = SimpleDateFormat(serverTimeFormat).parse(timeString)
            return date.time
        }

        private val serverTimeFormat = "yyyy-MM-dd'T'HH:mm:ss"
    }

    /**
     * compareTo relies on this declaration order. A lower ordinal sorts greater, and "ordinal <=
     * NOT_STARTED" means ACTIVE or NOT_STARTED, so reordering these constants changes sorting.
     */
    enum class Status {
        ACTIVE,
        NOT_STARTED,
        PENDING_REVIEW,
        COMPLETED,
        CANCELLED_BY_ADMIN,
        CANCELLED_DUE_TO_NOT_ENOUGH_PARTICIPANTS
    }

    enum class RegistrationStatus {
        NOT_STARTED, IN_PROGRESS, FINISHED, INTERNAL
    }

    val leaderboardRules: List<AccumulationRule>?

    init {
        // Only rules triggered by game rounds are kept
        val tempRules = details.leaderboardRules ?: run { null }
        // A null rules list stays null, while a list with no matching rules becomes an empty list.
        val tempGameRules = tempRules?.let {
            val res = mutableListOf<AccumulationRule>()
            for (rule in it) {
                if (rule.triggerType == "GAME_ROUND") {
                    res.add(rule)
                }
            }
            res
        }
        leaderboardRules = tempGameRules
    }

    /**
     * Only the countdown getters read this value. The two ...ForCompare fields are computed at
     * construction, when the offset is still 0.
     */
    var serverTimeOffset: Long = 0

    val leaderboardId: Long? get() = details.leaderboardId

    val name: String? get() = details.name

    val eligibleGames: List<String>? get() = details.eligibleGames

    val prizes: List<LeaderboardPrizeSummary>? get() = details.prizes

    val pointBasedPrizes: List<LeaderboardPointBasedPrizeSummary>? get() = details.pointBasedPrizes

    val minPointsForPrizeIssue: BigDecimal? get() = details.minPointsForPrizeIssue

    val gamingContextInfo: GamingContextInfo get() = details.gamingContextInfo

    val leaderboardStartTime: String? get() = details.leaderboardStartTime

    /**
     * The server's countdown is used when present. Otherwise it is derived: a start parsing to
     * 1_000_000 with offset 500 at now 900_000 gives 100_500. A missing start string parses as 0,
     * giving offset minus now.
     */
    val millisecondsTillLeaderboardStart: Long
        get() = details.millisecondsTillLeaderboardStart?.toLong() ?: run {
            toMillis(leaderboardStartTime) + serverTimeOffset - System.currentTimeMillis()
        }

    /**
     * Holds the parsed absolute start instant when the string is present, otherwise the countdown
     * value, and is fixed once at construction.
     */
    val startTimeForCompare: Long =
        leaderboardStartTime?.let { toMillis(it) } ?: run { millisecondsTillLeaderboardStart }

    val leaderboardEndTime: String? get() = details.leaderboardEndTime

    val millisecondsTillLeaderboardEnd: Long
        get() = details.millisecondsTillLeaderboardEnd?.toLong() ?: run {
            toMillis(leaderboardEndTime) + serverTimeOffset - System.currentTimeMillis()
        }

    val endTimeForCompare: Long =
        leaderboardEndTime?.let { toMillis(it) } ?: run { millisecondsTillLeaderboardEnd }

    val registrationStartTime: String? get() = details.registrationStartTime

    val millisecondsTillRegistrationStart: Long? get() = details.millisecondsTillRegistrationStart

    val registrationEndTime: String? get() = details.registrationEndTime

    val millisecondsTillRegistrationEnd: Long? get() = details.millisecondsTillRegistrationEnd

    /**
     * Enum valueOf throws IllegalArgumentException if the server string matches no constant.
     */
    val status: Status get() = Status.valueOf(details.status)

    val registrationStatus: RegistrationStatus
        get() = RegistrationStatus.valueOf(details.registrationStatus)

    val joined: Boolean? get() = details.joined

    val rank: Int? get() = details.rank

    val score: BigDecimal? get() = details.score

    val eventCountLimit: Int? get() = details.eventCountLimit

    val eventCount: Int? get() = details.eventCount

    val remainingEventCount: Int? get() = details.remainingEventCount

    val longPrizeDescription: String? get() = details.longPrizeDescription

    val prizeDescription: String? get() = details.prizeDescription

    val prizeIconUrl: String? get() = details.prizeIconUrl

    val pointBasedLongPrizeDescription: String? get() = details.pointBasedLongPrizeDescription

    val pointBasedPrizeDescription: String? get() = details.pointBasedPrizeDescription

    val pointBasedPrizeIconUrl: String? get() = details.pointBasedPrizeIconUrl

    val competitorsTable: List<CompetitorTableItem>? get() = details.competitorsTable

    val maxParticipantsCount: Int? get() = details.maxParticipantsCount

    val minParticipantsCount: Int? get() = details.minParticipantsCount

    val participantsCount: Int? get() = details.participantsCount

    val displayName: String? get() = details.displayName

    val bannerUrl: String? get() = details.bannerUrl

    val useCasinoDefaultURL: Boolean? get() = details.useCasinoDefaultURL

    val widgetIconUrl: String? get() = details.widgetIconUrl

    val widgetExternalPageUrl: String? get() = details.widgetExternalPageUrl

    val termsAndConditionsUrl: String? get() = details.termsAndConditionsUrl

    val description: String? get() = details.description

    val customAttributes: List<CustomAttribute>? get() = details.customAttributes

    /**
     * Two nulls also count as reached, because null == null.
     */
    val isLimitReached: Boolean get() = eventCount == eventCountLimit

    /**
     * Both values must be non-null or !! throws. Integer division truncates, so 3 of 8 gives 300 /
     * 8 = 37, and a limit of 0 throws ArithmeticException.
     */
    fun getProgress(): Int = eventCount!! * 100 / eventCountLimit!!

    /**
     * Returns the selected game ids together with an all-games flag. Ids from several contexts are
     * concatenated without removing duplicates, and any single context with allGamesSelected sets
     * the flag.
     */
    fun getSuitableGames(): Pair<List<String>, Boolean> {
        val tempGames: MutableList<String> = mutableListOf<String>()
        var tempAllGames: Boolean = false
        with(gamingContextInfo) {
            when (gamingContextType) {
                GamingContextType.ALL_GAMING_CONTEXT -> tempAllGames = true
                GamingContextType.NO_GAMING_CONTEXT -> tempAllGames = false
                GamingContextType.SELECTED_GAMING_CONTEXT -> {
                    for (ctx: GamingContextDetails in gamingContexts) {
                        if (ctx.allGamesSelected) tempAllGames = true
                        for (game: String in ctx.selectedGames) {
                            tempGames.add(game)
                        }
                    }
                }
                null -> tempAllGames = false
            }
        }
        return Pair(tempGames, tempAllGames)
    }

    // Orders by status first, then by limit reached and joined state, then by end or start time
    override fun compareTo(other: LeaderboardInfo): Int {
        // A lower ordinal makes this positive, so this entry compares greater. For example, this
        // ACTIVE (0) against other COMPLETED (3) gives 3.
        val statusDiff = other.status.ordinal - status.ordinal

        // If this entry ends earlier, other's time is larger and the result is positive, so the
        // earlier end or start compares greater.
        fun compareActive() = other.endTimeForCompare.compareTo(endTimeForCompare)
        fun compareNotStarted() = other.startTimeForCompare.compareTo(startTimeForCompare)

        if (statusDiff == 0 && isLimitReached == other.isLimitReached) {
            // The joined entry compares greater. An absent joined flag counts as not joined.
            if ((joined == true) != (other.joined == true)) return if (joined == true) {
                1
            } else {
                -1
            }
            // For statuses other than ACTIVE and NOT_STARTED, statusDiff is 0 here, so such
            // entries compare equal.
            return if (status == Status.ACTIVE) {
                compareActive()
            } else if (status == Status.NOT_STARTED) {
                compareNotStarted()
            } else {
                statusDiff
            }
        }
        // Reached only when both entries are ACTIVE or NOT_STARTED, possibly different ones. The
        // entry whose limit is not reached compares greater, before status is considered.
        if (isLimitReached != other.isLimitReached &&
            status.ordinal <= Status.NOT_STARTED.ordinal &&
            other.status.ordinal <= Status.NOT_STARTED.ordinal
        ) {
            return if (!isLimitReached) {
                1
            } else {
                -1
            }
        }
        // Same limit state but different statuses within ACTIVE/NOT_STARTED: the joined state
        // decides before the status does.
        if (status.ordinal <= Status.NOT_STARTED.ordinal &&
            other.status.ordinal <= Status.NOT_STARTED.ordinal
        ) {
            if ((joined == true) != (other.joined == true)) return if (joined == true) {
                1
            } else {
                -1
            }
        }
        // In every remaining case, such as mixed terminal statuses or equal joined states, the
        // status order decides.
        return statusDiff
    }
}
