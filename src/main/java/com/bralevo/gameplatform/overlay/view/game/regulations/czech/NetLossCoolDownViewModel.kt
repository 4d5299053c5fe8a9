/*
 * Drives the cool-down panel. Net loss comes from combining lost-money amounts with the game busy
 * flag. The cool-down time text is fed by two java.util.Timer instances that are restarted on each
 * cool-down timer message. Timer tasks run off the main thread, hence postValue. onCleared
 * disposes the message subscription and cancels both timers.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralevo.gameplatform.context.IGameBusyInterface
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.ICoolDownTimeFormatter
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.INetLossCoolDownMessages
import com.bralevo.middle.MoneyFormatter
import com.bralevo.unified.utils.Logger

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong

class NetLossCoolDownViewModel(
    private val coolDownMessages: INetLossCoolDownMessages,
    private val iGameBusyInterface: IGameBusyInterface,
    private val moneyFormatter: MoneyFormatter,
    private val timeFormatter: ICoolDownTimeFormatter) : ViewModel() {

    /**
     * A cancelled Timer cannot schedule again, so each restart replaces the instance.
     */
    private var activityTimer = Timer()
    private var coolDownTimer =  Timer()
    val coolDownTimerLiveData = MutableLiveData<String>()

    /**
     * LATEST keeps only the newest amount when the LiveData falls behind; the stream is subscribed
     * only while the LiveData is observed.
     */
    val netLoss: LiveData<String> = LiveDataReactiveStreams.fromPublisher(
        getLostMoneyObservable()
            .toFlowable(BackpressureStrategy.LATEST)
    )

    private val coolDownTimerDisposable: Disposable = coolDownMessages.coolDownTimerObservable
        .subscribe{
            // Past the limit, the limit itself is shown: with a limit of 3600 and 3700 played, the
            // formatted 3600 is posted.
            if (it.currentlyPlayedTime > it.playingTimeLimit ) {
                coolDownTimerLiveData.postValue(timeFormatter.formatTime(it.playingTimeLimit))
            }
            startActivityTimer(it.currentlyPlayedTime, it.playingTimeLimit, it.coolDownPeriod)

        }

    // Counts played seconds once per second until the limit is reached
    private fun startActivityTimer(currentlyPlayedTime: Long, playingTimeLimit: Long, coolDownPeriod: Long) {
        Logger.d(currentlyPlayedTime.toString())
        activityTimer.cancel()
        activityTimer = Timer("activity timer")
        // The counter is shared with the timer thread; it starts at the played seconds and grows
        // by one per tick.
        val currentValue = AtomicLong(currentlyPlayedTime)
        startCoolDownTimer(coolDownPeriod)
        activityTimer.schedule(object: TimerTask() {
            override fun run() {
                Logger.d(currentValue.toString())
                // With 3598 played and a limit of 3600, the ticks post 3598, 3599 and 3600, and
                // the third tick then cancels this timer and restarts the cool-down timer.
                if(currentValue.get() <= playingTimeLimit) coolDownTimerLiveData.postValue(timeFormatter.formatTime(currentValue.get()))
                if(currentValue.get() >= playingTimeLimit) {
                    activityTimer.cancel()
                    startCoolDownTimer(coolDownPeriod)
                }
                currentValue.addAndGet(1L)
            }
        }, 0L,1000)
    }

    private fun startCoolDownTimer(coolDownPeriod: Long) {
        coolDownTimer.cancel()
        coolDownTimer =  Timer("cool down timer")
        Logger.d(coolDownPeriod.toString())
        // coolDownPeriod is in seconds; once it elapses, zeros are posted and the activity timer
        // is stopped.
        coolDownTimer.schedule(object : TimerTask() {
            override fun run() {
                coolDownTimerLiveData.postValue("00:00:00")
                activityTimer.cancel()
            }
        }, coolDownPeriod * 1000)
    }


    private fun getLostMoneyObservable(): Observable<String>{
        return Observable
            .combineLatest<Long, Boolean, Pair<Long, Boolean>>(
                coolDownMessages.lostMoneyObservable,
                iGameBusyInterface.busyObservableRx2, BiFunction { lostBalance, isGameBusy -> Pair(lostBalance, isGameBusy) })
            .filter { !it.second }
            .map { moneyFormatter.formatMoney(it.first) }
    }

    override fun onCleared() {
        super.onCleared()
        coolDownTimerDisposable.dispose()
        activityTimer.cancel()
        coolDownTimer.cancel()
    }
}
