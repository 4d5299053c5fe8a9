/*
 * Decides which leaderboards may appear in the in-game widget or in the dialog, fills
 * LeaderBoardWidget and LeaderBoardNotification views from leaderboard data and styles, and turns
 * server time strings into countdowns. Both filters build a "STATUS|JOINED" or "STATUS|NOT_JOINED"
 * key and check it against a status list, then add time, URL, joinability and event checks. Times
 * are parsed with serverTimeFormat, shifted by a server offset and compared with the device clock.
 * timedRulesForGame gathers the accumulation rules that apply to one game and joins back-to-back
 * periods.
 */
package com.bralevo.unified.leaderboard

import android.view.View
import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.leaderboards.common.types.domain.GamingContextDetails
import com.bralevo.leaderboards.common.types.domain.GamingContextType
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.leaderboard.customview.LeaderBoardNotification
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget
import com.bralevo.unified.leaderboard.gamescenewidget.Icon
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import com.bralevo.unified.utils.StyleHelper

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.SimpleDateFormat

/**
 * The pattern has no zone, so SimpleDateFormat reads these strings in the device's default time
 * zone before the offset is added.
 */
const val serverTimeFormat = "yyyy-MM-dd'T'HH:mm:ss"

/**
 * Keys match those built in isAllowedForGameScene; only ACTIVE and NOT_STARTED admit users who
 * have not joined.
 */
val availableLeaderBoardsStatuses = listOf(
    "ACTIVE|JOINED",
    "ACTIVE|NOT_JOINED",
    "NOT_STARTED|JOINED",
    "NOT_STARTED|NOT_JOINED",
    "CANCELLED_BY_ADMIN|JOINED",
    "CANCELLED_DUE_TO_NOT_ENOUGH_PARTICIPANTS|JOINED",
    "CANCELLED_BY_ADMIN|JOINED",
    "PENDING_REVIEW|JOINED",
    "COMPLETED|JOINED"
)

/**
 * A narrower list for the dialog: running or upcoming leaderboards only.
 */
val availableLeaderBoardsDialogStatuses = listOf(
    "ACTIVE|JOINED",
    "ACTIVE|NOT_JOINED",
    "NOT_STARTED|JOINED",
    "NOT_STARTED|NOT_JOINED"
)

/**
 * Minutes are taken modulo 60, so whole hours are dropped: 3,725,000 ms is 62 min 5 s and prints
 * "02:05".
 */
fun formatTime(milliSeconds: Long): String {
    return String.format(
        "%02d:%02d",
        milliSeconds / 1000 / 60 % 60,
        milliSeconds / 1000 % 60
    )
}

/**
 * A null info hides the widget. Otherwise it sets the prize highlight, icon, rank text and
 * progress, and may start a countdown; a widget at WidgetPosition.SECOND always gets progress 0.
 */
