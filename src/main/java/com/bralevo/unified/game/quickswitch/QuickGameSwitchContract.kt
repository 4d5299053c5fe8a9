/*
 * Defines the view and presenter pair for swiping to the previous or next game. The presenter
 * reacts to window attach and detach, visibility changes, tip events and swipe actions. In turn it
 * drives the view's game icons, its swipe enabling and its tip.
 */
package com.bralevo.unified.game.quickswitch

import android.app.Activity
import android.net.Uri

import com.bralevo.unified.commons.game.QuickGameSwitch

interface QuickGameSwitchContract {

    interface View {
        fun showPreviousGameSwitch(imageUri: Uri, previousText: String?)
        fun showNextGameSwitch(imageUri: Uri, nextText: String?)

        fun enableSwipe()
        fun disableSwipe()

        fun showSwitchViews()
        fun hideSwitchViews()

        fun showTip(topTip: String, nextTip: String)
        fun hideTip(nextText: String?)
    }

    interface Presenter {
        fun setDispatcher(dispatcher: QuickGameSwitch.Dispatcher?)
        fun setCallback(callback: QuickGameSwitch.Callback?)

        /**
         * loginState is the flag the presenter uses when it looks up the game icons.
         */
        fun onAttachedToWindow(activity: Activity, loginState: Boolean)
        fun onDetachedFromWindow()

        fun onHideSwitches()
        fun onShowSwitches()

        fun onNextGameSwitchInitialized()
        fun onCloseTip()

        fun onPreviousGameSwitchAction()
        fun onNextGameSwitchAction()
    }
}
