/*
 * Answers per-regulation UI questions about the login timer, the clock widget and its timer, timer
 * ticking and the regulation button. The answers depend on the regulation type and on real or fun
 * mode. Each method first checks for a type-specific override and otherwise returns a default; a
 * null type always gets the default.
 */
package com.bralevo.gameplatform.regulations

import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.Lobby
import com.bralevo.unified.commons.model.RegulationType

class RegulationsRules(private val regulationType: RegulationType?, private val lobby: Lobby) {

    /**
     * Only DK can show the login timer; every other type, and null, returns false.
     */
    fun canShowLoginTimer(isRealMode: Boolean): Boolean {
        if (regulationType != null) {
            when (regulationType) {
                //the login timer is shown only if it is enabled in the lobby and the bet mode is real
                RegulationType.DK -> return lobby.isLoginTimerEnabled && isRealMode
                else -> {
                }
            }
        }
        return false
    }

    /**
     * Defaults to true for null and unlisted types; UK and PT require real mode, and COM never
     * shows it.
     */
    fun canShowClockWidget(isRealMode: Boolean): Boolean {
        if (regulationType != null) {
            when (regulationType) {
                RegulationType.UK -> return isRealMode
                RegulationType.PT -> return isRealMode
                RegulationType.COM -> return false
                else -> {
                }
            }
        }
        return true
    }

    /**
     * PL shows the timer in any mode; other types follow isRealMode.
     */
    fun canClockWidgetShowTimer(isRealMode: Boolean): Boolean {
        if (regulationType != null) {
            when (regulationType) {
                RegulationType.PL -> return true
                else -> {
                }
            }
        }
        return isRealMode
    }

    /**
     * PL also ticks in FUN_IN_REAL_MODE; other types tick only in REAL_MODE.
     */
    fun timerShouldTick(launchMode: GameLaunchMode): Boolean {
        if (regulationType != null) {
            when (regulationType) {
                RegulationType.PL -> return (launchMode == GameLaunchMode.REAL_MODE || launchMode == GameLaunchMode.FUN_IN_REAL_MODE)
                else -> {
                }
            }
        }
        return launchMode == GameLaunchMode.REAL_MODE
    }

    /**
     * Only SK shows the button, and only in real mode.
     */
    fun canShowRegulationButton(isRealMode: Boolean): Boolean {
        if (regulationType != null) {
            when (regulationType) {
                RegulationType.SK -> return isRealMode
                else -> {
                }
            }
        }
        return false
    }


}
