/*
 * One games-wheel entry; icon stays null until a bitmap is set.
 */
package com.bralevo.unified.game.gameswheel

import android.graphics.drawable.BitmapDrawable
import android.net.Uri

class WheelGameItem(val gameId: String, val gameName: String, val iconUri: Uri) {
    var icon: BitmapDrawable? = null
}
