/*
 * Models a circle in view pixel coordinates, with hit-testing, rounded bounds and screen-angle
 * helpers, plus static helpers that wrap indices and degree values into fixed ranges.
 */
package com.bralevo.unified.game.gameswheel.view

import android.graphics.Rect

class Circle() {
    var centerX: Float = 0.toFloat()
        internal set
    var centerY: Float = 0.toFloat()
        internal set
    var radius: Float = 0.toFloat()
        internal set

    constructor(centerX: Float, centerY: Float, radius: Float) : this() {
        this.centerX = centerX
        this.centerY = centerY
        this.radius = radius
    }

    /**
     * Each edge is rounded on its own, so center (10.4, 5) with radius 3 gives Rect(7, 2, 13, 8).
     */
    internal val boundingRect: Rect
        get() = Rect(
                Math.round(centerX - radius),
                Math.round(centerY - radius),
                Math.round(centerX + radius),
                Math.round(centerY + radius))

    /**
     * Compares squared distances, so no square root is needed, and points on the edge count as
     * inside.
     */
    internal fun contains(x: Float, y: Float): Boolean {
        val dx = centerX - x
        val dy = centerY - y
        val radius = this.radius
        return dx * dx + dy * dy <= radius * radius
    }

    /**
     * Y is flipped because screen y grows downward, so a point straight above the center gives
     * pi/2.
     */
    internal fun angleTo(x: Float, y: Float): Float {
        return Math.atan2((centerY - y).toDouble(), (x - centerX).toDouble()).toFloat()
    }

    internal fun angleToDegrees(x: Float, y: Float): Float {
        return Math.toDegrees(angleTo(x, y).toDouble()).toFloat()
    }

    override fun toString(): String {
        return "Radius: $radius X: $centerX Y: $centerY"
    }

    companion object {

        /**
         * Negative values wrap upward, so -7 with limit 5 gives -7 + 2*5 = 3.
         */
        internal fun clamp(value: Int, upperLimit: Int): Int {
            return if (value < 0) value + Math.floor((value.toFloat() / upperLimit).toDouble()).toInt() * -1 * upperLimit else value % upperLimit
        }

        /**
         * The result lies in [-180, 180), so 190 gives -170.
         */
        internal fun clamp180(value: Float): Float {
            return ((value + 180.0f) % 360.0f + 360.0f) % 360.0f - 180.0f
        }

        internal fun shortestAngle(angleA: Float, angleB: Float): Float {
            var delta = angleA - angleB
            if (delta > 180.0f) {
                delta -= 360.0f
            } else if (delta < -180.0f) {
                delta += 360.0f
            }
            return delta
        }
    }

}
