/*
 * Builds a DropDownDialog around the item view, its game info and its callback, and shows it
 * through the fragment manager of the clicked view's activity; the item is then marked activated.
 * The four busy states are listed explicitly, so every other GameState value opens the menu.
 */
package com.bralevo.unified.view

import android.app.Activity
import android.view.View
import com.bralevo.game.download.GameState
import com.bralevo.unified.dialogs.dropdown.DropDownDialog

/**
 * Drop down menu button clicked
 */
internal class BaseGameItemViewMenuClickListener(private val gameItemView: BaseGameItemView) : View.OnClickListener {

    /**
     * Requires callback to be set once the menu opens, since it is unwrapped with !! and throws
     * when null.
     */
    override fun onClick(view: View) {
        // No popup menu while the game is being downloaded, installed or updated
        when (gameItemView.gameState) {
            GameState.Downloading, GameState.Installing, GameState.Updating, GameState.InstallingUpdate -> {
            }
            else -> {
                DropDownDialog().apply {
                    // The callback is read while the wrapper is built, before showDialog, so a
                    // missing callback throws before anything is shown.
                    setGameInfoWrapper(DropDownDialog.GameInfoWrapper(gameItemView, gameItemView.gameInfo, gameItemView.callback!!))
                    // The click view's context must be an Activity, or the cast throws.
                    showDialog(gameItemView.middleLayer, (view.context as Activity).fragmentManager)
                }
                // Marks the item as the one whose menu is open.
                gameItemView.isActivated = true
            }
        }
    }

}
