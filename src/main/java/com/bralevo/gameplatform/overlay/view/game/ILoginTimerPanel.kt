/*
 * Contract for a login timer view that takes an offset, can stop updating and can be shown or
 * hidden.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View

interface ILoginTimerPanel {
    fun setLoginTimerOffset(offset: Long)
    fun stopUpdateTime()
    val view: View
    var isEnabled: Boolean
    fun hide()
    fun show()
}
