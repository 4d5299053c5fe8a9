/*
 * Tracks a Spanish gaming session's limits: the remaining loss amount, the remaining time in
 * seconds, and running totals of bets and wins. A SetSpainRegulationsLimitsEvent sends the limits
 * to the server. On success it seeds this state and starts a one-second countdown on a
 * single-thread executor. Server update events and balance changes then adjust the totals, and
 * updates that arrive while the game is busy are queued and replayed once the busy observable
 * reports idle. onResume registers with the bus and subscribes to the busy state, and onStop
 * undoes both.
 */
package com.bralevo.gameplatform.regulations.type.es

import android.os.Handler
import android.os.Looper

import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsErrorResponse
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent
import com.bralevo.gameplatform.event.regulation.SetSpainRegulationsLimitsEvent
import com.bralevo.gameplatform.event.regulation.SpainPanelVisibilityEvent
import com.bralevo.gameplatform.event.regulation.SpainSessionLimitsUpdateEvent
import com.bralevo.gameplatform.event.regulation.UpdateSpainRegulationsEvent
import com.bralevo.gameplatform.event.regulation.UpdateTimeSpainRegulationsEvent
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

import java.util.LinkedList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import rx.Subscription

class LimitationsManager(val componentProvider: ComponentProvider, private val regulation: AbstractRegulation<SpainRegulationData>) {

    private val gameContext = componentProvider.gameContext
    private val gameConfig = componentProvider.gameConfig
    private val bus = componentProvider.eventBus

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * One worker thread runs the countdown, so each tick executes off the main thread.
     */
    private val executor = ScheduledThreadPoolExecutor(1)

    /**
     * A FIFO queue of updates and timeout dialogs held back while the game is busy; it is drained
     * by onGameIsNotBusy and discarded when new limits are accepted.
     */
    private val deferredActions = LinkedList<Runnable>()

    /**
     * The running totals are replaced by server updates or built up from balance changes; they can
     * be read from outside but are only written here.
     */
    @Volatile
    var wins: Long = 0L
        private set

    @Volatile
    var bets: Long = 0L
        private set

    /**
     * The loss still allowed in the session; at zero or below the countdown is not started, and it
     * is stopped once the game is idle.
     */
    @Volatile
    private var remainingLossAmount: Long = 0L
    /**
     * Remaining session time in seconds: it is decremented once per tick and sent to the server
     * divided by 60, so 3600 becomes 60.
     */
    @Volatile
    private var time: Long = 0L

    private var timerTask: ScheduledFuture<*>? = null
    /**
     * Each tick subtracts one second; at zero or below it posts 0 and cancels its own task, so a
     * time of 1 ends on the next tick.
     */
    private val mUpdateTimeRunnable = Runnable {
        time--

        if (time <= 0) {
            fireUpdateTimeEvent(0)
            stopUpdate()
        } else {
            // Time is running - update its value
            fireUpdateTimeEvent(time)
        }
    }

    /**
     * Set only after the server accepts limits; it gates the replay of deferred actions, the timer
     * restart on resume and the timer stop on onStop.
     */
    private var limitsAreSet = false

    private var gameNotBusySubscription: Subscription? = null

