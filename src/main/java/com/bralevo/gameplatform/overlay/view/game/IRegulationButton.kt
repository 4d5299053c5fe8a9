package com.bralevo.gameplatform.overlay.view.game

import android.view.View

/**
 * Enabled and visible are separate states, each with its own getter.
 */
interface IRegulationButton {
    fun setEnabled(enabled: Boolean)
    fun getEnabled(): Boolean
    fun setVisible(visible: Boolean)
    fun getView(): View
    fun getVisible(): Boolean
}
