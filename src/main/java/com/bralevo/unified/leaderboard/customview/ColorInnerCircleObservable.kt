/*
 * Does the same recolouring as ColorInnerCircleDelegate, but the block is an
 * InnerCircleColorSetter object, which reaches the widget through this delegate's internal widget
 * field rather than capturing it.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ColorInnerCircleObservable(private val initialValue: Int, value: Int, internal val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    /**
     * afterChange runs after the new value is stored, so the callback object built from newValue
     * and this sees the updated property.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue, InnerCircleColorSetter(newValue, this))
    }

}
