package com.bralevo.gameplatform.overlay.view.game

import android.view.View

/**
 * Panel for the login timer, which can be stopped, shown and hidden.
 */
interface ILoginTimerPanel {
    fun setLoginTimerOffset(offset: Long)
    fun stopUpdateTime()
    fun getView(): View
    fun setEnabled(enabled: Boolean)
    fun hide()
    fun show()
}
