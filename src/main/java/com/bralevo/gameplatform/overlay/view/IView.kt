/*
 * Contract for overlay views that own a layout: visibility control with a single listener, plus
 * callbacks for the host activity's lifecycle.
 */
package com.bralevo.gameplatform.overlay.view

import android.view.View

interface IView {

    val layout: View

    fun show()

    fun hide()

    fun isVisible(): Boolean

    fun onActivityStart()

    fun onActivityConfigurationChanged()

    fun onActivityStop()

    fun onActivityDestroy()

    fun setOnVisibilityListener(listener: OnVisibilityListener?)

    interface OnVisibilityListener {

        fun onChangeVisibility(isVisible: Boolean)
    }
}