fun LeaderBoardWidget.fillOut(
    info: LeaderboardInfo?,
    widgetPosition: WidgetPosition = WidgetPosition.TOP_MOST
) {
    visibility = if (info != null) View.VISIBLE else View.GONE
    isClickable = true
    if (info != null) {
        // The highlight needs a score at or above the minimum and a rank inside some prize's
        // loRank..hiRank band; once the score checks pass and a prize exists, rank must be
        // non-null.
        isPrizeTextBackground = info.score != null
                && info.minPointsForPrizeIssue != null
                && info.score!! >= info.minPointsForPrizeIssue!!
                && info.prizes.orEmpty().any { it.loRank <= info.rank!! && it.hiRank >= info.rank!! }
        StyleHelper.setBgImage(
            this,
            if (info.widgetIconUrl.isNullOrBlank()) "http://cdn.example/unified/games/assets/icons/default_icon.png" else info.widgetIconUrl
        )
        // Cleared first so that a leaderboard that is not joined, or not ACTIVE, shows no rank
        // left over from an earlier binding.
        text = ""
        if (info.status == LeaderboardInfo.Status.ACTIVE) {
            if (info.joined == true) {
                text = "#${info.rank}"
            }
        }
        // eventCount is scaled to PROGRESS_MAX with integer division; if PROGRESS_MAX were 100, 3
        // of 12 events gives 25. A null or zero limit gives 0, so there is never a division by
        // zero.
        progress = if (widgetPosition != WidgetPosition.SECOND) info.eventCountLimit?.takeIf { it > 0 }
            ?.let { info.eventCount!! * LeaderBoardWidget.PROGRESS_MAX / it } ?: 0
        else 0

        // Any earlier timer is stopped before a new one may be made, so rebinding never leaves two
        // timers writing to the same widget.
        countDownTimer?.cancel()

        // A null status throws here. The statuses in the first branch repeat the rank and progress
        // rules set above.
        when (info.status!!) {
            LeaderboardInfo.Status.ACTIVE, LeaderboardInfo.Status.CANCELLED_BY_ADMIN, LeaderboardInfo.Status.CANCELLED_DUE_TO_NOT_ENOUGH_PARTICIPANTS, LeaderboardInfo.Status.PENDING_REVIEW -> {
                if (info.joined == true) {
                    text = "#${info.rank}"
                }
                progress =
                    if (widgetPosition != WidgetPosition.SECOND)
                        info.eventCountLimit?.takeIf { it > 0 }
                            ?.let { info.eventCount!! * LeaderBoardWidget.PROGRESS_MAX / it } ?: 0
                    else
                        0
            }
            LeaderboardInfo.Status.NOT_STARTED -> {
                // The countdown runs only when the start is within 30 minutes and still in the
                // future. The remaining milliseconds are passed twice, with a one-second interval.
                if (info.startsInLessThan30Min()) {
                    // Show a countdown until the leaderboard starts
                    info.calculateMillisTillStart().takeIf { it > 0 }?.let {
                        text = formatTime(it)
                        countDownTimer = StartCountDownTimer(
                            it,
                            it,
                            1000L,
                            this,
                            info,
                            "http://cdn.example/unified/games/assets/icons/default_icon.png",
                            widgetPosition
                        )
                        countDownTimer?.start()
                    }
                }
            }
            else -> {

            }
        }
    }
}

/**
 * A positive result means the start lies ahead and a negative one means it has passed. A new
 * SimpleDateFormat is made on each call, because that class is not thread-safe. A string that
 * cannot be parsed throws ParseException.
 */
fun LeaderboardInfo.calculateMillisTillStart() =
    SimpleDateFormat(serverTimeFormat).parse(leaderboardStartTime).time + serverTimeOffset - System.currentTimeMillis()

/**
 * Same sum as for LeaderboardInfo, but the offset comes from the caller.
 */
fun AccumulationRule.calculateMillisTillStart(serverTimeOffset: Long) =
    SimpleDateFormat(serverTimeFormat).parse(startDateTime).time + serverTimeOffset - System.currentTimeMillis()

/**
 * Uses endDateTime, so the result is how long the rule has left.
 */
fun AccumulationRule.calculateMillisTillEnd(serverTimeOffset: Long) =
    SimpleDateFormat(serverTimeFormat).parse(endDateTime).time + serverTimeOffset - System.currentTimeMillis()

/**
 * The title is set once. The message is updated on the main thread for each emission of the
 * stream. The subscription is returned so the caller can dispose of it when the view goes away.
 */
fun LeaderBoardNotification.fillOut(notificationStyle: Style?, data: NotificationData) =
    run {
        notificationTitle.text = data.title
        val dispose = data.message.observeOn(AndroidSchedulers.mainThread()).subscribe {
            notificationMessage.text = it
        }

        // With no style, the icon's visibility stays as it was. With a style, an icon whose style
        // part is missing stays visible without a new image.
        notificationStyle?.let { style ->
            notificationIcon.visibility = View.VISIBLE
            when (data.icon) {
                Icon.COMPLETED -> {
                    style.content["imageview:lb_completed"]?.let { StyleHelper.applyImageStyle(notificationIcon, it) }
                }
                Icon.FINISHED -> {
                    style.content["imageview:lb_finished"]?.let { StyleHelper.applyImageStyle(notificationIcon, it) }
                }
                Icon.CANCELED -> {
                    style.content["imageview:lb_canceled"]?.let { StyleHelper.applyImageStyle(notificationIcon, it) }
                }
                // NONE or a missing icon hides the image.
                Icon.NONE, null -> {
                    notificationIcon.visibility = View.GONE
                }
            }
        }
        dispose
    }

