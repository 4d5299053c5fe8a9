/*
 * Touch listener that feeds every event on its view into one GestureDetector, whose listener then
 * reacts to the recognized gestures.
 */
package com.bralevo.unified.multiple

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class SwitchViewGestureTouchListener(private val mDetector: GestureDetector) : View.OnTouchListener {

	/**
	 * The detector's result decides whether the touch counts as consumed.
	 */
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		return mDetector.onTouchEvent(event)
	}
}
