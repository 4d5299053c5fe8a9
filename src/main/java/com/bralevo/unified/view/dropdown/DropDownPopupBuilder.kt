/*
 * Contract for creating an anchored popup and showing it again later.
 */
package com.bralevo.unified.view.dropdown

import android.view.View
import android.widget.PopupWindow

interface DropDownPopupBuilder {
    fun create(anchor: View, popupView: View): PopupWindow
    fun show()
}
