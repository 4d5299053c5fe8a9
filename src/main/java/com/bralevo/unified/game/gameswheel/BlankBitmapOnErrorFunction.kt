/*
 * Every error, whatever its kind, maps to a newly made 1x1 ARGB_8888 bitmap; the throwable is
 * never read.
 */
package com.bralevo.unified.game.gameswheel

import android.graphics.Bitmap

import rx.functions.Func1

/**
 * On a load error, emits a 1x1 blank bitmap so the stream keeps going instead of failing.
 */
internal object BlankBitmapOnErrorFunction : Func1<Throwable, Bitmap> {
    override fun call(e: Throwable): Bitmap {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