    /**
     * The time is passed in whole minutes by integer division, so 90 seconds becomes 1; local
     * state is seeded only once the call succeeds.
     */
    fun onEvent(event: SetSpainRegulationsLimitsEvent) {
        componentProvider.networkManager
                .apiCall(SetSessionLimitsResponse::class.java, SetSessionLimitsErrorResponse::class.java) {
                    componentProvider.networkManager.getServiceImplementation(IGameService::class.java)
                            .setSessionLimits(
                                    componentProvider.coreManager.coreHelper.getWindowId(),
                                    event.time.toInt() / 60,
                                    event.loss,
                                    event.selfExclusionLimitDurationInMinutes,
                                    event.noticeIntervalInMinutes)
                }
                .subscribe(Consumer {
                    // The server accepted, so the requested values become the new session state.
                    remainingLossAmount = event.loss
                    time = event.time
                    bets = event.bets
                    wins = event.wins

                    // Queued actions belong to the previous session, so they are dropped before
                    // the flag is raised.
                    deferredActions.clear()
                    limitsAreSet = true

                    startUpdate()
                    fireUpdateLimitsEvent(time, bets, wins)
                    bus.post(SpainPanelVisibilityEvent(true))
                },
                        Consumer {
                            // On failure the loss limit error is shown, and the game is closed
                            // only when that action reports success.
                            regulation.sendAction(RegulationAction.SHOW_LOSS_LIMIT_ERROR, object : RegulationCallback() {
                                override fun onSuccess() {
                                    super.onSuccess()
                                    regulation.closeGame()
                                }
                            })
                            Logger.e(it)
                        })
    }

    /**
     * Plain limit updates overwrite the totals, applied at once if the game is idle and queued
     * otherwise; message notifications open the matching dialog, and a message matching none of
     * the three checks is ignored.
     */
    fun onEvent(event: SpainSessionLimitsUpdateEvent) {
        // await isGameNotBusy
        if (!event.isMessageNotification()) {
            val doUpdate = Runnable {
                bets = event.totalBets
                wins = event.totalWins
                remainingLossAmount = event.remainingLossAmount

                // The countdown keeps its own time value; only bets, wins and remaining loss come
                // from the event.
                fireUpdateLimitsEvent(time, bets, wins)
            }
            if (gameContext.gameUiState.isGameNotBusy()) {
                doUpdate.run()
            } else {
                addDeferredAction(doUpdate)
            }
        }
        // show gambling interval message
        else if (event.isSessionNoticeMessage()) {
            showGamblingIntervalDialog(event.message)
        }
        // show time limit proximity message
        else if (event.isSessionDurationProximityMessage()) {
            showTimeLimitProximityDialog(event.message)
        }
        // show timeout message
        else if (event.isSessionDurationLimitMessage()) {
            showTimeoutDialog(event.message)
        }
    }

    /**
     * Queued actions run first, so a queued update that drops the remaining loss to zero or below
     * stops the countdown in the same pass.
     */
    private fun onGameIsNotBusy() {
        if (limitsAreSet && !gameContext.isBusy) {

            runDeferredActions()

            if (remainingLossAmount <= 0) {
                stopUpdate()

                fireUpdateTimeEvent(0)
            }
        }
    }

    fun startUpdate() {
        // No timer starts when loss or time is already used up; startTask keeps an active task, so
        // repeated calls do not add a second schedule.
        if (remainingLossAmount > 0 && time > 0) {
            timerTask = startTask(timerTask, mUpdateTimeRunnable, SECOND)
        }
    }

    fun stopUpdate() {
        cancelTask(timerTask)
    }

    /**
     * Unlike stopUpdate, this also zeroes the time and tells listeners.
     */
    fun cancelUpdate() {
        stopUpdate()
        time = 0
        fireUpdateTimeEvent(time)
    }

    fun onResume() {
        bus.register(this)

        gameNotBusySubscription = gameContext.busyObservable.subscribe { isBusy ->
            if (!isBusy) {
                onGameIsNotBusy()
            }
        }

        // Restart the countdown for an existing session, or show zeroed values when no limits have
        // been set.
        if (limitsAreSet) {
            startUpdate()
        } else {
            fireUpdateLimitsEvent(0, 0, 0)
        }
    }

    /**
     * The timer is only stopped, not reset, so onResume continues from the remaining time.
     */
    fun onStop() {
        if (limitsAreSet) {
            stopUpdate()
        }

        bus.unregister(this)

        gameNotBusySubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }

    /**
     * Clears all limit state; the timer itself is stopped only by stopUpdate or cancelUpdate.
     */
    fun onReset() {
        limitsAreSet = false
        remainingLossAmount = 0
        time = 0
        bets = 0
        wins = 0
    }

