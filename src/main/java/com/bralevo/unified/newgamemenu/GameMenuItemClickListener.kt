/*
 * One listener per bound menu row, holding the adapter and the row's action, holder and position.
 * A click flips the row's toggle view where the action has one and hands the item at that position
 * to the dialog's presenter. It then closes the dialog if the item asks for it.
 */
package com.bralevo.unified.newgamemenu

import android.view.View
import com.bralevo.unified.commons.menu.Action

/**
 * Listener which perform event for item click
 */

internal class GameMenuItemClickListener(private val adapter: GameMenuDialogKotlin.MenuAdapter, private val action: Action?, private val holder: GameMenuDialogKotlin.MenuAdapter.ViewHolder, private val position: Int) : View.OnClickListener {
    /**
     * Toggle items flip their view at once; every click is then passed to the presenter.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Only these three actions have an on/off view to switch.
            Action.Sounds, Action.LeftRightHand, Action.ServerTime -> {
                adapter.switchItemView(holder)
            }
            else -> {
            }
        }
        // Position is the one captured at bind time, so it must still match the list.
        adapter.dialog.presenter.onMenuItemClicked(adapter.menuItems?.get(position))

        // A null item or flag throws here.
        if (adapter.menuItems?.get(position)?.isHideMenuOnClick!!) {
            // dismissAllowingStateLoss lets the dialog close even after its host has saved state.
            adapter.dialog.dismissAllowingStateLoss()
        }
    }
}
