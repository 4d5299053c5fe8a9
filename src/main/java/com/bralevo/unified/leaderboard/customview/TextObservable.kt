/*
 * The String is stored as given, and afterChange follows every set, including one with an equal
 * string. The widget therefore receives both the old and new text each time.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * String delegate that passes old and new values to the widget with no extra work, so no paint is
 * updated.
 */
class TextObservable(
    private val capturedInitialValue: Any?,
    initialValue: String,
    private val widget: LeaderBoardWidget
) : ObservableProperty<String>(initialValue) {

    /**
     * Called after assignment, so the widget sees the already stored String.
     */
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        widget.invalidateIfChanged(oldValue, newValue)
    }
}
