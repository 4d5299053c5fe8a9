/*
 * The presenter is read from the view at each action, so a presenter set or replaced later is the
 * one called.
 */
package com.bralevo.unified.game.quickswitch

import com.bralevo.unified.view.SwipeActionView

/**
 * Forwards a completed next swipe to the presenter, which must already be set.
 */
class QuickGameSwitchViewNextSwipeActionListener(private val quickGameSwitchView: QuickGameSwitchView) : SwipeActionView.ActionListener {

    override fun onAction() {
        quickGameSwitchView.presenter!!.onNextGameSwitchAction()
    }
}
