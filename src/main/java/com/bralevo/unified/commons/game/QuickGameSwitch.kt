/*
 * Defines a view that shows and hides game switches, reports switch events through a Callback, and
 * passes each switch action to a Dispatcher.
 */
package com.bralevo.unified.commons.game

import android.view.View

import rx.functions.Action0

interface QuickGameSwitch {

    val view: View

    fun showSwitches()

    fun hideSwitches()

    fun setCallback(callback: Callback)

    fun setDispatcher(dispatcher: Dispatcher)

    interface Callback {
        fun onGameSwitch(engineType: Int)
        fun onGameSwitched(engineType: Int)
    }

    interface Dispatcher {
        fun onDispatchGameSwitch(switchGameAction: Action0): Boolean
    }
}
