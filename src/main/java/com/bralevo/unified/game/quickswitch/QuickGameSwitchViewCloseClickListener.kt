/*
 * Every close click calls onCloseTip on the presenter of the given QuickGameSwitchView, whichever
 * view was clicked.
 */
package com.bralevo.unified.game.quickswitch

import android.view.View

/**
 * Dismisses the tip; the view's presenter must be set before a click arrives.
 */
internal class QuickGameSwitchViewCloseClickListener(private val quickGameSwitchView: QuickGameSwitchView) : View.OnClickListener {

    override fun onClick(view: View?) {
        quickGameSwitchView.presenter!!.onCloseTip()
    }
}
