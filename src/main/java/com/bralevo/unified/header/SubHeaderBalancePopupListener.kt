/*
 * Opens a BalancePopup anchored to the sub-header's balance view rather than the main header's.
 * The deposit action inside the popup calls the fragment's onDepositClicked.
 */
package com.bralevo.unified.header

import android.view.View
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.LobbyContent
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.dialogs.balancepopup.BalancePopup

internal class SubHeaderBalancePopupListener(private val subHeaderView: SubHeaderView,
                                    private val fragment: HeaderFragment<*, *>,
                                    private val style: Style?,
                                    private val lobbyContent: LobbyContent,
                                    private val middle: MiddleLayer): View.OnClickListener {

    /**
     * The popup is anchored to the sub-header's balance view. If that view is null when this is
     * clicked, the non-null assertion throws.
     */
    override fun onClick(v: View?) {
        // A new popup is built and shown on every click. requireActivity throws if the fragment is
        // detached when the click arrives.
        BalancePopup.newInstance(
                middle,
                fragment.requireActivity().supportFragmentManager,
                subHeaderView.balanceView!!,
                View.OnClickListener { fragment.onDepositClicked() }
        ).show()
    }
}
