/*
 * Any click on the attached view flips the manager's checkbox, then the manager, its game and the
 * new state go to the callback if one is set.
 */
package com.bralevo.unified.gamemanagement.manual

import android.view.View

internal class GameItemSelectClickListener(private val manager: GameItemViewManager) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The checkbox state is flipped first, so the callback receives the value after the click.
        manager.selectedCheckBox.isSelected = !manager.selectedCheckBox.isSelected
        manager.callback?.selectClicked(
            manager,
            manager.gameInfo,
            manager.selectedCheckBox.isSelected
        )
    }
}
