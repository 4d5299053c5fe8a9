/*
 * Enforces UK autoplay limits by listening on the event bus while resumed and keeping the limit
 * state in a UKLimitsManager. An autoplay start event opens a limits dialog, and its answer sets
 * up or resets the limits before a JSON reply goes back through the event's callback. Each balance
 * change or jackpot win is fed to the limits. When any limit is reached, a stop request is posted
 * to the game and a summary dialog is deferred until the game reports it is no longer busy.
 * canSpin checks the same limits before a spin.
 */
package com.bralevo.gameplatform.regulations.type.uk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.event.GameAutoPlayStopEvent
import com.bralevo.gameplatform.event.GameJackpotWonEvent
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent
import com.bralevo.gameplatform.event.regulation.UKGameBusyEvent
import com.bralevo.gameplatform.regulations.data.event.SendMessageToGameEvent
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.regulations.type.uk.limit.IUKLimit
import com.bralevo.gameplatform.regulations.type.uk.limit.UKLimitComparator
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.utils.Logger
import de.greenrobot.event.EventBus
import io.reactivex.Completable
import java.util.Collections
import java.util.EventListener

class UKRegulation(
    context: Context,
    regulationType: RegulationType,
    licenseeSettings: LicenseeSettings,
    regulationResponse: RegulationResponse,
    componentProvider: ComponentProvider
) : AbstractRegulation<Any>(
    context,
    regulationType,
    licenseeSettings,
    regulationResponse
) {

    companion object {
        internal val LOG_TAG = UKRegulation::class.java.simpleName
    }

    private val gameContext: GameContext = componentProvider.gameContext
    private val gameConfig: GameConfig = componentProvider.gameConfig
    private val mBus: EventBus = componentProvider.eventBus
    /**
     * Holds the limit state for one autoplay session: init on confirm; reset on exit, on stop, on
     * a game error and just before the summary dialog.
     */
    private val mLimitsProvider: UKLimitsManager = UKLimitsManager(context)
    /**
     * The pending summary dialog. A newer reached limit replaces an older pending one, and the
     * first not-busy UKGameBusyEvent runs and clears it.
     */
    private var mDefferedRunnable: Runnable? = null
    private val activity: Activity = componentProvider.gameContext.gameActivity

    override fun onResume(gameLoadedCompletable: Completable) {
        // The listener is registered only between onResume and onPause, so events posted while
        // paused never reach it.
        mBus.register(mEventListener)
    }

    override fun onPause() {
        mBus.unregister(mEventListener)
    }

    override fun canSpin(balanceChangeInCents: Long): Boolean {
        // Each limit gets the change in list order, and the loop stops at the first reached limit,
        // so later limits are not updated. An empty list lets the spin go ahead.
        for (aLimit in mLimitsProvider.getLimits()) {
            aLimit.update(balanceChangeInCents)
            if (aLimit.isReached) {
                // If the listener is registered, this event also reaches
                // onEvent(GameBalanceChangeEvent), which passes the same amount to
                // updateLimitsWithDiff and may send the stop request.
                mBus.post(GameBalanceChangeEvent(balanceChangeInCents))
                return false
            }
        }

        return true
    }

    override fun handleGameErrorNotification(isFatal: Boolean) {
        mLimitsProvider.reset()
    }

    private fun createAutoplayStartResponse(allow: Boolean): String {
        // With allow true, this gives {"classifier":"AutoPlayStartResponse", "allow":true}.
        return String.format("{\"classifier\":\"%s\", \"allow\":%s}", "AutoPlayStartResponse", allow)
    }

    internal fun createAutoplayStopRequest(): String {
        return String.format("{\"classifier\":\"%s\"}", "StopAutoPlayRequest")
    }

    /**
     * greenrobot EventBus delivers events by matching the onEvent method name and parameter type,
     * so each overload receives only its own event class.
     */
    private val mEventListener: EventListener = object : EventListener {
        fun onEvent(event: GameAutoPlayStartEvent<String>) {
            // With the dialog disabled, nothing is sent through event.callback.
            if (licenseeConfig.autoplayDialogEnabled) {
                val dialogs = NCGamePlatform.get().lobby.commonDialogs
                dialogs.showAutoPlayDialog(
                    activity,
                    object : AutoPlayDialogListener {
                        override fun onConfirm(
                            lossLimitInCents: Long,
                            singleWinLimitInCents: Long,
                            singleWinOn: Boolean,
                            jackPotWinOn: Boolean,
                            totalBet: Long
                        ) {
                            mLimitsProvider.init(
                                lossLimitInCents,
                                singleWinLimitInCents,
                                singleWinOn,
                                jackPotWinOn,
                                totalBet
                            )
                            // Limits are initialised before the game is told autoplay may start.
                            safeCreateAutoplayStartResponse(event.callback, true)
                        }

                        override fun onExit() {
                            mLimitsProvider.reset()
                            safeCreateAutoplayStartResponse(event.callback, false)
                        }
                    },
                    AutoPlayDialogParams(event.totalBetPerSpinCents, gameConfig.settings.isJackpotEnable)
                )
            }
        }

        fun onEvent(event: GameAutoPlayStopEvent) {
            mLimitsProvider.reset()
        }

        fun onEvent(event: GameJackpotWonEvent) {
            Logger.d(LOG_TAG, "GameJackpotWonEvent")
            // The jackpot flag is set before the balance diff is applied to the limits.
            mLimitsProvider.updateJackpotWon(true)
            mLimitsProvider.updateLimitsWithDiff(event.balanceChange)
            if (mLimitsProvider.isLimitReached()) {
                mBus.post(SendMessageToGameEvent(createAutoplayStopRequest()))
                handleReachedLimits(mLimitsProvider.getReachedLimits())

            }
        }

        fun onEvent(event: GameBalanceChangeEvent) {
            Logger.d(LOG_TAG, "GameBalanceChangeEvent " + event.balanceChangeInCents)
            mLimitsProvider.updateLimitsWithDiff(event.balanceChangeInCents)
            if (mLimitsProvider.isLimitReached()) {
                mBus.post(SendMessageToGameEvent(createAutoplayStopRequest()))
                handleReachedLimits(mLimitsProvider.getReachedLimits())
            }
        }

        fun onEvent(event: UKGameBusyEvent) {
            Logger.d(LOG_TAG, "GameBusyEvent " + event.isBusy)
            if (mDefferedRunnable != null && !event.isBusy) {
                // Posting to the main looper runs the dialog on the UI thread, whatever thread
                // delivered the bus event; clearing the field makes it run once.
                val h = Handler(Looper.getMainLooper())
                h.post(mDefferedRunnable!!)
                mDefferedRunnable = null
            }

        }

    }

    private fun handleReachedLimits(limits: List<IUKLimit>) {
        //don't show dialog now, do it later when the game is no longer busy
        mDefferedRunnable = Runnable {
            Logger.d(
                LOG_TAG,
                "mDefferedRunnable run"
            )
            //sort limits programmatically
            Collections.sort(limits, UKLimitComparator())
            val sb = StringBuilder()
            sb.append(I18N.get("GAMEUI_AUTOPLAY_STOPPED_PREFIX"))
            sb.append(" ")
            var i = 0
            val count = limits.size
            while (i < count) {
                var limit = limits[i].toString()
                if (i > 0) {
                    // Every limit text after the first gets its first character upper-cased. For
                    // example, prefix "Autoplay stopped:" with "loss limit reached" and "win limit
                    // reached" gives "Autoplay stopped: loss limit reached Win limit reached ",
                    // keeping a trailing space.
                    limit = limit[0].toString().toUpperCase() + limit.substring(1)
                }
                sb.append(limit)
                sb.append(" ")
                i++
            }
            // Limits are cleared before the dialog appears, so a later autoplay start begins from
            // fresh state.
            mLimitsProvider.reset()
            val dialogs = NCGamePlatform.get().lobby.commonDialogs
            dialogs.showMessageDialog(
                gameContext.gameActivity,
                null,
                0,
                sb.toString(),
                null
            )
        }
    }

    private fun safeCreateAutoplayStartResponse(
        callback: IMessageCallback<String>?,
        enabled: Boolean
    ) {
        // A null callback or a failing done() is caught and only printed, and the game then gets
        // no reply.
        try {
            callback!!.done(createAutoplayStartResponse(enabled))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