    /**
     * @return true if you can spin
     */
    fun canSpin(balanceChangeInCents: Long): Boolean {
        // do not limit contrary to a slot machine.
        return gameConfig.settings.isTableGame || remainingLossAmount + balanceChangeInCents >= 0
    }

    private fun showTimeLimitProximityDialog(message: String?) {
        regulation.sendAction(RegulationAction.SHOW_TIME_LIMIT_PROXIMITY_DIALOG, null, SpainRegulationData(message ?: ""))
    }

    private fun showGamblingIntervalDialog(message: String?) {
        regulation.sendAction(RegulationAction.SHOW_GAMBLING_INTERVAL_DIALOG, null, SpainRegulationData(message ?: ""))
    }

    /**
     * Only the timeout dialog waits for an idle game; the interval and proximity dialogs are sent
     * at once, and all three turn a null message into an empty string.
     */
    private fun showTimeoutDialog(message: String?) {
        // defer showing dialog if game is busy
        val doShowTimeoutDialog = Runnable { regulation.sendAction(RegulationAction.SHOW_TIMEOUT, null, SpainRegulationData(message ?: "")) }
        if (gameContext.gameUiState.isGameNotBusy()) {
            doShowTimeoutDialog.run()
        } else {
            addDeferredAction(doShowTimeoutDialog)
        }
    }

    /**
     * Schedules a new fixed-rate task only when none exists or the previous one is cancelled or
     * done; otherwise it returns the running task unchanged. The first run comes one interval
     * after scheduling.
     */
    private fun startTask(task: ScheduledFuture<*>?, runnable: Runnable, interval: Long): ScheduledFuture<*>? {
        var scheduledFeature = task
        if (scheduledFeature == null || scheduledFeature.isCancelled || scheduledFeature.isDone) {
            scheduledFeature = executor.scheduleAtFixedRate(runnable, interval, interval, TimeUnit.SECONDS)
        }

        return scheduledFeature
    }

    /**
     * cancel(true) interrupts the task if it is mid-run; tasks that are finished or already
     * cancelled are left alone.
     */
    private fun cancelTask(task: ScheduledFuture<*>?) {
        if (task != null && !task.isCancelled && !task.isDone) {
            task.cancel(true)
        }
    }

    private fun addDeferredAction(action: Runnable) {
        deferredActions.add(action)
    }

    /**
     * Drains the queue in insertion order until it is empty.
     */
    private fun runDeferredActions() {
        while (!deferredActions.isEmpty()) {
            deferredActions.poll().run()
        }
    }

    /**
     * bl receives the remaining time; posting through mainThreadHandler delivers the event on the
     * main thread even when it is called from the timer thread.
     */
    private fun fireUpdateLimitsEvent(bl: Long, bets: Long, wins: Long) {
        val fireEvent = Runnable { bus.post(UpdateSpainRegulationsEvent(bl, bets, wins)) }
        mainThreadHandler.post(fireEvent)
    }

    private fun fireUpdateTimeEvent(bl: Long) {
        val fireEvent = Runnable { bus.post(UpdateTimeSpainRegulationsEvent(bl)) }
        mainThreadHandler.post(fireEvent)
    }

    /**
     * Counts locally only when the regulation calculates the session summary itself or the game is
     * a table game. A change of -200 is negated into bets (+200), while a gain, or zero, is added
     * to wins.
     */
    fun onEvent(event: GameBalanceChangeEvent) {
        if (regulation.calculateSessionSummaryLocally() || gameConfig.settings.isTableGame) {
            if (event.balanceChangeInCents < 0) {
                bets -= event.balanceChangeInCents
            } else {
                wins += event.balanceChangeInCents
            }
        }
    }

    companion object {

        /**
         * Used as both the initial delay and the period, with TimeUnit.SECONDS in startTask.
         */
        private const val SECOND = 1L //1 sec
    }
}
