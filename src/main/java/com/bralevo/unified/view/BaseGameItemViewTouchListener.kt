/*
 * Turns raw touch events into the item's pressed look and its click, instead of relying on a click
 * listener. Down sets pressed, and up and cancel both clear it, so every gesture ends unpressed
 * whatever happens to the click.
 */
package com.bralevo.unified.view

import android.view.MotionEvent
import android.view.View

/**
 * Catches touch events of the game item.
 */
internal class BaseGameItemViewTouchListener(private val gameItemView: BaseGameItemView) : View.OnTouchListener {

    /**
     * Returns false so the event keeps propagating to the view's own handling.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> gameItemView.setPressedState(true)
            // Release triggers the click here: in edit mode it toggles selection, otherwise it
            // opens the item.
            MotionEvent.ACTION_UP -> {
                // Without a callback, release only clears the pressed state and neither branch
                // fires.
                if (gameItemView.callback != null) {
                    if (gameItemView.isEditMode) {
                        // Passes null as the clicked view; the checkbox listener never reads its
                        // argument and toggles the item's own checkbox.
                        gameItemView.selectCheckboxListener.onClick(null)
                    } else {
                        gameItemView.callback?.onItemClicked(gameItemView.gameInfo, gameItemView)
                    }
                }
                // Pressed is cleared only after the click callback returns, so the item still
                // looks pressed while it handles the click.
                gameItemView.setPressedState(false)
            }
            // A cancelled gesture only clears the pressed state and fires no click.
            MotionEvent.ACTION_CANCEL -> gameItemView.setPressedState(false)
        }
        return false
    }
}
