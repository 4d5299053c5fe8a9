/*
 * Computes a scale factor from the device display so that screens wider than a fixed limit are
 * mapped down, and provides a Resolution value type for matching a size against a list.
 * scaleFactor reads the metrics through getDeviceMetrics, takes the longer side through
 * getLargestWidth and divides it by a constant. getScaledResolution then divides both sides by
 * that factor. Resolution compares and hashes by width and height, which getNearest relies on
 * through contains. Orientation does not matter because the longer side is always treated as the
 * width.
 */
package com.bralevo.gameplatform

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScaleManager {

    /**
     * Screens whose longer side exceeds this are scaled so that their longer side becomes this
     * value.
     */
    const val MAX_SUPPORTED_RESOLUTION_WIDTH = 1280

    const val NEXUS4_ACTIVE_SURFACE_WIDTH = 1794
    const val NEXUS4_ACTIVE_SURFACE_HEIGHT = 1196

    fun scaleFactor(context: Context): Float {
        val metrics = getDeviceMetrics(context)
        val largestWidth = getLargestWidth(metrics)

        // An exact match on this width divides by the paired height instead, so 1794 gives 1794 /
        // 1196 = 1.5.
        return if (largestWidth == NEXUS4_ACTIVE_SURFACE_WIDTH) {
            largestWidth.toFloat() / NEXUS4_ACTIVE_SURFACE_HEIGHT
        } else if (largestWidth > MAX_SUPPORTED_RESOLUTION_WIDTH) {
            largestWidth.toFloat() / MAX_SUPPORTED_RESOLUTION_WIDTH
        } else {
            1f
        }
    }

    /**
     * Returns the shorter side, so a square display gives the same value as getLargestWidth.
     */
    internal fun getSmallestWidth(dm: DisplayMetrics): Int {
        return if (dm.widthPixels > dm.heightPixels) dm.heightPixels else dm.widthPixels
    }

    internal fun getLargestWidth(dm: DisplayMetrics): Int {
        return if (dm.widthPixels < dm.heightPixels) dm.heightPixels else dm.widthPixels
    }

    internal fun getDeviceMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // getMetrics fills the passed DisplayMetrics in place; the object is not reassigned.
        windowManager.defaultDisplay.getMetrics(metrics)

        return metrics
    }

    /**
     * Example: 1920x1080 with factor 1.5 gives 1280x720. toInt truncates, and the metrics and
     * factor are fetched again for each side.
     */
    fun getScaledResolution(context: Context): Resolution {
        return Resolution(
                (getLargestWidth(getDeviceMetrics(context)) / scaleFactor(context)).toInt(),
                (getSmallestWidth(getDeviceMetrics(context)) / scaleFactor(context)).toInt()
        )
    }

    class Resolution(private val width: Int, private val height: Int) {

        fun getHeight(): Int {
            return height
        }

        fun getWidth(): Int {
            return width
        }

        /**
         * Equal only for the same runtime class with matching width and height, which lets
         * contains in getNearest find exact matches.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val that = o as Resolution?

            return !(if (height != that!!.height) true else width != that.width)

        }

        /**
         * Example: 1280x720 gives 31 * 1280 + 720 = 40400.
         */
        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return width.toString() + "x" + height
        }

        companion object {
            fun parseResolutions(it: Iterator<String>): Collection<Resolution> {
                val result = ArrayList<Resolution>()

                for (dimensionLine in it) {
                    // "1280x720" gives ["1280", "720"]. A line without "x" throws an index error,
                    // non-numeric parts throw NumberFormatException, and any parts after the
                    // second are ignored.
                    val dimensions = dimensionLine.split(Regex("x")).toTypedArray()
                    val width = Integer.parseInt(dimensions[0])
                    val height = Integer.parseInt(dimensions[1])
                    result.add(Resolution(width, height))
                }

                return result
            }
        }

        // Returns this resolution if it is in the collection, otherwise the closest one; on equal distance the wider one wins.
        fun getNearest(resolutions: Collection<Resolution>?): Resolution {
            if (resolutions == null || resolutions.isEmpty()) {
                throw IllegalArgumentException("Collection of resolutions is null or empty.")
            } else if (resolutions.contains(this)) {
                return this
            }

            var nearestResolution: Resolution? = null

            // Starting at infinity makes the first candidate always win, since any finite distance
            // is smaller.
            var minimalDistance = java.lang.Double.POSITIVE_INFINITY
            for (resolution in resolutions) {
                val distance = Math.sqrt(Math.pow(this.getWidth().toDouble() - resolution.getWidth(), 2.0) + Math.pow(this.getHeight().toDouble() - resolution.getHeight(), 2.0))
                // Example tie: from 1000x600, both 960x600 and 1040x600 are 40 away, so 1040x600
                // replaces 960x600 because it is wider.
                val isMoreWideThanCurrentNearestResolution = nearestResolution != null && nearestResolution.getWidth() < resolution.getWidth()
                val isEqualsDistance = nearestResolution == null || distance == minimalDistance
                // A strictly smaller distance always wins. An equal distance wins only if the
                // candidate is wider than the current nearest.
                if (distance < minimalDistance || isEqualsDistance && isMoreWideThanCurrentNearestResolution) {
                    nearestResolution = resolution
                    minimalDistance = distance
                }
            }

            if (nearestResolution == null) {
                throw AssertionError("Unable to calculate nearest resolution to : $this.")
            }

            return nearestResolution
        }
    }


}
