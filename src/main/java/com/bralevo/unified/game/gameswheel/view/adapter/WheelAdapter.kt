/*
 * Supplies a wheel's item count and a nullable drawable for each position.
 */
package com.bralevo.unified.game.gameswheel.view.adapter

import android.graphics.drawable.Drawable

interface WheelAdapter {
    fun getCount(): Int
    fun getDrawable(position: Int): Drawable?
}
