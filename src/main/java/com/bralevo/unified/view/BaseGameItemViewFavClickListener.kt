/*
 * Each click flips the button's selected state, then passes the game and that new state to the
 * item's callback if one is set; with no callback, only the button changes.
 */
package com.bralevo.unified.view

import android.view.View

/**
 * Toggles the favourite state of the game
 */
internal class BaseGameItemViewFavClickListener(private val gameItemView: BaseGameItemView) : View.OnClickListener {

    /**
     * The view's own selected flag holds the favourite state; it is flipped first so the callback
     * gets the new value.
     */
    override fun onClick(view: View) {
        view.isSelected = !view.isSelected

        if (gameItemView.callback != null) {
            gameItemView.callback?.onFavouritesToggle(gameItemView.gameInfo, view.isSelected)
        }
    }

}
