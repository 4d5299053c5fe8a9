/*
 * Decode-options hook for PlayN's Android asset loader: it sets the preferred bitmap config to
 * ARGB_8888, four bytes per pixel with alpha, for each path it is given.
 */
package com.bralevo.gameplatform.fragments.helpers

import android.graphics.Bitmap
import playn.android.AndroidAssets

/**
 * Sets the bitmap decode config for every asset path loaded through PlayN's Android assets.
 */
internal object Argb8888BitmapOptionsAdjuster : AndroidAssets.BitmapOptionsAdjuster {
  override fun adjustOptions(path: String, options: AndroidAssets.BitmapOptions) {
    // Both branches pick ARGB_8888, so JPEG and other images decode identically.
    if (path.contains(
            ".jpg"
        )) options.inPreferredConfig = Bitmap.Config.ARGB_8888 else options.inPreferredConfig =
        Bitmap.Config.ARGB_8888
  }
}