/**
 * A null style leaves every color and size unchanged. Text sizes fall back to 12 dp when a style
 * part gives none.
 */
fun LeaderBoardWidget.applyStyle(style: Style?) {
    style?.let {
        colorOuterCircle = StyleHelper.parseColor(style.progressOuterCircleColor)
        colorInnerCircle = StyleHelper.parseColor(style.progressInnerCircleColor)
        colorProgress = StyleHelper.parseColor(style.progressColor)
        colorCompleted = StyleHelper.parseColor(style.colorProgressCompleted)
        colorSelectedCircle = StyleHelper.parseColor(style.buttonSelectedColor)
        val stylePart = style.content["label:text"]
        stylePart?.let {
            textSize = AndroidUtils.dpToPixels(context, stylePart.textSize ?: 12).toFloat()
            colorTextBackground = StyleHelper.parseColor(stylePart.textBackground)
            colorText = StyleHelper.parseColor(stylePart.textColor)
        }
        val stylePartForText = style.content["label:text_prize"]
        stylePartForText?.let {
            textSizePrize = AndroidUtils.dpToPixels(context, stylePartForText.textSize ?: 12).toFloat()
            colorTextBackgroundPrize = StyleHelper.parseColor(stylePartForText.textBackground)
            colorTextPrize = StyleHelper.parseColor(stylePartForText.textColor)
        }
    }
}

/**
 * Title, message and background each take their own named part of the style.
 */
fun LeaderBoardNotification.applyStyle(style: Style?) {
    style?.let {
        StyleHelper.applyLabelStyle(notificationTitle, style.content["label:title"])
        StyleHelper.applyLabelStyle(notificationMessage, style.content["label:message"])
        StyleHelper.applyViewStyle(notificationContainer, style.content["view:background"])
    }
}

/**
 * Every condition must hold. The start check also passes for leaderboards that have already
 * started. A null useCasinoDefaultURL rejects the leaderboard, and false requires an external page
 * URL.
 */
fun LeaderboardInfo.isAllowedForGameScene() =
    "$status|${if (joined == true) "JOINED" else "NOT_JOINED"}".let {
        availableLeaderBoardsStatuses.contains(it)
    } && startsInLessThan30Min()
            && !widgetIconUrl.isNullOrBlank()
            && when {
        useCasinoDefaultURL == true -> true
        useCasinoDefaultURL == false -> !widgetExternalPageUrl.isNullOrBlank()
        else -> false
    }
            && !unjoinable && !eventsCompleted()

/**
 * Same rules as isAllowedForGameScene, but with the dialog's shorter status list and without the
 * eventsCompleted check.
 */
fun LeaderboardInfo.isAllowedForDialog() =
    "$status|${if (joined == true) "JOINED" else "NOT_JOINED"}".let {
        availableLeaderBoardsDialogStatuses.contains(it)
    } && startsInLessThan30Min()
            && !widgetIconUrl.isNullOrBlank()
            && when {
        useCasinoDefaultURL == true -> true
        useCasinoDefaultURL == false -> !widgetExternalPageUrl.isNullOrBlank()
        else -> false
    }
            && !unjoinable

/**
 * The limit is 1,800,000 ms. Negative values count, so leaderboards that have already started
 * pass.
 */
fun LeaderboardInfo.startsInLessThan30Min() = calculateMillisTillStart() <= 30 * 60 * 1000

/**
 * Only users who have not joined can be unjoinable: for a finished, cancelled or pending status,
 * for a full leaderboard (count equal to max), or when registration is FINISHED or INTERNAL.
 */
