/*
 * Toggles the clicked view's selected state, then passes the manager's game and the new value to
 * the callback if one is set.
 */
package com.bralevo.unified.gamemanagement.manual

import android.view.View

internal class GameItemFavouriteClickListener(private val manager: GameItemViewManager) : View.OnClickListener {
    override fun onClick(v: View) {
        // The view's selected state is the only record of the toggle; the callback receives the
        // new value.
        v.isSelected = !v.isSelected
        manager.callback?.onFavouritesToggle(manager.gameInfo, v.isSelected)
    }
}
