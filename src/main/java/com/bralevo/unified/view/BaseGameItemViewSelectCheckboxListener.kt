/*
 * Flips the item's selection checkbox when there is one and reports the new checked state, with
 * the game, to the callback. The touch listener calls it on release in edit mode.
 */
package com.bralevo.unified.view

import android.view.View

internal class BaseGameItemViewSelectCheckboxListener(private val gameItemView: BaseGameItemView) : View.OnClickListener {

    /**
     * The view may be null; the touch listener calls this with null in edit mode.
     */
    override fun onClick(view: View?) {

        if (gameItemView.selectedCheckBox != null) {
            gameItemView.selectedCheckBox!!.isSelected = !gameItemView.selectedCheckBox!!.isSelected
        }

        // Throws when selectedCheckBox is null but a callback is set, since it is unwrapped with
        // !!.
        gameItemView.callback?.selectClicked(gameItemView, gameItemView.gameInfo, gameItemView.selectedCheckBox!!.isSelected)
    }
}