val LeaderboardInfo.unjoinable
    get() = ((status == LeaderboardInfo.Status.PENDING_REVIEW
            || status == LeaderboardInfo.Status.COMPLETED
            || status == LeaderboardInfo.Status.CANCELLED_DUE_TO_NOT_ENOUGH_PARTICIPANTS
            || status == LeaderboardInfo.Status.CANCELLED_BY_ADMIN)
            && joined != true) ||
            (joined != true && maxParticipantsCount != null && participantsCount != null && maxParticipantsCount!! == participantsCount!!) ||
            ((LeaderboardInfo.RegistrationStatus.FINISHED == registrationStatus ||
                    LeaderboardInfo.RegistrationStatus.INTERNAL == registrationStatus) &&
                    joined != true)

/**
 * Rules for all gaming contexts come first. Then come selected-context rules where any code maps,
 * through toLong, to a gaming context that matches this game with the default client type and
 * platform; a code with no matching context counts as false. The whole list is then merged.
 */
fun LeaderboardInfo.timedRulesForGame(gameCode: String) =
    (leaderboardRules?.filter { it.gameRoundRuleInfo.gamingContextType == GamingContextType.ALL_GAMING_CONTEXT }
        ?: emptyList())
        .toMutableList()
        .also {
            it.addAll(
                leaderboardRules?.filter { it.gameRoundRuleInfo.gamingContextType == GamingContextType.SELECTED_GAMING_CONTEXT }
                    ?.filter {
                        it.gameRoundRuleInfo.gamingContextCodes.any {
                            gamingContextInfo.gamingContexts.find { gamingContext: GamingContextDetails -> gamingContext.code == it.toLong() }
                                ?.matches(gameCode = gameCode) ?: false
                        }
                    } ?: emptyList()
            )
        }
        .let {
            mergeAccumulationRules(it)
        }

/**
 * Each rule is copied into a new AccumulationRule holding only its four time fields, so the source
 * rules are never changed. A copy absorbs any merged entry whose start equals its end, or whose
 * end equals its start. A late rule can bridge earlier ones: 10-11 and 12-13, then 11-12, gives
 * 10-13. The match is exact string equality.
 */
fun mergeAccumulationRules(sourceList: List<AccumulationRule>): List<AccumulationRule> {
    val mergedList = mutableListOf<AccumulationRule>()
    sourceList.forEach { sourcePart ->
        AccumulationRule().also {
            it.startDateTime = sourcePart.startDateTime
            it.endDateTime = sourcePart.endDateTime
            it.millisecondsTillRuleStart = sourcePart.millisecondsTillRuleStart
            it.millisecondsTillRuleEnd = sourcePart.millisecondsTillRuleEnd
            val iterator = mergedList.iterator()
            while (iterator.hasNext()) {
                val mergedPart = iterator.next()
                if (it.endDateTime == mergedPart.startDateTime) {
                    it.endDateTime = mergedPart.endDateTime
                    it.millisecondsTillRuleEnd = mergedPart.millisecondsTillRuleEnd
                    iterator.remove()
                } else if (mergedPart.endDateTime == it.startDateTime) {
                    it.startDateTime = mergedPart.startDateTime
                    it.millisecondsTillRuleStart = mergedPart.millisecondsTillRuleStart
                    iterator.remove()
                }
            }
            mergedList.add(it)
        }
    }
    return mergedList
}

/**
 * Each of the three checks passes if its "all selected" flag is set or its list holds the value;
 * the client type defaults to "casino" and the platform to "mobile".
 */
fun GamingContextDetails.matches(
    clientType: String = "casino",
    clientPlatform: String = "mobile",
    gameCode: String
) =
    (allClientPlatformsSelected || selectedClientPlatforms.contains(clientPlatform)) &&
            (allClientTypesSelected || selectedClientTypes.contains(clientType)) &&
            (allGamesSelected || selectedGames.contains(gameCode))

/**
 * Gives an epoch time shifted by the offset, not a span from now.
 */
fun String.convertDateToMillis(
    serverTimeOffset: Long
) = SimpleDateFormat(serverTimeFormat).parse(this).time + serverTimeOffset


/**
 * Exact equality: two nulls count as completed, and a count above the limit does not.
 */
fun LeaderboardInfo.eventsCompleted() = eventCount == eventCountLimit
