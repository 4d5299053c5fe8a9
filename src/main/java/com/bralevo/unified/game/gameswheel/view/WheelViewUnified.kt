/*
 * Subclass of WheelView that only forwards the three standard view constructors and adds no
 * behavior.
 */
package com.bralevo.unified.game.gameswheel.view

import android.content.Context
import android.util.AttributeSet

class WheelViewUnified : WheelView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
